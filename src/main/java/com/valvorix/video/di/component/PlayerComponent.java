/*
 * Declares a Dagger component that provides the short-video PlayerPresenter from
 * PlayerPresenterModule bindings and the required ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayerPresenterModule;
import com.valvorix.video.uimodule.shortvideoplayer.PlayerPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = PlayerPresenterModule.class)
public interface PlayerComponent  {
    PlayerPresenter getPlayerPresenter();
}
