/*
 * Dagger factory that builds a new TaggedVideosPresenter on each get() from the current values of
 * its view and repository providers.
 */
package com.valvorix.video.uimodule.videos;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaggedVideosPresenter_Factory implements Factory<TaggedVideosPresenter> {
  private final Provider<TaggedVideosContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public TaggedVideosPresenter_Factory(
      Provider<TaggedVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaggedVideosPresenter get() {
    // Both providers are asked again on every call, so presenters share a repository only if that
    // provider returns the same one.
    return new TaggedVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<TaggedVideosPresenter> create(
      Provider<TaggedVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new TaggedVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
