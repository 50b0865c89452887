/*
 * Builds a new FilterPresenter on each get() call, pulling the view and the VideosRepository from
 * the two providers at that moment, so the factory itself keeps no presenter instance.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterPresenter_Factory implements Factory<FilterPresenter> {
  private final Provider<FilterContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public FilterPresenter_Factory(
      Provider<FilterContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FilterPresenter get() {
    return new FilterPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<FilterPresenter> create(
      Provider<FilterContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    // Static shortcut that just wraps the two providers in a new factory.
    return new FilterPresenter_Factory(viewProvider, repositoryProvider);
  }
}
