/*
 * Builds NewVideosPresenter instances for dependency injection. Each get call pulls a view and a
 * repository from their providers and constructs a new presenter. create is a static shortcut for
 * building the factory.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.data.NewChannelsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewVideosPresenter_Factory implements Factory<NewVideosPresenter> {
  private final Provider<NewVideosContract.View> viewProvider;

  private final Provider<NewChannelsRepository> repositoryProvider;

  public NewVideosPresenter_Factory(
      Provider<NewVideosContract.View> viewProvider,
      Provider<NewChannelsRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewVideosPresenter get() {
    // Providers are queried in constructor-argument order, view first and repository second.
    return new NewVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<NewVideosPresenter> create(
      Provider<NewVideosContract.View> viewProvider,
      Provider<NewChannelsRepository> repositoryProvider) {
    return new NewVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
