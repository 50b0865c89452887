/*
 * Dagger module that holds the shortvideoplayer PlayerContract.View passed to its constructor and
 * returns that stored view from provideUpdateInfoView on every call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideoplayer.PlayerContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class PlayerPresenterModule {
    private final PlayerContract.View mView;

    @Inject
    public PlayerPresenterModule(PlayerContract.View mView) {
        this.mView = mView;
    }

    @Provides
    PlayerContract.View provideUpdateInfoView() {
        return mView;
    }
}
