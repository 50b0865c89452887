package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.uimodule.account.MePresenter;
import com.valvorix.video.uimodule.account.UserInfoPresenter;

import dagger.Component;

/**
 * MePresenter's and UserInfoPresenter's dependencies come from UserUpdatePresenterModule and
 * ApplicationComponent's exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = UserUpdatePresenterModule.class)
public interface UserUpdateComponent {
    UserInfoPresenter getUserPresenter();

    MePresenter getMePresenter();
}
