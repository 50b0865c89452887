/*
 * Dagger module that holds one ObserversContract.View passed in by the caller and returns that
 * same instance whenever the view is requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.profile.ObserversContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ObserverPresenterModule {
    private final ObserversContract.View mView;

    public ObserverPresenterModule(ObserversContract.View mView) {
        this.mView = mView;
    }

    @Provides
    ObserversContract.View provideObserversView() {
        return mView;
    }
}
