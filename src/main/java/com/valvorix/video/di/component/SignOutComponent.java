package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.uimodule.settings.SignOutPresenter;

import dagger.Component;

/**
 * SignOutPresenter's dependencies come from SignOutPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SignOutPresenterModule.class)
public interface SignOutComponent {
    SignOutPresenter getSignOutPresenter();
}
