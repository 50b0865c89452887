/*
 * Stores the home VideosContract.View given at construction and returns that same instance from
 * provideChannelsView() for injection.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.VideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class VideosPresenterModule {

    private final VideosContract.View mView;

    public VideosPresenterModule(VideosContract.View view) {
        mView = view;
    }

    @Provides
    VideosContract.View provideChannelsView() {
        return mView;
    }

}
