package com.valvorix.video.uimodule.videoclipsinfo;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for VideoClipsInfoPresenter. It holds one provider per constructor parameter. On
 * each get() it asks every provider for a value and passes the values in constructor order to
 * build a new presenter.
 */
public final class VideoClipsInfoPresenter_Factory implements Factory<VideoClipsInfoPresenter> {
  private final Provider<VideoClipsInfoContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  /**
   * Providers are only stored here and not called, so nothing is built until get().
   */
  public VideoClipsInfoPresenter_Factory(
      Provider<VideoClipsInfoContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.postRepositoryProvider = postRepositoryProvider;
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
  }

  @Override
  public VideoClipsInfoPresenter get() {
    // Arguments follow the constructor's order: view, user repository, post repository, videos
    // repository, video details repository. Each has its own type, so a mismatch fails at compile
    // time.
    return new VideoClipsInfoPresenter(
        viewProvider.get(),
        userRepositoryProvider.get(),
        postRepositoryProvider.get(),
        videosRepositoryProvider.get(),
        videoDetailsRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor, but the result is typed as Factory.
   */
  public static Factory<VideoClipsInfoPresenter> create(
      Provider<VideoClipsInfoContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    return new VideoClipsInfoPresenter_Factory(
        viewProvider,
        userRepositoryProvider,
        postRepositoryProvider,
        videosRepositoryProvider,
        videoDetailsRepositoryProvider);
  }
}
