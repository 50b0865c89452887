/*
 * Provides PostContract.View to Dagger by delegating to one held PostPresenterModule. get checks
 * the result for null; the static proxy skips that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.topics.PostContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostPresenterModule_ProvideViewFactory implements Factory<PostContract.View> {
  private final PostPresenterModule module;

  public PostPresenterModule_ProvideViewFactory(PostPresenterModule module) {
    this.module = module;
  }

  @Override
  public PostContract.View get() {
    // A null result throws NullPointerException with this message, as the binding is
    // non-@Nullable.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostContract.View> create(PostPresenterModule module) {
    return new PostPresenterModule_ProvideViewFactory(module);
  }

  public static PostContract.View proxyProvideView(PostPresenterModule instance) {
    return instance.provideView();
  }
}
