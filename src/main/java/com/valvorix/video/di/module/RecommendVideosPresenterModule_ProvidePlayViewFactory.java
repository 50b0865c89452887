/*
 * Serves RecommendedVideosContract.View to Dagger by calling providePlayView on one held
 * RecommendVideosPresenterModule. get applies a null check to the result; the static proxy returns
 * it unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.recommendedvideos.RecommendedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendVideosPresenterModule_ProvidePlayViewFactory
    implements Factory<RecommendedVideosContract.View> {
  private final RecommendVideosPresenterModule module;

  public RecommendVideosPresenterModule_ProvidePlayViewFactory(
      RecommendVideosPresenterModule module) {
    this.module = module;
  }

  @Override
  public RecommendedVideosContract.View get() {
    // A null view from the module throws NullPointerException with this message, because the
    // providing method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.providePlayView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendedVideosContract.View> create(
      RecommendVideosPresenterModule module) {
    return new RecommendVideosPresenterModule_ProvidePlayViewFactory(module);
  }

  public static RecommendedVideosContract.View proxyProvidePlayView(
      RecommendVideosPresenterModule instance) {
    return instance.providePlayView();
  }
}
