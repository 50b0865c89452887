/*
 * Supplies DiscoverVideosPresenter to dependency injection by reading a CommonView and a
 * VideosRepository from providers on every get() call; the presenter then casts that view to its
 * contract type.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverVideosPresenter_Factory implements Factory<DiscoverVideosPresenter> {
  private final Provider<CommonView> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;

  public DiscoverVideosPresenter_Factory(Provider<CommonView> viewProvider, Provider<VideosRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override 
  public DiscoverVideosPresenter get() {
    return new DiscoverVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Only stores the providers; nothing is requested from them until get() runs.
   */
  public static Factory<DiscoverVideosPresenter> create(Provider<CommonView> viewProvider, Provider<VideosRepository> repositoryProvider) {
    return new DiscoverVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
