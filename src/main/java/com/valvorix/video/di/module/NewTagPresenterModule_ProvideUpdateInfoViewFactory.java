/*
 * Supplies NewTagContract.View to Dagger by delegating to one held NewTagPresenterModule. Both get
 * and the static proxy call provideUpdateInfoView, but only get checks the result for null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.tag.NewTagContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewTagPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<NewTagContract.View> {
  private final NewTagPresenterModule module;

  public NewTagPresenterModule_ProvideUpdateInfoViewFactory(NewTagPresenterModule module) {
    this.module = module;
  }

  @Override
  public NewTagContract.View get() {
    // A null view from the module throws NullPointerException with this message, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewTagContract.View> create(NewTagPresenterModule module) {
    return new NewTagPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  public static NewTagContract.View proxyProvideUpdateInfoView(NewTagPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
