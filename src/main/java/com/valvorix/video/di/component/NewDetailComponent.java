/*
 * Declares a Dagger component providing NewDetailPresenter from NewDetailPresenterModule bindings
 * and the ApplicationComponent dependency.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewDetailPresenterModule;
import com.valvorix.video.uimodule.newvideodetail.NewDetailPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = NewDetailPresenterModule.class)
public interface NewDetailComponent {
    NewDetailPresenter getNewDetailPresenter();
}
