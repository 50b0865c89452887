/*
 * Dagger module that returns the ChannelsContract.View passed to its constructor, so every
 * injection of that view receives this exact object.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.ChannelsContract;

import dagger.Provides;

@dagger.Module
public class ChannelsPresenterModule {

    private final ChannelsContract.View mView;

    public ChannelsPresenterModule(ChannelsContract.View mView) {
        this.mView = mView;
    }

    @Provides
    ChannelsContract.View provideChannelsView() {
        return mView;
    }
}
