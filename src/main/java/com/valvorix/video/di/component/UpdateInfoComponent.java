/*
 * Dagger component whose only method returns UpdateInfoPresenter; the builder of
 * DaggerUpdateInfoComponent accepts an UpdateInfoPresenterModule and an ApplicationComponent
 * before build() is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.uimodule.account.UpdateInfoPresenter;

import dagger.Component;

/**
 * UpdateInfoPresenter's dependencies come from UpdateInfoPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = UpdateInfoPresenterModule.class)
public interface UpdateInfoComponent {
    UpdateInfoPresenter getUpdateInfoPresenter();
}
