/*
 * Makes the profile VideosContract.View of one UserPublishPresenterModule available as a Factory;
 * get() calls provideVideosPublishView() and fails on null, while proxyProvideVideosPublishView()
 * calls it on any module passed in and hands back the result as is, null included.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.profile.VideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserPublishPresenterModule_ProvideVideosPublishViewFactory
    implements Factory<VideosContract.View> {
  private final UserPublishPresenterModule module;

  public UserPublishPresenterModule_ProvideVideosPublishViewFactory(
      UserPublishPresenterModule module) {
    this.module = module;
  }

  @Override
  public VideosContract.View get() {
    // A null view raises NullPointerException with this message, so callers of get() never receive
    // null.
    return Preconditions.checkNotNull(
        module.provideVideosPublishView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosContract.View> create(UserPublishPresenterModule module) {
    return new UserPublishPresenterModule_ProvideVideosPublishViewFactory(module);
  }

  /** Proxies {@link UserPublishPresenterModule#provideVideosPublishView()}. */
  public static VideosContract.View proxyProvideVideosPublishView(
      UserPublishPresenterModule instance) {
    return instance.provideVideosPublishView();
  }
}
