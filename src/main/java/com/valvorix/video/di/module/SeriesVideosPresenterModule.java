/*
 * Stores one SeriesVideosContract.View from the constructor and serves it as Dagger's binding for
 * that interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.SeriesVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SeriesVideosPresenterModule {

    private final SeriesVideosContract.View mView;

    public SeriesVideosPresenterModule(SeriesVideosContract.View view) {
        mView = view;
    }

    /**
     * Returns the stored view, the same object on every call.
     */
    @Provides
    SeriesVideosContract.View provideSeriesVideosView() {
        return mView;
    }
}
