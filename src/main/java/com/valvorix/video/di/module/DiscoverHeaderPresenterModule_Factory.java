/*
 * Produces DiscoverHeaderPresenterModule through its @Inject constructor. Each get() takes a view
 * from the provider and wraps it in a newly constructed module, so successive calls return
 * different module objects even when the view is shared.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.DiscoverHeaderContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverHeaderPresenterModule_Factory
    implements Factory<DiscoverHeaderPresenterModule> {
  private final Provider<DiscoverHeaderContract.View> viewProvider;

  public DiscoverHeaderPresenterModule_Factory(
      Provider<DiscoverHeaderContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DiscoverHeaderPresenterModule get() {
    // The view is not null-checked here; a null fails later when provideUpdateInfoView runs
    // through its factory.
    return new DiscoverHeaderPresenterModule(viewProvider.get());
  }

  public static Factory<DiscoverHeaderPresenterModule> create(
      Provider<DiscoverHeaderContract.View> viewProvider) {
    return new DiscoverHeaderPresenterModule_Factory(viewProvider);
  }
}
