/*
 * Adapts SignUpPresenterModule to Dagger's Factory of SignUpContract.View. get() calls the
 * module's providesSignInView and refuses null. create() builds the factory. The proxy makes the
 * call without the check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.SignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpPresenterModule_ProvidesSignInViewFactory
        implements Factory<SignUpContract.View> {
  private final SignUpPresenterModule module;

  public SignUpPresenterModule_ProvidesSignInViewFactory(SignUpPresenterModule module) {
    this.module = module;
  }

  @Override
  public SignUpContract.View get() {
    // A null SignUpContract.View in the module surfaces as NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesSignInView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpContract.View> create(SignUpPresenterModule module) {
    return new SignUpPresenterModule_ProvidesSignInViewFactory(module);
  }

  /** Proxies {@link SignUpPresenterModule#providesSignInView()}. */
  public static SignUpContract.View proxyProvidesSignInView(SignUpPresenterModule instance) {
    return instance.providesSignInView();
  }
}
