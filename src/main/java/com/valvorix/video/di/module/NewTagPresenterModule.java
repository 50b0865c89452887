/*
 * Stores the NewTagContract.View given to its @Inject constructor and returns that same instance
 * whenever Dagger needs the tag view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.tag.NewTagContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class NewTagPresenterModule {

    private final NewTagContract.View mView;

    @Inject
    public NewTagPresenterModule(NewTagContract.View view) {
        mView = view;
    }

    @Provides
    NewTagContract.View provideUpdateInfoView() {
        return mView;
    }

}
