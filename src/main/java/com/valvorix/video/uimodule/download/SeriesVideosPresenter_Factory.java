/*
 * Dagger factory that builds a SeriesVideosPresenter from a view provider and a repository
 * provider.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesVideosPresenter_Factory implements Factory<SeriesVideosPresenter> {
  private final Provider<SeriesVideosContract.View> viewProvider;
  private final Provider<VideoDetailsRepository> repositoryProvider;

  public SeriesVideosPresenter_Factory(
      Provider<SeriesVideosContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SeriesVideosPresenter get() {
    return new SeriesVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Only wraps the two providers; no presenter is built until get is called.
   */
  public static Factory<SeriesVideosPresenter> create(
      Provider<SeriesVideosContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    return new SeriesVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
