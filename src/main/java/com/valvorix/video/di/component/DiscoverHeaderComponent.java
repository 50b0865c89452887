/*
 * Declares a Dagger component that yields DiscoverHeaderPresenter using
 * DiscoverHeaderPresenterModule bindings and an ApplicationComponent dependency supplied at build
 * time.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DiscoverHeaderPresenterModule;
import com.valvorix.video.uimodule.subscribe.DiscoverHeaderPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = DiscoverHeaderPresenterModule.class)
public interface DiscoverHeaderComponent {
    DiscoverHeaderPresenter getDiscoverHeaderPresenter();
}
