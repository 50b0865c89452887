/*
 * Produces GossipPresenterModule instances for Dagger, each built through the @Inject constructor
 * from a view pulled out of the provider.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.gossip.GossipContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GossipPresenterModule_Factory implements Factory<GossipPresenterModule> {
  private final Provider<GossipContract.View> viewProvider;

  public GossipPresenterModule_Factory(Provider<GossipContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public GossipPresenterModule get() {
    // Each get() makes a new module and a fresh provider call; the result is not cached.
    return new GossipPresenterModule(viewProvider.get());
  }

  public static Factory<GossipPresenterModule> create(Provider<GossipContract.View> viewProvider) {
    return new GossipPresenterModule_Factory(viewProvider);
  }
}
