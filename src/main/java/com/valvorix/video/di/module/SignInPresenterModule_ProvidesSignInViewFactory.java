/*
 * Wraps SignInPresenterModule as a Dagger Factory of SignInContract.View. get() calls
 * providesSignInView and rejects null. create() builds the wrapper. The proxy calls the module
 * method directly with no null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.SignInContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInPresenterModule_ProvidesSignInViewFactory
        implements Factory<SignInContract.View> {
  private final SignInPresenterModule module;

  public SignInPresenterModule_ProvidesSignInViewFactory(SignInPresenterModule module) {
    this.module = module;
  }

  @Override
  public SignInContract.View get() {
    // NullPointerException with this message results when the module's view is null.
    return Preconditions.checkNotNull(
        module.providesSignInView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignInContract.View> create(SignInPresenterModule module) {
    return new SignInPresenterModule_ProvidesSignInViewFactory(module);
  }

  /** Proxies {@link SignInPresenterModule#providesSignInView()}. */
  public static SignInContract.View proxyProvidesSignInView(SignInPresenterModule instance) {
    return instance.providesSignInView();
  }
}
