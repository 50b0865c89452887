/*
 * Builds a ChannelsPresenter for Dagger. get() constructs a new presenter with the view and
 * repository currently returned by the providers. It then passes the presenter through the members
 * injector, so field injection fills mUserRepository before the presenter is returned.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.data.ChannelsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChannelsPresenter_Factory implements Factory<ChannelsPresenter> {
  /**
   * Performs the field injection that the constructor does not cover.
   */
  private final MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector;

  private final Provider<ChannelsContract.View> channelsViewProvider;

  private final Provider<ChannelsRepository> modelProvider;

  public ChannelsPresenter_Factory(
      MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector,
      Provider<ChannelsContract.View> channelsViewProvider,
      Provider<ChannelsRepository> modelProvider) {
    this.channelsPresenterMembersInjector = channelsPresenterMembersInjector;
    this.channelsViewProvider = channelsViewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChannelsPresenter get() {
    return MembersInjectors.injectMembers(
        channelsPresenterMembersInjector, new ChannelsPresenter(channelsViewProvider.get(), modelProvider.get()));
  }

  /**
   * Static entry point that only wraps the three providers in a new factory.
   */
  public static Factory<ChannelsPresenter> create(
      MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector,
      Provider<ChannelsContract.View> channelsViewProvider,
      Provider<ChannelsRepository> modelProvider) {
    return new ChannelsPresenter_Factory(
        channelsPresenterMembersInjector, channelsViewProvider, modelProvider);
  }
}
