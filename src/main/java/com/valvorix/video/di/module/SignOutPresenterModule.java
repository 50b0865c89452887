/*
 * Keeps one SignOutContract.View and provides it to Dagger under that interface type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.settings.SignOutContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SignOutPresenterModule {

    private final SignOutContract.View mView;

    public SignOutPresenterModule(SignOutContract.View view) {
        mView = view;
    }

    /**
     * Returns the stored final view, so all injections from this module share it.
     */
    @Provides
    SignOutContract.View provideUpdateInfoView() {
        return mView;
    }
}
