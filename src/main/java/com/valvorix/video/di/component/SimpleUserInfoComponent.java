/*
 * Dagger component whose only method returns SimpleUserInfoPresenter; the builder of
 * DaggerSimpleUserInfoComponent accepts a SimpleUserInfoPresenterModule and an
 * ApplicationComponent before build() is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SimpleUserInfoPresenterModule;
import com.valvorix.video.uimodule.userinfo.SimpleUserInfoPresenter;

import dagger.Component;

/**
 * SimpleUserInfoPresenter's dependencies come from SimpleUserInfoPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SimpleUserInfoPresenterModule.class)
public interface SimpleUserInfoComponent {
    SimpleUserInfoPresenter getPresenter();
}
