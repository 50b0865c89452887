/*
 * Keeps a ShortVideoDetailContract.View and provides it to Dagger. An injectable constructor lets
 * Dagger create the module from a bound view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class ShortVideoDetailPresenterModule {

    private final ShortVideoDetailContract.View mView;

    /**
     * This constructor is what ShortVideoDetailPresenterModule_Factory invokes, passing the view
     * taken from its provider.
     */
    @Inject
    public ShortVideoDetailPresenterModule(ShortVideoDetailContract.View view) {
        mView = view;
    }

    @Provides
    ShortVideoDetailContract.View provideUpdateInfoView() {
        return mView;
    }
}
