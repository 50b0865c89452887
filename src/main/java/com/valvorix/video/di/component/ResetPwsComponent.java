/*
 * Dagger component with a single getter: its implementation, DaggerResetPwsComponent, offers a
 * builder that accepts a ResetPwdPresenterModule and an ApplicationComponent before it hands out
 * ResetPasswordPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.uimodule.account.ResetPasswordPresenter;

import dagger.Component;

/**
 * ResetPasswordPresenter's dependencies come from ResetPwdPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = ResetPwdPresenterModule.class)
public interface ResetPwsComponent {
    ResetPasswordPresenter getResetPasswordPresenter();
}
