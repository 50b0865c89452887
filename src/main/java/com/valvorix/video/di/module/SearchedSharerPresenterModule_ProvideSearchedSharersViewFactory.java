/*
 * Adapts SearchedSharerPresenterModule to Dagger's Factory for SearchedSharersContract.View. The
 * module is fixed at construction. get() delegates to its provider method and refuses a null
 * result. The static proxy makes the same call without that refusal.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.sharers.SearchedSharersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory
        implements Factory<SearchedSharersContract.View> {
  private final SearchedSharerPresenterModule module;

  public SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory(
      SearchedSharerPresenterModule module) {
    this.module = module;
  }

  @Override
  public SearchedSharersContract.View get() {
    // Fails with NullPointerException and this message if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.provideSearchedSharersView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchedSharersContract.View> create(
      SearchedSharerPresenterModule module) {
    return new SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory(module);
  }

  /** Proxies {@link SearchedSharerPresenterModule#provideSearchedSharersView()}. */
  public static SearchedSharersContract.View proxyProvideSearchedSharersView(
      SearchedSharerPresenterModule instance) {
    return instance.provideSearchedSharersView();
  }
}
