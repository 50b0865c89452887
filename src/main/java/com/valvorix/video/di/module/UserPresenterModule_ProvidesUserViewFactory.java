/*
 * Serves the AppInitContract.View of one UserPresenterModule as a Factory: get() goes through
 * providesUserView() and rejects null, and proxyProvidesUserView() makes the same call on a given
 * module without the check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.welcome.AppInitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserPresenterModule_ProvidesUserViewFactory
    implements Factory<AppInitContract.View> {
  private final UserPresenterModule module;

  public UserPresenterModule_ProvidesUserViewFactory(UserPresenterModule module) {
    this.module = module;
  }

  @Override
  public AppInitContract.View get() {
    // If the module was built with a null view, this throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInitContract.View> create(UserPresenterModule module) {
    return new UserPresenterModule_ProvidesUserViewFactory(module);
  }

  /** Proxies {@link UserPresenterModule#providesUserView()}. */
  public static AppInitContract.View proxyProvidesUserView(UserPresenterModule instance) {
    return instance.providesUserView();
  }
}
