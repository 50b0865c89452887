/*
 * Dagger module that hands the DownloadingViewerContract.View passed to its constructor back to
 * the graph, so its injections always receive that same object.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadingViewerContract;

import dagger.Provides;

@dagger.Module
public class DownloadingViewerPresenterModule {

    private final DownloadingViewerContract.View mView;

    public DownloadingViewerPresenterModule(DownloadingViewerContract.View mView) {
        this.mView = mView;
    }

    @Provides
    DownloadingViewerContract.View provideDownloadingViewerView() {
        return mView;
    }
}
