/*
 * Creates CommentListPresenterModule through its @Inject constructor. On each get() a view is
 * drawn from the provider and wrapped in a new module, so two calls never return the same module
 * object.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideocomment.CommentListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentListPresenterModule_Factory
    implements Factory<CommentListPresenterModule> {
  private final Provider<CommentListContract.View> viewProvider;

  public CommentListPresenterModule_Factory(Provider<CommentListContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public CommentListPresenterModule get() {
    // The view is passed through unchecked, so a null here surfaces only later, when the view is
    // provided.
    return new CommentListPresenterModule(viewProvider.get());
  }

  public static Factory<CommentListPresenterModule> create(
      Provider<CommentListContract.View> viewProvider) {
    return new CommentListPresenterModule_Factory(viewProvider);
  }
}
