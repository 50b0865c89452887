/*
 * Dagger factory that builds a NewTagPresenter from a view provider and a repository provider.
 * Each get() asks both providers again and returns a new presenter.
 */
package com.valvorix.video.uimodule.tag;

import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewTagPresenter_Factory implements Factory<NewTagPresenter> {
  private final Provider<NewTagContract.View> viewProvider;

  private final Provider<PostsRepository> postsRepositoryProvider;

  public NewTagPresenter_Factory(Provider<NewTagContract.View> viewProvider,
      Provider<PostsRepository> postsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
  }

  @Override
  public NewTagPresenter get() {
    return new NewTagPresenter(viewProvider.get(), postsRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory; no presenter is built until
   * get() is called.
   */
  public static Factory<NewTagPresenter> create(Provider<NewTagContract.View> viewProvider,
      Provider<PostsRepository> postsRepositoryProvider) {
    return new NewTagPresenter_Factory(viewProvider, postsRepositoryProvider);
  }
}
