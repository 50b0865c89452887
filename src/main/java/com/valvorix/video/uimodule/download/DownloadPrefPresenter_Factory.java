/*
 * Creates DownloadPrefPresenter instances for Dagger. The four providers are stored at
 * construction, and each get() call asks every provider for a value and builds a new presenter
 * from them. The arguments follow the presenter constructor's order: view, video details
 * repository, videos repository, downloads repository. Because the presenter reads the view's
 * context in its constructor, the view provider must supply a view that can already return it.
 * create is a static shortcut for the constructor.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadPrefPresenter_Factory implements Factory<DownloadPrefPresenter> {
  private final Provider<DownloadPrefContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<DownloadsRepository> downloadsSummaryRepositoryProvider;

  public DownloadPrefPresenter_Factory(Provider<DownloadPrefContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<DownloadsRepository> downloadsSummaryRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.downloadsSummaryRepositoryProvider = downloadsSummaryRepositoryProvider;
  }

  @Override
  public DownloadPrefPresenter get() {
    return new DownloadPrefPresenter(viewProvider.get(), repositoryProvider.get(), videosRepositoryProvider.get(), downloadsSummaryRepositoryProvider.get());
  }

  public static Factory<DownloadPrefPresenter> create(Provider<DownloadPrefContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<DownloadsRepository> downloadsSummaryRepositoryProvider) {
    return new DownloadPrefPresenter_Factory(viewProvider, repositoryProvider, videosRepositoryProvider, downloadsSummaryRepositoryProvider);
  }
}
