/*
 * Provides CommonView to Dagger through one held PresenterProxyModule. get rejects a null view
 * from providesUserView, while the static proxy returns the module's result without checking it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.framework.CommonView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterProxyModule_ProvidesUserViewFactory
    implements Factory<CommonView> {
  private final PresenterProxyModule module;

  public PresenterProxyModule_ProvidesUserViewFactory(PresenterProxyModule module) {
    this.module = module;
  }

  @Override
  public CommonView get() {
    // Throws NullPointerException with this message when the module's stored view is null.
    return Preconditions.checkNotNull(
        module.providesUserView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonView> create(PresenterProxyModule module) {
    return new PresenterProxyModule_ProvidesUserViewFactory(module);
  }

  public static CommonView proxyProvidesUserView(PresenterProxyModule instance) {
    return instance.providesUserView();
  }
}
