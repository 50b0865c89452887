package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.uimodule.account.SignInPresenter;

import dagger.Component;

/**
 * SignInPresenter's dependencies come from SignInPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SignInPresenterModule.class)
public interface SignInViewComponent {
    SignInPresenter getSignInPresenter();
}
