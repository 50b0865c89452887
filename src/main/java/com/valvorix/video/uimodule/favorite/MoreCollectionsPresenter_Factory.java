/*
 * Supplies MoreCollectionsPresenter instances for Dagger. It keeps providers for the view and the
 * collection repository, and on each get call it resolves both and constructs a new presenter, so
 * no instance is cached here. The static create method wires the two providers in.
 */
package com.valvorix.video.uimodule.favorite;

import com.valvorix.video.model.data.CollectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreCollectionsPresenter_Factory implements Factory<MoreCollectionsPresenter> {
  private final Provider<MoreCollectionsContract.View> viewProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public MoreCollectionsPresenter_Factory(
      Provider<MoreCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public MoreCollectionsPresenter get() {
    return new MoreCollectionsPresenter(viewProvider.get(), collectionRepositoryProvider.get());
  }

  public static Factory<MoreCollectionsPresenter> create(
      Provider<MoreCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new MoreCollectionsPresenter_Factory(viewProvider, collectionRepositoryProvider);
  }
}
