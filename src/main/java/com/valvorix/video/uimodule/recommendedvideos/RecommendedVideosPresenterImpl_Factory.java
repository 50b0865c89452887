/*
 * Supplies RecommendedVideosPresenterImpl instances for dependency injection, building a new
 * presenter on each get call from the view and repository its two providers return.
 */
package com.valvorix.video.uimodule.recommendedvideos;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendedVideosPresenterImpl_Factory implements Factory<RecommendedVideosPresenterImpl> {
  private final Provider<RecommendedVideosContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public RecommendedVideosPresenterImpl_Factory(
      Provider<RecommendedVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecommendedVideosPresenterImpl get() {
    // Providers are queried on every get, not at construction, so each presenter receives whatever
    // they supply at that moment.
    return new RecommendedVideosPresenterImpl(
        viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<RecommendedVideosPresenterImpl> create(
      Provider<RecommendedVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new RecommendedVideosPresenterImpl_Factory(viewProvider, repositoryProvider);
  }
}
