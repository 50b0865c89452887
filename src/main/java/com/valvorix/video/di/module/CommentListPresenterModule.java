/*
 * Dagger module that stores a CommentListContract.View and provides it unchanged. Its @Inject
 * constructor lets Dagger create the module from a View binding as well as by hand.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideocomment.CommentListContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class CommentListPresenterModule {

    private final CommentListContract.View mView;

    @Inject
    public CommentListPresenterModule(CommentListContract.View mView) {
        this.mView = mView;
    }

    @Provides
    CommentListContract.View provideUpdateInfoView() {
        return mView;
    }
}
