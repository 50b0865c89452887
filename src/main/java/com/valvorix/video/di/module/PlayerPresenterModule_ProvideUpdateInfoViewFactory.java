/*
 * Serves PlayerContract.View to Dagger by calling provideUpdateInfoView on one held
 * PlayerPresenterModule. get throws on a null result, while the static proxy returns the module's
 * value unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideoplayer.PlayerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<PlayerContract.View> {
  private final PlayerPresenterModule module;

  public PlayerPresenterModule_ProvideUpdateInfoViewFactory(PlayerPresenterModule module) {
    this.module = module;
  }

  @Override
  public PlayerContract.View get() {
    // NullPointerException with this message is thrown here when the stored view is null.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerContract.View> create(PlayerPresenterModule module) {
    return new PlayerPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  public static PlayerContract.View proxyProvideUpdateInfoView(PlayerPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
