/*
 * Serves the ShowNowContract.View stored in a ShowNowPresenterModule through Dagger's Factory
 * interface. get() delegates to provideUpdateInfoView and checks for null. The static proxy skips
 * that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shownow.ShowNowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowNowPresenterModule_ProvideUpdateInfoViewFactory implements Factory<ShowNowContract.View> {
  private final ShowNowPresenterModule module;

  public ShowNowPresenterModule_ProvideUpdateInfoViewFactory(ShowNowPresenterModule module) {
    this.module = module;
  }

  @Override
  public ShowNowContract.View get() {
    // A null view in the module becomes NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShowNowContract.View> create(
      ShowNowPresenterModule module) {
    return new ShowNowPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link ShowNowPresenterModule#provideUpdateInfoView()}. */
  public static ShowNowContract.View proxyProvideUpdateInfoView(
      ShowNowPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
