/*
 * Dagger module that keeps the PostContract.View given at construction and returns it from
 * provideView on every request.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.topics.PostContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PostPresenterModule {
    private final PostContract.View mView;

    public PostPresenterModule(PostContract.View mView) {
        this.mView = mView;
    }

    @Provides
    PostContract.View provideView() {
        return mView;
    }
}
