/*
 * Carries a MoreCollectionsContract.View from its caller and returns it to Dagger; the caller has
 * to construct the module, as nothing marks the constructor @Inject.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.favorite.MoreCollectionsContract;

import dagger.Provides;

@dagger.Module
public class MoreCollectionsPresenterModule {

    private final MoreCollectionsContract.View mView;

    public MoreCollectionsPresenterModule(MoreCollectionsContract.View view) {
        mView = view;
    }

    @Provides
    MoreCollectionsContract.View provideMoreCollectionsView() {
        return mView;
    }
}
