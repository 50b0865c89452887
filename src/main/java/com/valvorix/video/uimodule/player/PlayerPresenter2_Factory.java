/*
 * Dagger factory that builds a new PlayerPresenter2 on each get, taking the view and the three
 * repositories from their providers at that moment.
 */
package com.valvorix.video.uimodule.player;

import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenter2_Factory implements Factory<PlayerPresenter2> {
  private final Provider<PlayerContract2.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<PlayHistoryRepository> phRepoProvider;

  public PlayerPresenter2_Factory(
      Provider<PlayerContract2.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<PlayHistoryRepository> phRepoProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.phRepoProvider = phRepoProvider;
  }

  @Override
  public PlayerPresenter2 get() {
    // Arguments follow the constructor order: view, details repository, playlist repository,
    // history repository.
    return new PlayerPresenter2(
        viewProvider.get(),
        repositoryProvider.get(),
        videosRepositoryProvider.get(),
        phRepoProvider.get());
  }

  /**
   * Static entry point that wraps the four providers; it is equivalent to calling the constructor.
   */
  public static Factory<PlayerPresenter2> create(
      Provider<PlayerContract2.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<PlayHistoryRepository> phRepoProvider) {
    return new PlayerPresenter2_Factory(
        viewProvider, repositoryProvider, videosRepositoryProvider, phRepoProvider);
  }
}
