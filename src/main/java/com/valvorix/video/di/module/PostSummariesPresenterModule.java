/*
 * Dagger module that stores one PostsContract.View from its constructor and returns that same
 * instance from provideSearchView whenever it is requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.topics.PostsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PostSummariesPresenterModule {
    private final PostsContract.View mView;

    public PostSummariesPresenterModule(PostsContract.View mView) {
        this.mView = mView;
    }

    @Provides
    PostsContract.View provideSearchView() {
        return mView;
    }
}
