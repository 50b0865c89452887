/*
 * Holds the one SearchedMiddleVideosContract.View passed to the constructor and exposes it to
 * Dagger as the binding for that view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchedMiddleVideosViewPresenterModule {

    private SearchedMiddleVideosContract.View mView;

    public SearchedMiddleVideosViewPresenterModule(SearchedMiddleVideosContract.View view) {
        mView = view;
    }

    /**
     * Returns the stored view unchanged. If the constructor got null, the matching factory's get()
     * throws.
     */
    @Provides
    SearchedMiddleVideosContract.View provideSearchedMiddleVideosView() {
        return mView;
    }
}
