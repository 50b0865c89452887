/*
 * Dagger component whose only method returns SubscribePresenter; the builder of
 * DaggerSubscribeComponent accepts a SubscribePresenterModule and an ApplicationComponent before
 * build() is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.uimodule.subscribe.SubscribePresenter;

import dagger.Component;

/**
 * SubscribePresenter's dependencies come from SubscribePresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SubscribePresenterModule.class)
public interface SubscribeComponent {
    SubscribePresenter getSubscribePresenter();
}
