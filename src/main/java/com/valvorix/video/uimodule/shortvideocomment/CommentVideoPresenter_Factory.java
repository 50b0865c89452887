/*
 * Supplies CommentVideoPresenter for Dagger: it keeps one provider each for the view and the two
 * repositories. On each get it asks all three and builds a new presenter from their values.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentVideoPresenter_Factory implements Factory<CommentVideoPresenter> {
  private final Provider<CommentVideoContract.View> viewProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CommentVideoPresenter_Factory(
      Provider<CommentVideoContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.postRepositoryProvider = postRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CommentVideoPresenter get() {
    // Arguments follow the constructor order: view, post repository, user repository.
    return new CommentVideoPresenter(
        viewProvider.get(), postRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Only wraps the three providers; none of them is asked for a value until get.
   */
  public static Factory<CommentVideoPresenter> create(
      Provider<CommentVideoContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CommentVideoPresenter_Factory(
        viewProvider, postRepositoryProvider, userRepositoryProvider);
  }
}
