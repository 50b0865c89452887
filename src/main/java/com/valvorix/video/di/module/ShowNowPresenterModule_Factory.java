/*
 * Produces ShowNowPresenterModule instances from a Provider of ShowNowContract.View. Each get()
 * creates a fresh module around the view that the provider currently returns.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shownow.ShowNowContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowNowPresenterModule_Factory implements Factory<ShowNowPresenterModule> {
  private final Provider<ShowNowContract.View> viewProvider;

  public ShowNowPresenterModule_Factory(Provider<ShowNowContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ShowNowPresenterModule get() {
    // No caching happens here, so repeated calls yield separate modules.
    return new ShowNowPresenterModule(viewProvider.get());
  }

  public static Factory<ShowNowPresenterModule> create(
      Provider<ShowNowContract.View> viewProvider) {
    return new ShowNowPresenterModule_Factory(viewProvider);
  }
}
