/*
 * Dagger factory for PlayerPresenter that holds a Provider for the view and one for
 * PostRepository.
 */
package com.valvorix.video.uimodule.shortvideoplayer;

import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  private final Provider<PlayerContract.View> viewProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  public PlayerPresenter_Factory(
      Provider<PlayerContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public PlayerPresenter get() {
    // Reads both providers on each call and returns a new presenter; the view provider must yield
    // a non-null view, since the constructor checks it.
    return new PlayerPresenter(viewProvider.get(), postRepositoryProvider.get());
  }

  public static Factory<PlayerPresenter> create(
      Provider<PlayerContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider) {
    // Static entry point that only wraps the two providers.
    return new PlayerPresenter_Factory(viewProvider, postRepositoryProvider);
  }
}
