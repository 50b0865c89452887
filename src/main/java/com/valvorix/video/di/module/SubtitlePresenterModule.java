/*
 * Stores one SubtitleContract.View from the constructor and provides it as Dagger's binding for
 * that interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.subtitle.SubtitleContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SubtitlePresenterModule {

    private final SubtitleContract.View mView;

    public SubtitlePresenterModule(SubtitleContract.View view) {
        mView = view;
    }

    /**
     * Returns the stored view, the same object every time.
     */
    @Provides
    SubtitleContract.View provideSubtitleView() {
        return mView;
    }
}
