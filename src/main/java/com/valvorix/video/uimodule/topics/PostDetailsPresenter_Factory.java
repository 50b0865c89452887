/*
 * Supplies PostDetailsPresenter instances to the dependency graph. It holds providers for the
 * view, the post repository and the user repository. Each get call asks every provider for a value
 * and builds a new presenter from them, and create simply wraps the three providers in a factory.
 */
package com.valvorix.video.uimodule.topics;

import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDetailsPresenter_Factory implements Factory<PostDetailsPresenter> {
  private final Provider<PostContract.View> viewProvider;

  private final Provider<PostRepo> repoProvider;

  private final Provider<UserRepository> repositoryProvider;

  public PostDetailsPresenter_Factory(
      Provider<PostContract.View> viewProvider,
      Provider<PostRepo> repoProvider,
      Provider<UserRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repoProvider = repoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostDetailsPresenter get() {
    // Builds a new presenter on every call; whether the view and repositories are shared depends
    // on what the providers return.
    return new PostDetailsPresenter(viewProvider.get(), repoProvider.get(), repositoryProvider.get());
  }

  public static Factory<PostDetailsPresenter> create(Provider<PostContract.View> viewProvider, Provider<PostRepo> repoProvider, Provider<UserRepository> repositoryProvider) {
    return new PostDetailsPresenter_Factory(viewProvider, repoProvider, repositoryProvider);
  }
}
