/*
 * Builds PostSummariesPresenter instances for Dagger from three providers. Each get call asks
 * every provider for a value and constructs a new presenter, so no presenter is cached here.
 * create is the static entry point that wraps the providers.
 */
package com.valvorix.video.uimodule.topics;

import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostSummariesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostSummariesPresenter_Factory implements Factory<PostSummariesPresenter> {
  private final Provider<PostsContract.View> viewProvider;

  private final Provider<PostSummariesRepository> repositoryProvider;

  private final Provider<PostRepo> repoProvider;

  public PostSummariesPresenter_Factory(
      Provider<PostsContract.View> viewProvider,
      Provider<PostSummariesRepository> repositoryProvider,
      Provider<PostRepo> repoProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public PostSummariesPresenter get() {
    // Arguments follow the presenter constructor's order: the view, then the summaries repository,
    // then the post repo.
    return new PostSummariesPresenter(viewProvider.get(), repositoryProvider.get(), repoProvider.get());
  }

  public static Factory<PostSummariesPresenter> create(
      Provider<PostsContract.View> viewProvider,
      Provider<PostSummariesRepository> repositoryProvider,
      Provider<PostRepo> repoProvider) {
    return new PostSummariesPresenter_Factory(viewProvider, repositoryProvider, repoProvider);
  }
}
