/*
 * Presents the view held by a SimpleUserInfoPresenterModule as a Dagger Factory of
 * SimpleUserInfoContract.View. get() delegates to providesUserView and fails on null. create() is
 * the static constructor. The static proxy delegates without the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.userinfo.SimpleUserInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimpleUserInfoPresenterModule_ProvidesUserViewFactory
        implements Factory<SimpleUserInfoContract.View> {
  private final SimpleUserInfoPresenterModule module;

  public SimpleUserInfoPresenterModule_ProvidesUserViewFactory(
      SimpleUserInfoPresenterModule module) {
    this.module = module;
  }

  @Override
  public SimpleUserInfoContract.View get() {
    // NullPointerException with this message is thrown when the module's view is null.
    return Preconditions.checkNotNull(
        module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleUserInfoContract.View> create(SimpleUserInfoPresenterModule module) {
    return new SimpleUserInfoPresenterModule_ProvidesUserViewFactory(module);
  }

  /** Proxies {@link SimpleUserInfoPresenterModule#providesUserView()}. */
  public static SimpleUserInfoContract.View proxyProvidesUserView(
      SimpleUserInfoPresenterModule instance) {
    return instance.providesUserView();
  }
}
