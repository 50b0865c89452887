/*
 * Creates NewDiscoverPresenterModule instances on demand, each from a view taken out of the
 * provider and passed to the @Inject constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newdiscover.NewDiscoverContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDiscoverPresenterModule_Factory implements Factory<NewDiscoverPresenterModule> {
  private final Provider<NewDiscoverContract.View> viewProvider;

  public NewDiscoverPresenterModule_Factory(Provider<NewDiscoverContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public NewDiscoverPresenterModule get() {
    // Nothing is cached: each get() queries the provider again and builds another module.
    return new NewDiscoverPresenterModule(viewProvider.get());
  }

  public static Factory<NewDiscoverPresenterModule> create(
      Provider<NewDiscoverContract.View> viewProvider) {
    return new NewDiscoverPresenterModule_Factory(viewProvider);
  }
}
