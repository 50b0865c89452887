/*
 * Adapts a TrendsPresenterModule to a Factory of TrendsContract.View: get() calls
 * provideSearchView() and insists on a non-null result, whereas proxyProvideSearchView() calls the
 * same method on any module passed in and returns its value unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.TrendsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrendsPresenterModule_ProvideSearchViewFactory
    implements Factory<TrendsContract.View> {
  private final TrendsPresenterModule module;

  public TrendsPresenterModule_ProvideSearchViewFactory(TrendsPresenterModule module) {
    this.module = module;
  }

  @Override
  public TrendsContract.View get() {
    // Throws NullPointerException with this message when the module holds a null view.
    return Preconditions.checkNotNull(
        module.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrendsContract.View> create(TrendsPresenterModule module) {
    return new TrendsPresenterModule_ProvideSearchViewFactory(module);
  }

  /** Proxies {@link TrendsPresenterModule#provideSearchView()}. */
  public static TrendsContract.View proxyProvideSearchView(TrendsPresenterModule instance) {
    return instance.provideSearchView();
  }
}
