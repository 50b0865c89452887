/*
 * Creates a FilterPresenterModule on demand by fetching a view from the provider and handing it to
 * the module's @Inject constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.FilterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterPresenterModule_Factory implements Factory<FilterPresenterModule> {
  private final Provider<FilterContract.View> viewProvider;

  public FilterPresenterModule_Factory(Provider<FilterContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FilterPresenterModule get() {
    // Every get() calls the provider anew and returns a separate module instance.
    return new FilterPresenterModule(viewProvider.get());
  }

  public static Factory<FilterPresenterModule> create(
      Provider<FilterContract.View> viewProvider) {
    return new FilterPresenterModule_Factory(viewProvider);
  }
}
