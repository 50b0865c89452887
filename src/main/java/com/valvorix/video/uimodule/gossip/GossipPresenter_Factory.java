/*
 * Dagger factory that builds a new GossipPresenter on each get call, taking the view and
 * repository from their providers at that moment rather than when the factory is built.
 */
package com.valvorix.video.uimodule.gossip;

import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GossipPresenter_Factory implements Factory<GossipPresenter> {

  private final Provider<GossipContract.View> viewProvider;
  private final Provider<PostsRepository> postsRepositoryProvider;

  public GossipPresenter_Factory(Provider<GossipContract.View> viewProvider,
      Provider<PostsRepository> postsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
  }

  @Override
  public GossipPresenter get() {
    return new GossipPresenter(viewProvider.get(), postsRepositoryProvider.get());
  }

  /**
   * Static helper that wraps the two providers in a new factory.
   */
  public static Factory<GossipPresenter> create(Provider<GossipContract.View> viewProvider,
      Provider<PostsRepository> postsRepositoryProvider) {
    return new GossipPresenter_Factory(viewProvider, postsRepositoryProvider);
  }
}
