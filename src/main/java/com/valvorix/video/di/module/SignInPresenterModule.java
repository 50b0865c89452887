/*
 * Stores one SignInContract.View from the constructor and provides it as Dagger's
 * SignInContract.View binding.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.SignInContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SignInPresenterModule {

    private final SignInContract.View mView;

    public SignInPresenterModule(SignInContract.View view) {
        mView = view;
    }

    /**
     * Returns the same final view on every call.
     */
    @Provides
    SignInContract.View providesSignInView() {
        return mView;
    }

}
