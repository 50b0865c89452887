package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.uimodule.welcome.AppInitPresenter;

import dagger.Component;

/**
 * AppInitPresenter's dependencies come from UserPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = UserPresenterModule.class)
public interface UserViewComponent {
    AppInitPresenter getUserPresenter();
}
