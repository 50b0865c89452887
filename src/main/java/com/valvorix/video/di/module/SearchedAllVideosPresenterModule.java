/*
 * Dagger module that stores the SearchedAllVideosContract.View passed to its constructor and
 * returns it from a public provider method each time the view is requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.all.SearchedAllVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchedAllVideosPresenterModule {
    /**
     * Not final, so this is the one view among these modules whose field the compiler does not
     * lock after construction.
     */
    private SearchedAllVideosContract.View mView;

    public SearchedAllVideosPresenterModule(SearchedAllVideosContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public SearchedAllVideosContract.View provideSearchedAllVideosView() {
        return mView;
    }
}
