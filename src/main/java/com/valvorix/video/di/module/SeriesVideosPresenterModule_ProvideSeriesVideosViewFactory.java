/*
 * Wraps a SeriesVideosPresenterModule as a Dagger Factory of SeriesVideosContract.View. get()
 * delegates to the module's provider method and checks the result for null. create() is the static
 * way to build the factory. The proxy delegates the same way with no check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.SeriesVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory
        implements Factory<SeriesVideosContract.View> {
  private final SeriesVideosPresenterModule module;

  public SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory(
      SeriesVideosPresenterModule module) {
    this.module = module;
  }

  @Override
  public SeriesVideosContract.View get() {
    // A null view stored in the module surfaces here as NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideSeriesVideosView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SeriesVideosContract.View> create(
      SeriesVideosPresenterModule module) {
    return new SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory(module);
  }

  /** Proxies {@link SeriesVideosPresenterModule#provideSeriesVideosView()}. */
  public static SeriesVideosContract.View proxyProvideSeriesVideosView(
      SeriesVideosPresenterModule instance) {
    return instance.provideSeriesVideosView();
  }
}
