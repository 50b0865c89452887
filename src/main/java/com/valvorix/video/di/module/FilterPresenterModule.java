/*
 * Stores the FilterContract.View passed in and returns that same object each time Dagger needs the
 * filter view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.FilterContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class FilterPresenterModule {

    private final FilterContract.View mView;

    @Inject
    public FilterPresenterModule(FilterContract.View view) {
        mView = view;
    }

    @Provides
    FilterContract.View provideUpdateInfoView() {
        return mView;
    }
}
