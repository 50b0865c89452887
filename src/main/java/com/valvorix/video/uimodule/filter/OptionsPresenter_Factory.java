/*
 * Creates a new OptionsPresenter on each get() call by resolving the view and VideosRepository
 * providers at that moment; the factory keeps no presenter of its own, and create is just a static
 * form of the constructor.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptionsPresenter_Factory implements Factory<OptionsPresenter> {
  private final Provider<OptionsContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  public OptionsPresenter_Factory(
      Provider<OptionsContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OptionsPresenter get() {
    // The providers are read on every call, so any sharing of instances is decided by them, not by
    // this factory.
    return new OptionsPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<OptionsPresenter> create(
      Provider<OptionsContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new OptionsPresenter_Factory(viewProvider, repositoryProvider);
  }
}
