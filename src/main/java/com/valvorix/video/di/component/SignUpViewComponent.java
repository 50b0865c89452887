package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.uimodule.account.SignUpPresenter;

import dagger.Component;

/**
 * SignUpPresenter's dependencies come from SignUpPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SignUpPresenterModule.class)
public interface SignUpViewComponent {
    SignUpPresenter getSignUpPresenter();
}
