/*
 * Keeps the SubscribedVideosContract.View passed in and provides it to Dagger for that interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.SubscribedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SubscribePresenterModule {

    private final SubscribedVideosContract.View mView;

    public SubscribePresenterModule(SubscribedVideosContract.View view) {
        mView = view;
    }

    /**
     * Returns the final view, so every consumer fed by this module gets the same object.
     */
    @Provides
    SubscribedVideosContract.View provideSubscribeView() {
        return mView;
    }
}
