/*
 * Dagger factory for ChannelsContract.View. get() returns whatever
 * ChannelsPresenterModule.provideChannelsView yields and throws a NullPointerException if the
 * module was built with a null view. create binds the factory to one module instance. The static
 * proxy reads the view without the check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.ChannelsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelsPresenterModule_ProvideChannelsViewFactory
    implements Factory<ChannelsContract.View> {
  /**
   * Each get() returns the view stored in this module.
   */
  private final ChannelsPresenterModule module;

  public ChannelsPresenterModule_ProvideChannelsViewFactory(ChannelsPresenterModule module) {
    this.module = module;
  }

  @Override
  public ChannelsContract.View get() {
    return Preconditions.checkNotNull(
        module.provideChannelsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsContract.View> create(ChannelsPresenterModule module) {
    return new ChannelsPresenterModule_ProvideChannelsViewFactory(module);
  }

  /** Proxies {@link ChannelsPresenterModule#provideChannelsView()}. */
  public static ChannelsContract.View proxyProvideChannelsView(ChannelsPresenterModule instance) {
    return instance.provideChannelsView();
  }
}
