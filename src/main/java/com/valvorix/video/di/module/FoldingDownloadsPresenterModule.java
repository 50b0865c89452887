/*
 * Wraps a DownloadingOverviewContract.View supplied by the caller and exposes it to Dagger; with
 * no @Inject constructor, the caller must create this module itself.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadingOverviewContract;

import dagger.Provides;

/**
 * This is a Dagger module.
 */
@dagger.Module
public class FoldingDownloadsPresenterModule {

    private final DownloadingOverviewContract.View mView;

    public FoldingDownloadsPresenterModule(DownloadingOverviewContract.View view) {
        mView = view;
    }

    @Provides
    DownloadingOverviewContract.View providesFoldingDownloadsView() {
        return mView;
    }
}
