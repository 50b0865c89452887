/*
 * Exposes a SignOutPresenterModule's view as a Dagger Factory of SignOutContract.View. get()
 * delegates to provideUpdateInfoView and refuses null. create() wraps a module. The static proxy
 * returns the module's value unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.settings.SignOutContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignOutPresenterModule_ProvideUpdateInfoViewFactory
        implements Factory<SignOutContract.View> {
  private final SignOutPresenterModule module;

  public SignOutPresenterModule_ProvideUpdateInfoViewFactory(SignOutPresenterModule module) {
    this.module = module;
  }

  @Override
  public SignOutContract.View get() {
    // Throws NullPointerException with this message if the module was given a null view.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignOutContract.View> create(SignOutPresenterModule module) {
    return new SignOutPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link SignOutPresenterModule#provideUpdateInfoView()}. */
  public static SignOutContract.View proxyProvideUpdateInfoView(SignOutPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
