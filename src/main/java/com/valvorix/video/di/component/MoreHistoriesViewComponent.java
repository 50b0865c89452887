/*
 * Declares a Dagger component that yields MoreHistoriesPresenter using
 * MoreHistoriesPresenterModule and objects from the required ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.uimodule.history.MoreHistoriesPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = MoreHistoriesPresenterModule.class)
public interface MoreHistoriesViewComponent {
    MoreHistoriesPresenter getMoreHistoriesPresenter();
}
