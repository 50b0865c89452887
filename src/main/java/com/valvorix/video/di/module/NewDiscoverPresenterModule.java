/*
 * Holds the NewDiscoverContract.View received at construction and hands that one instance to
 * Dagger for every request of the discover view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newdiscover.NewDiscoverContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class NewDiscoverPresenterModule {

    private final NewDiscoverContract.View mView;

    @Inject
    public NewDiscoverPresenterModule(NewDiscoverContract.View view) {
        mView = view;
    }

    @Provides
    NewDiscoverContract.View provideUpdateInfoView() {
        return mView;
    }
}
