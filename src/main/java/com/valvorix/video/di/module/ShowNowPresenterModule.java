/*
 * Holds a ShowNowContract.View and provides it to Dagger. The injectable constructor also lets
 * Dagger build the module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shownow.ShowNowContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class ShowNowPresenterModule {

    private final ShowNowContract.View mView;

    /**
     * Used by ShowNowPresenterModule_Factory, which passes in the view from its provider.
     */
    @Inject
    public ShowNowPresenterModule(ShowNowContract.View view) {
        mView = view;
    }

    @Provides
    ShowNowContract.View provideUpdateInfoView() {
        return mView;
    }
}
