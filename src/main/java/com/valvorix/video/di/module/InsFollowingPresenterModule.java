package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.InstantFollowingContract;

import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the View dependency.
 */
@dagger.Module
public class InsFollowingPresenterModule {

    private final InstantFollowingContract.View mView;

    public InsFollowingPresenterModule(InstantFollowingContract.View view) {
        mView = view;
    }

    @Provides
    InstantFollowingContract.View providesUserView() {
        return mView;
    }
}
