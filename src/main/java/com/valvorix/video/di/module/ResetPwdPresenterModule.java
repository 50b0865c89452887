/*
 * Dagger module that stores the ResetPasswordContract.View given at construction and returns that
 * same instance from providesSignInView whenever it is requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.ResetPasswordContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ResetPwdPresenterModule {
    private final ResetPasswordContract.View mView;

    public ResetPwdPresenterModule(ResetPasswordContract.View mView) {
        this.mView = mView;
    }

    @Provides
    ResetPasswordContract.View providesSignInView() {
        return mView;
    }
}
