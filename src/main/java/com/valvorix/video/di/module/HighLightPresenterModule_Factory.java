/*
 * Lets Dagger build a HighLightPresenterModule: get() takes a view from the provider and feeds it
 * to the module's @Inject constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.highlight.HighLightContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HighLightPresenterModule_Factory implements Factory<HighLightPresenterModule> {
  private final Provider<HighLightContract.View> viewProvider;

  public HighLightPresenterModule_Factory(Provider<HighLightContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public HighLightPresenterModule get() {
    // No caching: two get() calls give two modules and two provider lookups.
    return new HighLightPresenterModule(viewProvider.get());
  }

  public static Factory<HighLightPresenterModule> create(
      Provider<HighLightContract.View> viewProvider) {
    return new HighLightPresenterModule_Factory(viewProvider);
  }
}
