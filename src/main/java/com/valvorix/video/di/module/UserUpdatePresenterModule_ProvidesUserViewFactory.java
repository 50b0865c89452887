/*
 * Provides the UserContract.UpdateView held by one UserUpdatePresenterModule as a Factory: get()
 * reads it via providesUserView() with a null check, and proxyProvidesUserView() reads it from any
 * module given, unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserUpdatePresenterModule_ProvidesUserViewFactory
    implements Factory<UserContract.UpdateView> {
  private final UserUpdatePresenterModule module;

  public UserUpdatePresenterModule_ProvidesUserViewFactory(UserUpdatePresenterModule module) {
    this.module = module;
  }

  @Override
  public UserContract.UpdateView get() {
    // Throws NullPointerException with this message if the module's view is null; otherwise
    // returns the module's stored instance.
    return Preconditions.checkNotNull(
        module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserContract.UpdateView> create(UserUpdatePresenterModule module) {
    return new UserUpdatePresenterModule_ProvidesUserViewFactory(module);
  }

  /** Proxies {@link UserUpdatePresenterModule#providesUserView()}. */
  public static UserContract.UpdateView proxyProvidesUserView(UserUpdatePresenterModule instance) {
    return instance.providesUserView();
  }
}
