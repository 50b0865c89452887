package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.NewVideosContract;

import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the View dependency.
 */
@dagger.Module
public class NewChannelVideosPresenterModule {

    /**
     * Assigned only in the constructor, so provideNewVideosView always returns the view given
     * there.
     */
    private NewVideosContract.View mView;

    public NewChannelVideosPresenterModule(NewVideosContract.View view) {
        mView = view;
    }

    @Provides
    NewVideosContract.View provideNewVideosView() {
        return mView;
    }
}
