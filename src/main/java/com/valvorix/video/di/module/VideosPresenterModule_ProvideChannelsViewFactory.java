/*
 * Serves the home VideosContract.View of one VideosPresenterModule as a Factory: get() calls
 * provideChannelsView() and insists on a non-null result, while proxyProvideChannelsView() calls
 * it on any module given and returns the value unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.VideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideosPresenterModule_ProvideChannelsViewFactory
    implements Factory<VideosContract.View> {
  private final VideosPresenterModule module;

  public VideosPresenterModule_ProvideChannelsViewFactory(VideosPresenterModule module) {
    this.module = module;
  }

  @Override
  public VideosContract.View get() {
    // A null view is turned into a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideChannelsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosContract.View> create(VideosPresenterModule module) {
    return new VideosPresenterModule_ProvideChannelsViewFactory(module);
  }

  /** Proxies {@link VideosPresenterModule#provideChannelsView()}. */
  public static VideosContract.View proxyProvideChannelsView(VideosPresenterModule instance) {
    return instance.provideChannelsView();
  }
}
