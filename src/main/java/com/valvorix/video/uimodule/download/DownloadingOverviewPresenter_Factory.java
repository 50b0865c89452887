/*
 * Builds DownloadingOverviewPresenter objects for Dagger from three providers: the screen's view,
 * a downloads repository and a video details repository. The constructor and create() only store
 * the providers. Each get() asks every provider for a value and passes the three values to the
 * presenter constructor, so whether they are shared across presenters depends on how each provider
 * is scoped.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadingOverviewPresenter_Factory implements Factory<DownloadingOverviewPresenter> {
  /**
   * Provider of the view passed first to the presenter; its value is read on each get(), not at
   * construction.
   */
  private final Provider<DownloadingOverviewContract.View> viewProvider;

  private final Provider<DownloadsRepository> repositoryProvider;

  private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  public DownloadingOverviewPresenter_Factory(
      Provider<DownloadingOverviewContract.View> viewProvider,
      Provider<DownloadsRepository> repositoryProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
  }

  @Override
  public DownloadingOverviewPresenter get() {
    // Providers are asked in constructor-argument order: view, downloads repository, then video
    // details repository.
    return new DownloadingOverviewPresenter(
        viewProvider.get(), repositoryProvider.get(), videoDetailsRepositoryProvider.get());
  }

  public static Factory<DownloadingOverviewPresenter> create(
      Provider<DownloadingOverviewContract.View> viewProvider,
      Provider<DownloadsRepository> repositoryProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    // Static entry point that only wraps the given providers; nothing is resolved until get() is
    // called.
    return new DownloadingOverviewPresenter_Factory(viewProvider, repositoryProvider, videoDetailsRepositoryProvider);
  }
}
