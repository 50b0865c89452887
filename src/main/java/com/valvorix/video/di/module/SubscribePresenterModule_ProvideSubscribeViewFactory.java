/*
 * Adapts SubscribePresenterModule to Dagger's Factory of SubscribedVideosContract.View. get()
 * delegates to provideSubscribeView and refuses a null result. create() wraps a module. The proxy
 * returns the module's value without checking it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.SubscribedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscribePresenterModule_ProvideSubscribeViewFactory
        implements Factory<SubscribedVideosContract.View> {
  private final SubscribePresenterModule module;

  public SubscribePresenterModule_ProvideSubscribeViewFactory(SubscribePresenterModule module) {
    this.module = module;
  }

  @Override
  public SubscribedVideosContract.View get() {
    // A null view stored in the module ends here as NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSubscribeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscribedVideosContract.View> create(SubscribePresenterModule module) {
    return new SubscribePresenterModule_ProvideSubscribeViewFactory(module);
  }

  /** Proxies {@link SubscribePresenterModule#provideSubscribeView()}. */
  public static SubscribedVideosContract.View proxyProvideSubscribeView(
      SubscribePresenterModule instance) {
    return instance.provideSubscribeView();
  }
}
