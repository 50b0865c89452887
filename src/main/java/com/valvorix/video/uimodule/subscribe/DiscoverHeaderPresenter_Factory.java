/*
 * Builds a DiscoverHeaderPresenter for dependency injection by pulling the view and both
 * repositories from their providers. Each get() call asks every provider again, so whether
 * instances are shared depends on how those providers are scoped.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverHeaderPresenter_Factory implements Factory<DiscoverHeaderPresenter> {
  private final Provider<DiscoverHeaderContract.View> viewProvider;
  private final Provider<VideosRepository> videosRepositoryProvider;
  private final Provider<SubjectsRepository> subjectsRepositoryProvider;

  public DiscoverHeaderPresenter_Factory(Provider<DiscoverHeaderContract.View> viewProvider, Provider<VideosRepository> videosRepositoryProvider, Provider<SubjectsRepository> subjectsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.subjectsRepositoryProvider = subjectsRepositoryProvider;
  }

  @Override 
  public DiscoverHeaderPresenter get() {
    // Arguments follow the constructor order: view, videos repository, then subjects repository.
    return new DiscoverHeaderPresenter(viewProvider.get(), videosRepositoryProvider.get(), subjectsRepositoryProvider.get());
  }

  /**
   * Only wraps the three providers and calls none of them; no presenter is created until get()
   * runs.
   */
  public static Factory<DiscoverHeaderPresenter> create(Provider<DiscoverHeaderContract.View> viewProvider, Provider<VideosRepository> videosRepositoryProvider, Provider<SubjectsRepository> subjectsRepositoryProvider) {
    return new DiscoverHeaderPresenter_Factory(viewProvider, videosRepositoryProvider, subjectsRepositoryProvider);
  }
}
