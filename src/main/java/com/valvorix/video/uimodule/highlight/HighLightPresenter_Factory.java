/*
 * Dagger Factory for HighLightPresenter. It keeps one Provider for each constructor argument and,
 * on each get(), takes a value from every provider and builds a presenter from them.
 */
package com.valvorix.video.uimodule.highlight;

import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HighLightPresenter_Factory implements Factory<HighLightPresenter> {
  private final Provider<HighLightContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  public HighLightPresenter_Factory(
      Provider<HighLightContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public HighLightPresenter get() {
    // Nothing is cached, so each get() returns a new presenter built from whatever the providers
    // return at that moment.
    return new HighLightPresenter(
        viewProvider.get(),
        repositoryProvider.get(),
        collectionRepositoryProvider.get(),
        postRepositoryProvider.get());
  }

  /**
   * Builds the same factory as the constructor but returns it as the Factory interface.
   */
  public static Factory<HighLightPresenter> create(
      Provider<HighLightContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider) {
    return new HighLightPresenter_Factory(
        viewProvider, repositoryProvider, collectionRepositoryProvider, postRepositoryProvider);
  }
}
