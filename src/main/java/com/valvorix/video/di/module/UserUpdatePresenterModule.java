/*
 * Keeps the UserContract.UpdateView passed to its constructor and supplies that same instance for
 * injection through providesUserView() each time it is requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.UserContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UserUpdatePresenterModule {

    private final UserContract.UpdateView mView;

    public UserUpdatePresenterModule(UserContract.UpdateView view) {
        mView = view;
    }

    @Provides
    UserContract.UpdateView providesUserView() {
        return mView;
    }

}
