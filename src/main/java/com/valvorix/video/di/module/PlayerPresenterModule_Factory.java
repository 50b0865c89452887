/*
 * Builds a PlayerPresenterModule on each get call. The view is fetched from the stored provider
 * inside get, so each module wraps the view available at that moment.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideoplayer.PlayerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenterModule_Factory implements Factory<PlayerPresenterModule> {
  private final Provider<PlayerContract.View> viewProvider;

  public PlayerPresenterModule_Factory(Provider<PlayerContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public PlayerPresenterModule get() {
    return new PlayerPresenterModule(viewProvider.get());
  }

  public static Factory<PlayerPresenterModule> create(Provider<PlayerContract.View> viewProvider) {
    return new PlayerPresenterModule_Factory(viewProvider);
  }
}
