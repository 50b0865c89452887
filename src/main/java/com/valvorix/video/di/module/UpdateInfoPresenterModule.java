/*
 * Stores the UpdateInfoContract.View given at construction and returns that same instance whenever
 * provideUpdateInfoView() is asked for it during injection.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.UpdateInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UpdateInfoPresenterModule {

    private final UpdateInfoContract.View mView;

    public UpdateInfoPresenterModule(UpdateInfoContract.View view) {
        mView = view;
    }

    @Provides
    UpdateInfoContract.View provideUpdateInfoView() {
        return mView;
    }

}
