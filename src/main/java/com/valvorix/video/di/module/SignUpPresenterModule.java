/*
 * Holds a SignUpContract.View from the constructor and provides it to Dagger for that interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.SignUpContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SignUpPresenterModule {

    private final SignUpContract.View mView;

    public SignUpPresenterModule(SignUpContract.View view) {
        mView = view;
    }

    /**
     * Despite its name, this method returns the SignUpContract.View stored in this module.
     */
    @Provides
    SignUpContract.View providesSignInView() {
        return mView;
    }
}
