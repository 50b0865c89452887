/*
 * Builds CommentListPresenter for Dagger: it holds one provider for each constructor argument,
 * asks both providers every time get is called, and constructs a new presenter on each call.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentListPresenter_Factory implements Factory<CommentListPresenter> {
  private final Provider<CommentListContract.View> commentListViewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CommentListPresenter_Factory(
      Provider<CommentListContract.View> commentListViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.commentListViewProvider = commentListViewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CommentListPresenter get() {
    return new CommentListPresenter(
        commentListViewProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; nothing is asked of them until get.
   */
  public static Factory<CommentListPresenter> create(
      Provider<CommentListContract.View> commentListViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CommentListPresenter_Factory(commentListViewProvider, userRepositoryProvider);
  }
}
