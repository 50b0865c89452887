/*
 * Dagger module that provides, as DownloadSeriesContract.View, the exact view object given to its
 * constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadSeriesContract;

import dagger.Provides;

@dagger.Module
public class DownloadViewerPresenterModule {

    private final DownloadSeriesContract.View mView;

    public DownloadViewerPresenterModule(DownloadSeriesContract.View mView) {
        this.mView = mView;
    }

    @Provides
    DownloadSeriesContract.View provideDownloadViewerView() {
        return mView;
    }
}
