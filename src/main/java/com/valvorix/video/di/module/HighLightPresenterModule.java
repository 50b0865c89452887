/*
 * Keeps the HighLightContract.View passed to its @Inject constructor and returns that one instance
 * for every Dagger request of the view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.highlight.HighLightContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class HighLightPresenterModule {

    private final HighLightContract.View mView;

    @Inject
    public HighLightPresenterModule(HighLightContract.View highLightView) {
        mView = highLightView;
    }

    @Provides
    HighLightContract.View provideUpdateInfoView() {
        return mView;
    }
}
