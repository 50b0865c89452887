/*
 * Dagger factory for CommentListContract.View. get() asks
 * CommentListPresenterModule.provideUpdateInfoView for the stored view and throws a
 * NullPointerException with the shown message when it is null. create binds the factory to a
 * single module. The static proxy returns the same view but omits the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideocomment.CommentListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentListPresenterModule_ProvideUpdateInfoViewFactory
    implements Factory<CommentListContract.View> {
  private final CommentListPresenterModule module;

  public CommentListPresenterModule_ProvideUpdateInfoViewFactory(
      CommentListPresenterModule module) {
    this.module = module;
  }

  @Override
  public CommentListContract.View get() {
    // The module returns the same object each time, so every get() on one factory yields one
    // shared view.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentListContract.View> create(CommentListPresenterModule module) {
    return new CommentListPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link CommentListPresenterModule#provideUpdateInfoView()}. */
  public static CommentListContract.View proxyProvideUpdateInfoView(
      CommentListPresenterModule instance) {
    return instance.provideUpdateInfoView();
  }
}
