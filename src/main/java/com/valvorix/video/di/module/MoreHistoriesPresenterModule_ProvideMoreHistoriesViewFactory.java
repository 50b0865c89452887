/*
 * Serves MoreHistoriesContract.View by asking the held module's provideMoreHistoriesView and
 * throwing if the answer is null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.history.MoreHistoriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory
    implements Factory<MoreHistoriesContract.View> {
  private final MoreHistoriesPresenterModule module;

  public MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory(
      MoreHistoriesPresenterModule module) {
    this.module = module;
  }

  @Override
  public MoreHistoriesContract.View get() {
    // The non-null rule is checked on each get(), so a null view fails at the first lookup with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideMoreHistoriesView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoreHistoriesContract.View> create(MoreHistoriesPresenterModule module) {
    return new MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory(module);
  }

  /** Proxies {@link MoreHistoriesPresenterModule#provideMoreHistoriesView()}. */
  public static MoreHistoriesContract.View proxyProvideMoreHistoriesView(
      MoreHistoriesPresenterModule instance) {
    // Direct call with no null check; a null view passes through.
    return instance.provideMoreHistoriesView();
  }
}
