/*
 * Builds a new VideosPresenter on every get(), taking the view and the repository from their
 * providers at that moment rather than when the factory is made; create only wraps the two
 * providers.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosPresenter_Factory implements Factory<VideosPresenter> {
  private final Provider<VideosContract.View> viewProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  public VideosPresenter_Factory(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> videosRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public VideosPresenter get() {
    return new VideosPresenter(viewProvider.get(), videosRepositoryProvider.get());
  }

  public static Factory<VideosPresenter> create(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> videosRepositoryProvider) {
    return new VideosPresenter_Factory(viewProvider, videosRepositoryProvider);
  }
}
