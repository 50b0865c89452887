/*
 * Dagger factory for DownloadSeriesContract.View. get() returns
 * DownloadViewerPresenterModule.provideDownloadViewerView's result and throws a
 * NullPointerException with the shown message if the module was created with a null view. create
 * attaches the factory to one module instance. The static proxy reads the view without checking
 * it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadSeriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory
    implements Factory<DownloadSeriesContract.View> {
  private final DownloadViewerPresenterModule module;

  public DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory(
      DownloadViewerPresenterModule module) {
    this.module = module;
  }

  @Override
  public DownloadSeriesContract.View get() {
    // Each call yields the module's one final view, so repeated gets on one factory share that
    // object.
    return Preconditions.checkNotNull(
        module.provideDownloadViewerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadSeriesContract.View> create(DownloadViewerPresenterModule module) {
    return new DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory(module);
  }

  /** Proxies {@link DownloadViewerPresenterModule#provideDownloadViewerView()}. */
  public static DownloadSeriesContract.View proxyProvideDownloadViewerView(
      DownloadViewerPresenterModule instance) {
    return instance.provideDownloadViewerView();
  }
}
