/*
 * Supplies ResetPasswordContract.View to Dagger by calling providesSignInView on one held
 * ResetPwdPresenterModule. get rejects a null result, while the static proxy returns the module's
 * value without a check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.ResetPasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPwdPresenterModule_ProvidesSignInViewFactory
    implements Factory<ResetPasswordContract.View> {
  private final ResetPwdPresenterModule module;

  public ResetPwdPresenterModule_ProvidesSignInViewFactory(ResetPwdPresenterModule module) {
    this.module = module;
  }

  @Override
  public ResetPasswordContract.View get() {
    // If the module returns null, this throws NullPointerException with the message below rather
    // than passing null on to the consumer.
    return Preconditions.checkNotNull(
        module.providesSignInView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResetPasswordContract.View> create(ResetPwdPresenterModule module) {
    return new ResetPwdPresenterModule_ProvidesSignInViewFactory(module);
  }

  public static ResetPasswordContract.View proxyProvidesSignInView(
      ResetPwdPresenterModule instance) {
    return instance.providesSignInView();
  }
}
