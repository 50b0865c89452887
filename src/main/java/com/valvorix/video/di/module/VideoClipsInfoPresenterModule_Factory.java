/*
 * Creates VideoClipsInfoPresenterModule instances: each get() pulls a view from the provider given
 * at construction and wraps it in a new module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoClipsInfoPresenterModule_Factory
    implements Factory<VideoClipsInfoPresenterModule> {
  private final Provider<VideoClipsInfoContract.View> viewProvider;

  public VideoClipsInfoPresenterModule_Factory(
      Provider<VideoClipsInfoContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public VideoClipsInfoPresenterModule get() {
    // No caching happens here, so repeated calls yield distinct modules, each holding whatever
    // view the provider returned at that moment.
    return new VideoClipsInfoPresenterModule(viewProvider.get());
  }

  public static Factory<VideoClipsInfoPresenterModule> create(
      Provider<VideoClipsInfoContract.View> viewProvider) {
    return new VideoClipsInfoPresenterModule_Factory(viewProvider);
  }
}
