/*
 * A Dagger Factory that builds a new VideosPresenter on each get call. It takes the view, the
 * videos repository and the collection repository from the providers it was made with.
 */
package com.valvorix.video.uimodule.profile;

import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosPresenter_Factory implements Factory<VideosPresenter> {
  private final Provider<VideosContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public VideosPresenter_Factory(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public VideosPresenter get() {
    // Each call reads fresh values from all three providers and returns a new presenter. Nothing
    // is cached here.
    return new VideosPresenter(viewProvider.get(), repositoryProvider.get(), collectionRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and returns the factory as
   * Factory<VideosPresenter>.
   */
  public static Factory<VideosPresenter> create(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new VideosPresenter_Factory(viewProvider, repositoryProvider, collectionRepositoryProvider);
  }
}
