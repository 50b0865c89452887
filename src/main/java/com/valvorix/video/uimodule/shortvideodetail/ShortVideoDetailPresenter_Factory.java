/*
 * Dagger factory for ShortVideoDetailPresenter that holds one Provider per constructor argument
 * and builds a presenter from them on demand.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortVideoDetailPresenter_Factory implements Factory<ShortVideoDetailPresenter> {
  private final Provider<ShortVideoDetailContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  public ShortVideoDetailPresenter_Factory(
      Provider<ShortVideoDetailContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public ShortVideoDetailPresenter get() {
    // Each call reads all three providers afresh and returns a new presenter, so nothing is kept
    // between calls.
    return new ShortVideoDetailPresenter(
        viewProvider.get(), userRepositoryProvider.get(), postRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the three providers; no presenter is built until get is
   * called.
   */
  public static Factory<ShortVideoDetailPresenter> create(
      Provider<ShortVideoDetailContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider) {
    return new ShortVideoDetailPresenter_Factory(
        viewProvider, userRepositoryProvider, postRepositoryProvider);
  }
}
