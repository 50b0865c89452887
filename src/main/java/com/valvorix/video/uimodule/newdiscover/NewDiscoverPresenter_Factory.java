/*
 * Dagger factory for NewDiscoverPresenter. It holds a provider for each constructor argument, and
 * get() builds a new presenter each time from one fresh value from each provider, passed in
 * constructor order. The static create method only wraps the two providers in a new factory.
 */
package com.valvorix.video.uimodule.newdiscover;

import com.valvorix.video.model.data.ChannelsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDiscoverPresenter_Factory implements Factory<NewDiscoverPresenter> {
  private final Provider<NewDiscoverContract.View> viewProvider;

  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  public NewDiscoverPresenter_Factory(
      Provider<NewDiscoverContract.View> viewProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public NewDiscoverPresenter get() {
    return new NewDiscoverPresenter(viewProvider.get(), channelsRepositoryProvider.get());
  }

  public static Factory<NewDiscoverPresenter> create(
      Provider<NewDiscoverContract.View> viewProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider) {
    return new NewDiscoverPresenter_Factory(viewProvider, channelsRepositoryProvider);
  }
}
