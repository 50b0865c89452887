/*
 * Builds a VideoDetailPresenter for injection: each get() pulls a view and repository from the
 * providers and constructs a new presenter, so instances are not shared unless a caller keeps one.
 */
package com.valvorix.video.uimodule.videodetails;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailPresenter_Factory implements Factory<VideoDetailPresenter> {
  private final Provider<CommonView> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  public VideoDetailPresenter_Factory(Provider<CommonView> viewProvider, Provider<VideoDetailsRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoDetailPresenter get() {
    return new VideoDetailPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<VideoDetailPresenter> create(Provider<CommonView> viewProvider, Provider<VideoDetailsRepository> repositoryProvider) {
    return new VideoDetailPresenter_Factory(viewProvider, repositoryProvider);
  }
}
