/*
 * Supplies SearchedAllVideosContract.View to Dagger by calling provideSearchedAllVideosView on one
 * held SearchedAllVideosPresenterModule, and checks each result for null before returning it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.all.SearchedAllVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory
    implements Factory<SearchedAllVideosContract.View> {
  private final SearchedAllVideosPresenterModule module;

  public SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory(
      SearchedAllVideosPresenterModule module) {
    this.module = module;
  }

  @Override
  public SearchedAllVideosContract.View get() {
    // If the module returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSearchedAllVideosView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchedAllVideosContract.View> create(
      SearchedAllVideosPresenterModule module) {
    return new SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory(module);
  }
}
