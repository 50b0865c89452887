/*
 * Serves FilterContract.View to Dagger through the held module's provideUpdateInfoView, with a
 * non-null check on the way out.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.FilterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<FilterContract.View> {
  private final FilterPresenterModule module;

  public FilterPresenterModule_ProvideUpdateInfoViewFactory(FilterPresenterModule module) {
    this.module = module;
  }

  @Override
  public FilterContract.View get() {
    // If the module was given a null view, this is where it fails, with a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterContract.View> create(FilterPresenterModule module) {
    return new FilterPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link FilterPresenterModule#provideUpdateInfoView()}. */
  public static FilterContract.View proxyProvideUpdateInfoView(FilterPresenterModule instance) {
    // Calls the module directly and skips the null check that get() applies.
    return instance.provideUpdateInfoView();
  }
}
