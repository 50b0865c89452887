/*
 * Turns an UpdateInfoPresenterModule into a Factory of UpdateInfoContract.View; the module is
 * fixed at construction, get() returns its view after a null check, and the static proxy returns
 * the view of whatever module is passed without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.UpdateInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<UpdateInfoContract.View> {
  private final UpdateInfoPresenterModule module;

  public UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory(UpdateInfoPresenterModule module) {
    this.module = module;
  }

  @Override
  public UpdateInfoContract.View get() {
    // A null view stops here with a NullPointerException carrying this message rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateInfoContract.View> create(UpdateInfoPresenterModule module) {
    return new UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link UpdateInfoPresenterModule#provideUpdateInfoView()}. */
  public static UpdateInfoContract.View proxyProvideUpdateInfoView(
      UpdateInfoPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
