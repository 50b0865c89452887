/*
 * Constructs CommentVideoPresenterModule through its @Inject constructor. Every get() fetches a
 * view from the provider and wraps it in a new module instance, so module objects are not reused
 * across calls.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shortvideocomment.CommentVideoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentVideoPresenterModule_Factory
    implements Factory<CommentVideoPresenterModule> {
  private final Provider<CommentVideoContract.View> viewProvider;

  public CommentVideoPresenterModule_Factory(Provider<CommentVideoContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public CommentVideoPresenterModule get() {
    // A null view from the provider is accepted here and fails only once the module's view is
    // requested.
    return new CommentVideoPresenterModule(viewProvider.get());
  }

  public static Factory<CommentVideoPresenterModule> create(
      Provider<CommentVideoContract.View> viewProvider) {
    return new CommentVideoPresenterModule_Factory(viewProvider);
  }
}
