/*
 * Dagger factory that builds a new CommentPresenter on each get(). The view and the three
 * repositories are taken from their providers at that moment. create() is a static entry point
 * that wraps the four providers in a new factory; the providers are stored exactly as passed.
 */
package com.valvorix.video.uimodule.comment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentPresenter_Factory implements Factory<CommentPresenter> {
  /**
   * Provides the view, which the presenter constructor casts to CommentContract.View.
   */
  private final Provider<CommonView> viewProvider;
  private final Provider<CommentRepository> repositoryProvider;
  private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public CommentPresenter_Factory(
      Provider<CommonView> viewProvider,
      Provider<CommentRepository> repositoryProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * No caching: each call builds a new presenter and calls all four providers again, so whether
   * instances are shared is decided by those providers.
   */
  @Override
  public CommentPresenter get() {
    return new CommentPresenter(
        viewProvider.get(),
        repositoryProvider.get(),
        videoDetailsRepositoryProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Same as the constructor, returned as the Factory interface.
   */
  public static Factory<CommentPresenter> create(
      Provider<CommonView> viewProvider,
      Provider<CommentRepository> repositoryProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CommentPresenter_Factory(
        viewProvider, repositoryProvider, videoDetailsRepositoryProvider, userRepositoryProvider);
  }
}
