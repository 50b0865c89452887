/*
 * Dagger module that wraps the OptionsContract.View it was constructed with; provideUpdateInfoView
 * returns that one stored view on every call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.OptionsContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class OptionsPresenterModule {
    private final OptionsContract.View mView;

    @Inject
    public OptionsPresenterModule(OptionsContract.View mView) {
        this.mView = mView;
    }

    @Provides
    OptionsContract.View provideUpdateInfoView() {
        return mView;
    }
}
