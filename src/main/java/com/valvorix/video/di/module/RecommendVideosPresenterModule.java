/*
 * Dagger module that keeps the RecommendedVideosContract.View passed to its constructor and
 * returns that same instance from providePlayView on every call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.recommendedvideos.RecommendedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RecommendVideosPresenterModule {
    private final RecommendedVideosContract.View mView;

    public RecommendVideosPresenterModule(RecommendedVideosContract.View mView) {
        this.mView = mView;
    }

    @Provides
    RecommendedVideosContract.View providePlayView() {
        return mView;
    }
}
