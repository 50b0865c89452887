/*
 * Keeps the TrendsContract.View passed to its constructor and hands that same instance out through
 * provideSearchView() for injection.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.TrendsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TrendsPresenterModule {

    private final TrendsContract.View mView;

    public TrendsPresenterModule(TrendsContract.View view) {
        mView = view;
    }

    @Provides
    TrendsContract.View provideSearchView() {
        return mView;
    }

}
