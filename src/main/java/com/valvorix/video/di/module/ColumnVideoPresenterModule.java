/*
 * Dagger module that holds a ColumnVideoContract.View and hands it back to the graph unchanged.
 * Its @Inject constructor also lets Dagger build the module itself from an existing View binding.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.columnvideo.ColumnVideoContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class ColumnVideoPresenterModule {

    private final ColumnVideoContract.View mView;

    @Inject
    public ColumnVideoPresenterModule(ColumnVideoContract.View mView) {
        this.mView = mView;
    }

    @Provides
    ColumnVideoContract.View provideUpdateInfoView() {
        return mView;
    }
}
