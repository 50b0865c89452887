/*
 * Creates TagListVideoPresenter instances for dependency injection from four providers. The
 * constructor and the static create method store the same providers. Each call to get asks every
 * provider for its value and passes the four results to the presenter constructor in this order:
 * view, posts repository, post repository, user repository.
 */
package com.valvorix.video.uimodule.taglist;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagListVideoPresenter_Factory implements Factory<TagListVideoPresenter> {
  private final Provider<TagListVideoContract.View> viewProvider;

  private final Provider<PostsRepository> repositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public TagListVideoPresenter_Factory(Provider<TagListVideoContract.View> viewProvider,
      Provider<PostsRepository> repositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.postRepositoryProvider = postRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public TagListVideoPresenter get() {
    // Every call builds a new presenter and asks each provider again, so whether presenters share
    // a view or repositories depends on what those providers return.
    return new TagListVideoPresenter(viewProvider.get(), repositoryProvider.get(),
        postRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<TagListVideoPresenter> create(
      Provider<TagListVideoContract.View> viewProvider,
      Provider<PostsRepository> repositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new TagListVideoPresenter_Factory(viewProvider, repositoryProvider, postRepositoryProvider, userRepositoryProvider);
  }
}
