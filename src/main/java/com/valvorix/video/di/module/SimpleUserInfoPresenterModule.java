/*
 * Stores a SimpleUserInfoContract.View and provides it to Dagger as that interface's binding.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.userinfo.SimpleUserInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SimpleUserInfoPresenterModule {

    private final SimpleUserInfoContract.View mView;

    public SimpleUserInfoPresenterModule(SimpleUserInfoContract.View view) {
        mView = view;
    }

    /**
     * Returns the one final view given at construction.
     */
    @Provides
    SimpleUserInfoContract.View providesUserView() {
        return mView;
    }
}
