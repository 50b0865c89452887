/*
 * Builds `NewDetailPresenter` for dependency injection. Each `get()` takes a fresh value from each
 * of the three providers and constructs a new presenter, so no instance is shared between calls.
 * `create` is a static entry point that wraps the same three providers.
 */
package com.valvorix.video.uimodule.newvideodetail;

import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDetailPresenter_Factory implements Factory<NewDetailPresenter> {
    private final Provider<NewDetailContract.View> viewProvider;
    private final Provider<VideoDetailsRepository> repositoryProvider;
    private final Provider<VideosRepository> videosRepositoryProvider;
    public NewDetailPresenter_Factory(
            Provider<NewDetailContract.View> viewProvider,
            Provider<VideoDetailsRepository> repositoryProvider,
            Provider<VideosRepository> videosRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
        this.videosRepositoryProvider = videosRepositoryProvider;
    }

    @Override
    public NewDetailPresenter get() {
        // The provider values are passed in the presenter constructor's order: view, detail
        // repository, videos repository.
        return new NewDetailPresenter(
          viewProvider.get(), repositoryProvider.get(), videosRepositoryProvider.get());
    }

    public static Factory<NewDetailPresenter> create(
      Provider<NewDetailContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider) {
        return new NewDetailPresenter_Factory(viewProvider, repositoryProvider, videosRepositoryProvider);
    }
}
