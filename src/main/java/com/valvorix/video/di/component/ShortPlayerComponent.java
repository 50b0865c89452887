/*
 * Dagger component that hands out ShortPlayerPresenter through its only method; the builder of
 * DaggerShortPlayerComponent takes a ShortPlayerPresenterModule and an ApplicationComponent before
 * build().
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ShortPlayerPresenterModule;
import com.valvorix.video.uimodule.shortvideodetail.ShortPlayerPresenter;

import dagger.Component;

/**
 * ShortPlayerPresenter's dependencies come from ShortPlayerPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = ShortPlayerPresenterModule.class)
public interface ShortPlayerComponent {
    ShortPlayerPresenter getShortPlayerPresenter();
}
