/*
 * Dagger module that hands the NotificationContract.View given at construction to any binding
 * needing that view, returning the same stored instance on every call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.notification.NotificationContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class NotificationPresenterModule {
    private final NotificationContract.View mView;

    @Inject
    public NotificationPresenterModule(NotificationContract.View mView) {
        this.mView = mView;
    }

    @Provides
    NotificationContract.View provideUpdateInfoView() {
        return mView;
    }
}
