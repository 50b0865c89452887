/*
 * Resolves GossipContract.View for Dagger by calling provideUpdateInfoView on its module and
 * throwing if that returns null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.gossip.GossipContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GossipPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<GossipContract.View> {
  private final GossipPresenterModule module;

  public GossipPresenterModule_ProvideUpdateInfoViewFactory(GossipPresenterModule module) {
    this.module = module;
  }

  @Override
  public GossipContract.View get() {
    // checkNotNull throws NullPointerException with this message, which is the first point where a
    // null view passed into the module is detected.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GossipContract.View> create(GossipPresenterModule module) {
    return new GossipPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link GossipPresenterModule#provideUpdateInfoView()}. */
  public static GossipContract.View proxyProvideUpdateInfoView(GossipPresenterModule instance) {
    // Direct pass-through with no null check, unlike get().
    return instance.provideUpdateInfoView();
  }
}
