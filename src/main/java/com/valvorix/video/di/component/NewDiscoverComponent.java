/*
 * Declares a Dagger component that assembles NewDiscoverPresenter from NewDiscoverPresenterModule
 * and objects exposed by the required ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewDiscoverPresenterModule;
import com.valvorix.video.uimodule.newdiscover.NewDiscoverPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = NewDiscoverPresenterModule.class)
public interface NewDiscoverComponent  {
    NewDiscoverPresenter getNewDiscoverPresenter();
}
