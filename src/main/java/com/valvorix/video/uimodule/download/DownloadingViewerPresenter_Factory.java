/*
 * Builds DownloadingViewerPresenter for Dagger by reading the view, the VideoDetailsRepository and
 * the DownloadsRepository from their providers. Each get() call creates a new presenter, and
 * create() is a static shortcut for the constructor.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadingViewerPresenter_Factory implements Factory<DownloadingViewerPresenter> {
  private final Provider<DownloadingViewerContract.View> viewProvider;
  private final Provider<VideoDetailsRepository> downloadRepositoryProvider;
  private final Provider<DownloadsRepository> dRProvider;
  public DownloadingViewerPresenter_Factory(Provider<DownloadingViewerContract.View> viewProvider,
                                            Provider<VideoDetailsRepository> downloadRepositoryProvider,
                                            Provider<DownloadsRepository> dRProvider) {
    this.viewProvider = viewProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.dRProvider = dRProvider;
  }
  @Override
  public DownloadingViewerPresenter get() {
    // Arguments are passed in the presenter constructor's order: view, details repository,
    // downloads repository.
    return new DownloadingViewerPresenter(viewProvider.get(), downloadRepositoryProvider.get(), dRProvider.get());
  }
  public static Factory<DownloadingViewerPresenter> create(
      Provider<DownloadingViewerContract.View> viewProvider,
      Provider<VideoDetailsRepository> downloadRepositoryProvider,
      Provider<DownloadsRepository> dRProvider) {
    return new DownloadingViewerPresenter_Factory(viewProvider, downloadRepositoryProvider, dRProvider);
  }
}
