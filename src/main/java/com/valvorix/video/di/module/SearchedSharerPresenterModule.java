/*
 * Keeps the SearchedSharersContract.View given at construction and provides it to Dagger for that
 * view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.sharers.SearchedSharersContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchedSharerPresenterModule {

    private final SearchedSharersContract.View mView;

    public SearchedSharerPresenterModule(SearchedSharersContract.View view) {
        mView = view;
    }

    /**
     * Hands back the final field, so every injection through this module gets the same view
     * object.
     */
    @Provides
    SearchedSharersContract.View provideSearchedSharersView() {
        return mView;
    }
}
