/*
 * Dagger factory for MePresenter: get builds a new presenter from the view and repository
 * providers, then runs member injection on it.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.model.data.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MePresenter_Factory implements Factory<MePresenter> {
  private final MembersInjector<MePresenter> mePresenterMembersInjector;
  private final Provider<UserContract.UpdateView> viewProvider;
  private final Provider<UserRepository> repositoryProvider;

  public MePresenter_Factory(
      MembersInjector<MePresenter> mePresenterMembersInjector,
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    this.mePresenterMembersInjector = mePresenterMembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MePresenter get() {
    // Each call makes a new instance; member injection runs after the constructor has finished.
    return MembersInjectors.injectMembers(
        mePresenterMembersInjector,
        new MePresenter(
            viewProvider.get(), repositoryProvider.get()));
  }

  /**
   * Static entry point that wraps the injector and the two providers in a new factory.
   */
  public static Factory<MePresenter> create(
      MembersInjector<MePresenter> mePresenterMembersInjector,
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new MePresenter_Factory(mePresenterMembersInjector, viewProvider, repositoryProvider);
  }
}
