/*
 * Dagger module that stores the PlayerContract2.View given at construction and returns that same
 * instance from providePlayView on every request.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.PlayerContract2;

import dagger.Module;
import dagger.Provides;

@Module
public class PlayPresenterModule2 {
    private final PlayerContract2.View mView;

    public PlayPresenterModule2(PlayerContract2.View mView) {
        this.mView = mView;
    }

    @Provides
    PlayerContract2.View providePlayView() {
        return mView;
    }
}
