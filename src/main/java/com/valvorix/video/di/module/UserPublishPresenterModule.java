/*
 * Holds a profile VideosContract.View from its constructor and returns that same instance through
 * provideVideosPublishView() whenever injection asks for one.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.profile.VideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UserPublishPresenterModule {

    private final VideosContract.View mView;

    public UserPublishPresenterModule(VideosContract.View view) {
        mView = view;
    }

    @Provides
    VideosContract.View provideVideosPublishView() {
        return mView;
    }

}
