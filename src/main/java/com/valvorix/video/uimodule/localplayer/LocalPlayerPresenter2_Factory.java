/*
 * Builds LocalPlayerPresenter2 instances for Dagger. Each get pulls a fresh value from the view,
 * details repository, videos repository and play history providers. It passes them to the
 * constructor in that order, then runs the members injector on the new presenter before returning
 * it. create is a static shortcut for the constructor.
 */
package com.valvorix.video.uimodule.localplayer;

import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.player.PlayerContract2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LocalPlayerPresenter2_Factory implements Factory<LocalPlayerPresenter2> {
  /**
   * Applies any field or method injection the presenter declares, after it is constructed.
   */
  private final MembersInjector<LocalPlayerPresenter2> localPlayerPresenter2MembersInjector;

  private final Provider<PlayerContract2.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<PlayHistoryRepository> phRepoProvider;

  public LocalPlayerPresenter2_Factory(
      MembersInjector<LocalPlayerPresenter2> localPlayerPresenter2MembersInjector,
      Provider<PlayerContract2.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<PlayHistoryRepository> phRepoProvider) {
    this.localPlayerPresenter2MembersInjector = localPlayerPresenter2MembersInjector;
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.phRepoProvider = phRepoProvider;
  }

  @Override
  public LocalPlayerPresenter2 get() {
    return MembersInjectors.injectMembers(
        localPlayerPresenter2MembersInjector,
        new LocalPlayerPresenter2(
            viewProvider.get(),
            repositoryProvider.get(),
            videosRepositoryProvider.get(),
            phRepoProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor and passes them on unchanged.
   */
  public static Factory<LocalPlayerPresenter2> create(
      MembersInjector<LocalPlayerPresenter2> localPlayerPresenter2MembersInjector,
      Provider<PlayerContract2.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<PlayHistoryRepository> phRepoProvider) {
    return new LocalPlayerPresenter2_Factory(
        localPlayerPresenter2MembersInjector,
        viewProvider,
        repositoryProvider,
        videosRepositoryProvider,
        phRepoProvider);
  }
}
