/*
 * Wraps a MoreHistoriesContract.View supplied by the caller, who must build this module, and
 * returns that instance on every Dagger request.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.history.MoreHistoriesContract;

import dagger.Provides;

@dagger.Module
public class MoreHistoriesPresenterModule {

    private final MoreHistoriesContract.View mView;

    public MoreHistoriesPresenterModule(MoreHistoriesContract.View view) {
        mView = view;
    }

    @Provides
    MoreHistoriesContract.View provideMoreHistoriesView() {
        return mView;
    }
}
