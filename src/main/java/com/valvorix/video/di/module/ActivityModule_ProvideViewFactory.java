/*
 * Dagger factory that turns ActivityModule.provideView() into a Provider of CommonView; get()
 * calls the module on every request, while the static proxy calls the same method without a null
 * check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.framework.CommonView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideViewFactory implements Factory<CommonView> {
  private final ActivityModule module;

  public ActivityModule_ProvideViewFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public CommonView get() {
    // A null from provideView() throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonView> create(ActivityModule module) {
    return new ActivityModule_ProvideViewFactory(module);
  }

  /** Proxies {@link ActivityModule#provideView()}. */
  public static CommonView proxyProvideView(ActivityModule instance) {
    return instance.provideView();
  }
}
