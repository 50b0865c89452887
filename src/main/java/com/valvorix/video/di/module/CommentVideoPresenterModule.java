/*
 * Dagger module that keeps the CommentVideoContract.View passed to it and provides that object to
 * the graph. The @Inject constructor also allows Dagger to build the module itself from a View
 * binding.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideocomment.CommentVideoContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class CommentVideoPresenterModule {

    private final CommentVideoContract.View mView;

    @Inject
    public CommentVideoPresenterModule(CommentVideoContract.View mView) {
        this.mView = mView;
    }

    @Provides
    CommentVideoContract.View provideUpdateInfoView() {
        return mView;
    }
}
