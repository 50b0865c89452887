/*
 * Serves the SubtitleContract.View of a SubtitlePresenterModule through Dagger's Factory
 * interface. get() calls provideSubtitleView and rejects null. create() builds the factory. The
 * static proxy makes the same call without the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.subtitle.SubtitleContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubtitlePresenterModule_ProvideSubtitleViewFactory
        implements Factory<SubtitleContract.View> {
  private final SubtitlePresenterModule module;

  public SubtitlePresenterModule_ProvideSubtitleViewFactory(SubtitlePresenterModule module) {
    this.module = module;
  }

  @Override
  public SubtitleContract.View get() {
    // NullPointerException with this message is thrown when the module holds a null view.
    return Preconditions.checkNotNull(
        module.provideSubtitleView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubtitleContract.View> create(SubtitlePresenterModule module) {
    return new SubtitlePresenterModule_ProvideSubtitleViewFactory(module);
  }

  /** Proxies {@link SubtitlePresenterModule#provideSubtitleView()}. */
  public static SubtitleContract.View proxyProvideSubtitleView(
      SubtitlePresenterModule instance) {
    return instance.provideSubtitleView();
  }
}
