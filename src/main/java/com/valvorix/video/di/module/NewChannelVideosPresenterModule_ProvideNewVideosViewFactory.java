/*
 * Answers Dagger requests for NewVideosContract.View by calling provideNewVideosView on the module
 * given to create() and rejecting null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.NewVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewChannelVideosPresenterModule_ProvideNewVideosViewFactory
    implements Factory<NewVideosContract.View> {
  private final NewChannelVideosPresenterModule module;

  public NewChannelVideosPresenterModule_ProvideNewVideosViewFactory(
      NewChannelVideosPresenterModule module) {
    this.module = module;
  }

  @Override
  public NewVideosContract.View get() {
    // checkNotNull throws NullPointerException with this message when the module holds null, so
    // the failure appears at lookup time.
    return Preconditions.checkNotNull(
        module.provideNewVideosView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewVideosContract.View> create(NewChannelVideosPresenterModule module) {
    return new NewChannelVideosPresenterModule_ProvideNewVideosViewFactory(module);
  }

  /** Proxies {@link NewChannelVideosPresenterModule#provideNewVideosView()}. */
  public static NewVideosContract.View proxyProvideNewVideosView(
      NewChannelVideosPresenterModule instance) {
    // Returns the module's view as is; unlike get(), it does not check for null.
    return instance.provideNewVideosView();
  }
}
