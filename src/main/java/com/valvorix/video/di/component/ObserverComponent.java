/*
 * Declares one Dagger component exposing three presenters, for observers, following and
 * recommended observables. All three share the ObserverPresenterModule bindings and the
 * ApplicationComponent dependency, which must be supplied before building.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.uimodule.profile.FollowingPresenter;
import com.valvorix.video.uimodule.profile.ObserversPresenter;
import com.valvorix.video.uimodule.profile.RecommendObservablesPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = ObserverPresenterModule.class)
public interface ObserverComponent {
    ObserversPresenter getObserversPresenter();

    FollowingPresenter getFollowingPresenter();

    RecommendObservablesPresenter getRecObservablePresenter();
}
