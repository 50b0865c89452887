/*
 * Creates DownloadSeriesPresenter for Dagger by holding one provider per constructor argument.
 * Each get call reads every provider and passes the values to the constructor in the order view,
 * details repository, downloads repository. The static create method builds the factory from the
 * same three providers.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadSeriesPresenter_Factory implements Factory<DownloadSeriesPresenter> {
  private final Provider<DownloadSeriesContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> videoRepositoryProvider;

  private final Provider<DownloadsRepository> downloadsRepositoryProvider;

  public DownloadSeriesPresenter_Factory(
      Provider<DownloadSeriesContract.View> viewProvider,
      Provider<VideoDetailsRepository> videoRepositoryProvider,
      Provider<DownloadsRepository> downloadsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.downloadsRepositoryProvider = downloadsRepositoryProvider;
  }

  @Override
  public DownloadSeriesPresenter get() {
    // Each call constructs a new presenter; whether the view and repositories are new instances
    // depends on the providers passed in.
    return new DownloadSeriesPresenter(
        viewProvider.get(), videoRepositoryProvider.get(), downloadsRepositoryProvider.get());
  }

  public static Factory<DownloadSeriesPresenter> create(
      Provider<DownloadSeriesContract.View> viewProvider,
      Provider<VideoDetailsRepository> videoRepositoryProvider,
      Provider<DownloadsRepository> downloadsRepositoryProvider) {
    return new DownloadSeriesPresenter_Factory(
        viewProvider, videoRepositoryProvider, downloadsRepositoryProvider);
  }
}
