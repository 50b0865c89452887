/*
 * Dagger component with one getter for ShortVideoDetailPresenter; the builder of
 * DaggerShortVideoDetailComponent is given a ShortVideoDetailPresenterModule and an
 * ApplicationComponent before build() returns the component.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ShortVideoDetailPresenterModule;
import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailPresenter;

import dagger.Component;

/**
 * ShortVideoDetailPresenter's dependencies come from ShortVideoDetailPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = ShortVideoDetailPresenterModule.class)
public interface ShortVideoDetailComponent {
    ShortVideoDetailPresenter getShortVideoDetailPresenter();
}
