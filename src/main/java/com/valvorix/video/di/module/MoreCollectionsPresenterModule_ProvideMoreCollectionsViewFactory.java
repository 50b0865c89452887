/*
 * Resolves MoreCollectionsContract.View for Dagger by calling provideMoreCollectionsView on the
 * module passed to create() and rejecting null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.favorite.MoreCollectionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory
    implements Factory<MoreCollectionsContract.View> {
  private final MoreCollectionsPresenterModule module;

  public MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory(
      MoreCollectionsPresenterModule module) {
    this.module = module;
  }

  @Override
  public MoreCollectionsContract.View get() {
    // A null view handed to the module's constructor is not caught there; it surfaces only here,
    // as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMoreCollectionsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoreCollectionsContract.View> create(
      MoreCollectionsPresenterModule module) {
    return new MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory(module);
  }

  /** Proxies {@link MoreCollectionsPresenterModule#provideMoreCollectionsView()}. */
  public static MoreCollectionsContract.View proxyProvideMoreCollectionsView(
      MoreCollectionsPresenterModule instance) {
    // Skips the null check, so it returns exactly what the module holds.
    return instance.provideMoreCollectionsView();
  }
}
