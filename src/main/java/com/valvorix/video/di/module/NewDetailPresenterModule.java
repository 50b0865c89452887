/*
 * Keeps the NewDetailContract.View passed to its @Inject constructor and returns that same object
 * whenever Dagger asks for the detail view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newvideodetail.NewDetailContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class NewDetailPresenterModule {

    private final NewDetailContract.View mView;

    @Inject
    public NewDetailPresenterModule(NewDetailContract.View view) {
        mView = view;
    }

    @Provides
    NewDetailContract.View provideUpdateInfoView() {
        return mView;
    }
}
