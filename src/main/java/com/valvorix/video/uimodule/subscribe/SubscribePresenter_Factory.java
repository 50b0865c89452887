/*
 * Builds SubscribePresenter instances for Dagger from four providers, one for each constructor
 * argument. Its get method asks every provider for a value and passes them to the package-private
 * constructor. create wraps the providers in a factory, while newSubscribePresenter calls the
 * constructor directly with ready objects instead of providers.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribePresenter_Factory implements Factory<SubscribePresenter> {
  private final Provider<SubscribedVideosContract.View> viewProvider;

  private final Provider<SubscribeRepository> repositoryProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public SubscribePresenter_Factory(
      Provider<SubscribedVideosContract.View> viewProvider,
      Provider<SubscribeRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Nothing is cached, so each call builds a new presenter from whatever the providers return at
   * that moment.
   */
  @Override
  public SubscribePresenter get() {
    return new SubscribePresenter(
        viewProvider.get(),
        repositoryProvider.get(),
        collectionRepositoryProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor but returns the result as the Factory interface type.
   */
  public static Factory<SubscribePresenter> create(
      Provider<SubscribedVideosContract.View> viewProvider,
      Provider<SubscribeRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SubscribePresenter_Factory(
        viewProvider, repositoryProvider, collectionRepositoryProvider, userRepositoryProvider);
  }

  /** Proxies to {@link SubscribePresenter#SubscribePresenter(SubscribedVideosContract.View, SubscribeRepository, CollectionRepository, UserRepository)} */
  public static SubscribePresenter newSubscribePresenter(
      SubscribedVideosContract.View view,
      SubscribeRepository repository,
      CollectionRepository collectionRepository,
      UserRepository userRepository) {
    return new SubscribePresenter(view, repository, collectionRepository, userRepository);
  }
}
