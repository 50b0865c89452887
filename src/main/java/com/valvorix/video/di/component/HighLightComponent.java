/*
 * Declares a Dagger component providing HighLightPresenter, wired from HighLightPresenterModule
 * and the ApplicationComponent dependency.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.HighLightPresenterModule;
import com.valvorix.video.uimodule.highlight.HighLightPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = HighLightPresenterModule.class)
public interface HighLightComponent {
    HighLightPresenter getHighLightPresenter();
}
