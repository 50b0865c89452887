/*
 * Dagger factory for CommentVideoContract.View. get() returns the view from
 * CommentVideoPresenterModule.provideUpdateInfoView and raises a NullPointerException with the
 * shown message if that view is null. create attaches the factory to one module instance. The
 * static proxy hands back the view without checking it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideocomment.CommentVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentVideoPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<CommentVideoContract.View> {
  private final CommentVideoPresenterModule module;

  public CommentVideoPresenterModule_ProvideUpdateInfoViewFactory(
      CommentVideoPresenterModule module) {
    this.module = module;
  }

  @Override
  public CommentVideoContract.View get() {
    // Because the module holds a single final view, repeated calls on one factory all return that
    // same object.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentVideoContract.View> create(CommentVideoPresenterModule module) {
    return new CommentVideoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link CommentVideoPresenterModule#provideUpdateInfoView()}. */
  public static CommentVideoContract.View proxyProvideUpdateInfoView(
      CommentVideoPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
