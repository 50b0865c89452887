/*
 * Dagger factory for ContentLocationContract.View. get() forwards to
 * ContentLocationPresenterModule.provideView and throws a NullPointerException with the shown
 * message if the module was built with a null view. create binds the factory to one module. The
 * static proxy returns the stored view without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.regions.ContentLocationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentLocationPresenterModule_ProvideViewFactory
    implements Factory<ContentLocationContract.View> {
  private final ContentLocationPresenterModule module;

  public ContentLocationPresenterModule_ProvideViewFactory(ContentLocationPresenterModule module) {
    this.module = module;
  }

  @Override
  public ContentLocationContract.View get() {
    // The module's final field makes each get() return one and the same view object.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentLocationContract.View> create(
      ContentLocationPresenterModule module) {
    return new ContentLocationPresenterModule_ProvideViewFactory(module);
  }

  /** Proxies {@link ContentLocationPresenterModule#provideView()}. */
  public static ContentLocationContract.View proxyProvideView(
      ContentLocationPresenterModule instance) {
    return instance.provideView();
  }
}
