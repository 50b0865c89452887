/*
 * Gives Dagger the InstantFollowingContract.View by calling providesUserView on the module held
 * and refusing a null answer.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.InstantFollowingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InsFollowingPresenterModule_ProvidesUserViewFactory
    implements Factory<InstantFollowingContract.View> {
  private final InsFollowingPresenterModule module;

  public InsFollowingPresenterModule_ProvidesUserViewFactory(InsFollowingPresenterModule module) {
    this.module = module;
  }

  @Override
  public InstantFollowingContract.View get() {
    // A module constructed with a null view is caught here, where checkNotNull throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstantFollowingContract.View> create(InsFollowingPresenterModule module) {
    return new InsFollowingPresenterModule_ProvidesUserViewFactory(module);
  }

  /** Proxies {@link InsFollowingPresenterModule#providesUserView()}. */
  public static InstantFollowingContract.View proxyProvidesUserView(
      InsFollowingPresenterModule instance) {
    // No null check on this path; the module's value, null or not, is returned directly.
    return instance.providesUserView();
  }
}
