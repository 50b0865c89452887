/*
 * Keeps the AppInitContract.View passed to the constructor and offers that one instance for
 * injection through providesUserView().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.welcome.AppInitContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UserPresenterModule {

    private final AppInitContract.View mView;

    public UserPresenterModule(AppInitContract.View view) {
        mView = view;
    }

    @Provides
    AppInitContract.View providesUserView() {
        return mView;
    }

}
