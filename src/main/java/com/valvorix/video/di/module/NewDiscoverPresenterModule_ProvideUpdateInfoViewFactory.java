/*
 * Gives Dagger the NewDiscoverContract.View by calling provideUpdateInfoView on its module and
 * refusing a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newdiscover.NewDiscoverContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<NewDiscoverContract.View> {
  private final NewDiscoverPresenterModule module;

  public NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory(NewDiscoverPresenterModule module) {
    this.module = module;
  }

  @Override
  public NewDiscoverContract.View get() {
    // checkNotNull throws NullPointerException with this message if the module holds null, making
    // the first lookup the point where a null view is detected.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewDiscoverContract.View> create(NewDiscoverPresenterModule module) {
    return new NewDiscoverPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link NewDiscoverPresenterModule#provideUpdateInfoView()}. */
  public static NewDiscoverContract.View proxyProvideUpdateInfoView(NewDiscoverPresenterModule instance) {
    // Calls the module directly, without the null check that get() performs.
    return instance.provideUpdateInfoView();
  }
}
