package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ShowNowPresenterModule;
import com.valvorix.video.uimodule.shownow.ShowNowPresenter;

import dagger.Component;

/**
 * ShowNowPresenter's dependencies come from ShowNowPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = ShowNowPresenterModule.class)
public interface ShowNowComponent {
    ShowNowPresenter getShowNowPresenter();
}
