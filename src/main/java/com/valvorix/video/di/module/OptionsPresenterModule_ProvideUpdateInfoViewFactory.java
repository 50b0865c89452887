/*
 * Supplies OptionsContract.View to Dagger by calling provideUpdateInfoView on one held
 * OptionsPresenterModule. get rejects a null result, while the static proxy returns whatever the
 * module gives.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.OptionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OptionsPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<OptionsContract.View> {
  private final OptionsPresenterModule module;

  public OptionsPresenterModule_ProvideUpdateInfoViewFactory(OptionsPresenterModule module) {
    this.module = module;
  }

  @Override
  public OptionsContract.View get() {
    // A null view from the module throws NullPointerException with this message, since the binding
    // is not declared @Nullable.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OptionsContract.View> create(OptionsPresenterModule module) {
    return new OptionsPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  public static OptionsContract.View proxyProvideUpdateInfoView(OptionsPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
