/*
 * Supplies PostsContract.View to Dagger by calling provideSearchView on one held
 * PostSummariesPresenterModule. get enforces a non-null result; the static proxy calls the module
 * with no check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.topics.PostsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostSummariesPresenterModule_ProvideSearchViewFactory
    implements Factory<PostsContract.View> {
  private final PostSummariesPresenterModule module;

  public PostSummariesPresenterModule_ProvideSearchViewFactory(
      PostSummariesPresenterModule module) {
    this.module = module;
  }

  @Override
  public PostsContract.View get() {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of handing null to the consumer.
    return Preconditions.checkNotNull(
        module.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostsContract.View> create(PostSummariesPresenterModule module) {
    return new PostSummariesPresenterModule_ProvideSearchViewFactory(module);
  }

  public static PostsContract.View proxyProvideSearchView(PostSummariesPresenterModule instance) {
    return instance.provideSearchView();
  }
}
