/*
 * Supplies the SearchedMiddleVideosContract.View through Dagger's Factory interface by delegating
 * to a SearchedMiddleVideosViewPresenterModule. create() wraps a module. Each get() asks that
 * module for its view and rejects null. The static proxy calls the same provider method directly
 * and skips the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory
        implements Factory<SearchedMiddleVideosContract.View> {
  private final SearchedMiddleVideosViewPresenterModule module;

  public SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory(
      SearchedMiddleVideosViewPresenterModule module) {
    this.module = module;
  }

  @Override
  public SearchedMiddleVideosContract.View get() {
    // Throws NullPointerException with this message when the module holds a null view, so a
    // missing view fails at injection time instead of later in the presenter.
    return Preconditions.checkNotNull(
        module.provideSearchedMiddleVideosView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchedMiddleVideosContract.View> create(
      SearchedMiddleVideosViewPresenterModule module) {
    return new SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory(module);
  }

  /** Proxies {@link SearchedMiddleVideosViewPresenterModule#provideSearchedMiddleVideosView()}. */
  public static SearchedMiddleVideosContract.View proxyProvideSearchedMiddleVideosView(
      SearchedMiddleVideosViewPresenterModule instance) {
    // Returns whatever the module holds, null included, because no check is applied on this path.
    return instance.provideSearchedMiddleVideosView();
  }
}
