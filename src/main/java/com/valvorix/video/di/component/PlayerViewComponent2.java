/*
 * Declares a Dagger component giving both LocalPlayerPresenter2 and PlayerPresenter2 from
 * PlayPresenterModule2 bindings, with ApplicationComponent as a dependency the generated builder
 * requires.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayPresenterModule2;
import com.valvorix.video.uimodule.localplayer.LocalPlayerPresenter2;
import com.valvorix.video.uimodule.player.PlayerPresenter2;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = PlayPresenterModule2.class)
public interface PlayerViewComponent2 {
    LocalPlayerPresenter2 getLocalPlayerPresenter();

    PlayerPresenter2 getPlayPresenter();
}
