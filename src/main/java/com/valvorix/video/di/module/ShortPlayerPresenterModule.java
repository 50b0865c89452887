/*
 * Carries one ShortPlayerContract.View and provides it to Dagger. Its constructor is also
 * injectable, so Dagger can build the module itself.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideodetail.ShortPlayerContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class ShortPlayerPresenterModule {

    private final ShortPlayerContract.View mView;

    @Inject
    public ShortPlayerPresenterModule(ShortPlayerContract.View view) {
        mView = view;
    }

    @Provides
    ShortPlayerContract.View provideUpdateInfoView() {
        return mView;
    }
}
