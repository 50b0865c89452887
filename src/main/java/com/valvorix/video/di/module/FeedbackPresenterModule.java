/*
 * Keeps the one FeedbackContract.View given at construction and returns that same instance
 * whenever Dagger asks for the view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.feedback.FeedbackContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class FeedbackPresenterModule {

    private final FeedbackContract.View mView;

    @Inject
    public FeedbackPresenterModule(FeedbackContract.View view) {
        mView = view;
    }

    @Provides
    FeedbackContract.View provideUpdateInfoView() {
        return mView;
    }

}
