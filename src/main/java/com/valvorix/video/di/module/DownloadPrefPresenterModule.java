/*
 * Dagger module that exposes the DownloadPrefContract.View passed in at construction, so every
 * injection of that view resolves to this one object.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadPrefContract;

import dagger.Provides;

@dagger.Module
public class DownloadPrefPresenterModule {

    private final DownloadPrefContract.View mView;

    public DownloadPrefPresenterModule(DownloadPrefContract.View mView) {
        this.mView = mView;
    }

    @Provides
    DownloadPrefContract.View provideDownloadPrefView() {
        return mView;
    }
}
