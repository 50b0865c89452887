/*
 * Provides PlayerContract2.View to Dagger through one held PlayPresenterModule2. get applies a
 * null check to providePlayView's result, while the static proxy calls the module directly with no
 * check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.PlayerContract2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayPresenterModule2_ProvidePlayViewFactory
    implements Factory<PlayerContract2.View> {
  private final PlayPresenterModule2 module;

  public PlayPresenterModule2_ProvidePlayViewFactory(PlayPresenterModule2 module) {
    this.module = module;
  }

  @Override
  public PlayerContract2.View get() {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(
        module.providePlayView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerContract2.View> create(PlayPresenterModule2 module) {
    return new PlayPresenterModule2_ProvidePlayViewFactory(module);
  }

  public static PlayerContract2.View proxyProvidePlayView(PlayPresenterModule2 instance) {
    return instance.providePlayView();
  }
}
