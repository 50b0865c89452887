/*
 * Declares a Dagger component whose getPresenter returns InstantFollowingPresenter, wired from
 * InsFollowingPresenterModule and the required ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.InsFollowingPresenterModule;
import com.valvorix.video.uimodule.subscribe.InstantFollowingPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = InsFollowingPresenterModule.class)
public interface InstantFollowingComponent {
    InstantFollowingPresenter getPresenter();
}
