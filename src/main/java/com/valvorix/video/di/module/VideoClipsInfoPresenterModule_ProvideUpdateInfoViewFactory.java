/*
 * Exposes the VideoClipsInfoContract.View of one VideoClipsInfoPresenterModule as a Factory; get()
 * fetches it through provideUpdateInfoView() and refuses null, and proxyProvideUpdateInfoView()
 * fetches it from any module passed in without that guard.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoClipsInfoPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<VideoClipsInfoContract.View> {
  private final VideoClipsInfoPresenterModule module;

  public VideoClipsInfoPresenterModule_ProvideUpdateInfoViewFactory(
      VideoClipsInfoPresenterModule module) {
    this.module = module;
  }

  @Override
  public VideoClipsInfoContract.View get() {
    // When the module holds a null view, this throws NullPointerException with the message shown,
    // so get() never returns null.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoClipsInfoContract.View> create(
      VideoClipsInfoPresenterModule module) {
    return new VideoClipsInfoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link VideoClipsInfoPresenterModule#provideUpdateInfoView()}. */
  public static VideoClipsInfoContract.View proxyProvideUpdateInfoView(
      VideoClipsInfoPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
