/*
 * Declares a Dagger component providing NewTagPresenter from NewTagPresenterModule and the
 * ApplicationComponent dependency.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewTagPresenterModule;
import com.valvorix.video.uimodule.tag.NewTagPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = NewTagPresenterModule.class)
public interface NewTagComponent {
    NewTagPresenter getNewTagPresenter();
}
