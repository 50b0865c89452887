/*
 * Dagger module that holds one SearchViewContract.SuggestionsView from its constructor and returns
 * that stored instance from provideView on every call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.SearchViewContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchViewPresenterModule {
    private final SearchViewContract.SuggestionsView mView;

    public SearchViewPresenterModule(SearchViewContract.SuggestionsView mView) {
        this.mView = mView;
    }

    @Provides
    SearchViewContract.SuggestionsView provideView() {
        return mView;
    }
}
