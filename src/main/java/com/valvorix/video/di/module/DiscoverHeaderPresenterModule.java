/*
 * Dagger module that stores a DiscoverHeaderContract.View and returns it unchanged when the view
 * is requested. Its @Inject constructor lets Dagger create the module from a View binding.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.DiscoverHeaderContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class DiscoverHeaderPresenterModule {

    private final DiscoverHeaderContract.View mView;

    @Inject
    public DiscoverHeaderPresenterModule(DiscoverHeaderContract.View mView) {
        this.mView = mView;
    }

    @Provides
    DiscoverHeaderContract.View provideUpdateInfoView() {
        return mView;
    }
}
