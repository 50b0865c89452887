/*
 * Dagger factory for the player presenter. It keeps providers rather than instances, and each get
 * call pulls a view and a repository and builds a new presenter.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortPlayerPresenter_Factory implements Factory<ShortPlayerPresenter> {
  private final Provider<ShortPlayerContract.View> viewProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  public ShortPlayerPresenter_Factory(Provider<ShortPlayerContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public ShortPlayerPresenter get() {
    // Providers are read only here, so each presenter gets whatever they supply at call time.
    return new ShortPlayerPresenter(viewProvider.get(), postRepositoryProvider.get());
  }

  public static Factory<ShortPlayerPresenter> create(Provider<ShortPlayerContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider) {
    return new ShortPlayerPresenter_Factory(viewProvider, postRepositoryProvider);
  }
}
