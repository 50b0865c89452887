/*
 * Implements ActivityComponent by wiring providers once, at construction, and then assembling
 * presenters on demand. The builder must receive both an ActivityModule, which supplies the
 * CommonView, and an ApplicationComponent, whose repository getters are wrapped in small Provider
 * adapters. initialize() chains these providers into presenter factories; three getters call
 * presenter constructors directly with values pulled from the providers, while
 * getUserCommentsPresenter goes through its factory. Every repository lookup is forwarded to the
 * ApplicationComponent at the moment a presenter is built.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.di.module.ActivityModule_ProvideViewFactory;
import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.comment.CommentPresenter;
import com.valvorix.video.uimodule.comment.CommentPresenter_Factory;
import com.valvorix.video.uimodule.comment.UserCommentsPresenter;
import com.valvorix.video.uimodule.comment.UserCommentsPresenter_Factory;
import com.valvorix.video.uimodule.subscribe.DiscoverVideosPresenter;
import com.valvorix.video.uimodule.subscribe.DiscoverVideosPresenter_Factory;
import com.valvorix.video.uimodule.videodetails.VideoDetailPresenter;
import com.valvorix.video.uimodule.videodetails.VideoDetailPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * View source shared by all four presenters; filled from the factory over the ActivityModule.
   */
  private Provider<CommonView> provideViewProvider;

  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<VideoDetailPresenter> videoDetailPresenterProvider;

  private Provider<CommentRepository> getCommentRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<CommentPresenter> commentPresenterProvider;

  private Provider<UserCommentsPresenter> userCommentsPresenterProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<DiscoverVideosPresenter> discoverVideosPresenterProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked that both
   * inputs are present.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory receives the provider fields as they stand when
   * create() runs, so a view or repository provider must be assigned before any factory that takes
   * it, or the factory would hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        ActivityModule_ProvideViewFactory.create(builder.activityModule);

    // Adapter over ApplicationComponent.getVideoDetailsRepository(); it holds the component, not
    // the repository, so the lookup happens on each get().
    this.getVideoDetailsRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository(
            builder.applicationComponent);

    this.videoDetailPresenterProvider =
        VideoDetailPresenter_Factory.create(
            provideViewProvider, getVideoDetailsRepositoryProvider);

    this.getCommentRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getCommentRepository(
            builder.applicationComponent);

    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    // Takes four providers in the same order as the CommentPresenter constructor arguments in
    // getDetailCommentPresenter: view, comments, video details, users.
    this.commentPresenterProvider =
        CommentPresenter_Factory.create(
            provideViewProvider,
            getCommentRepositoryProvider,
            getVideoDetailsRepositoryProvider,
            getUserRepositoryProvider);

    // The no-op members injector performs no field or method injection, so the presenter receives
    // everything through its constructor arguments.
    this.userCommentsPresenterProvider =
        UserCommentsPresenter_Factory.create(
            MembersInjectors.<UserCommentsPresenter>noOp(),
            provideViewProvider,
            getCommentRepositoryProvider,
            getVideoDetailsRepositoryProvider,
            getUserRepositoryProvider);

    this.getVideosRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(
            builder.applicationComponent);

    this.discoverVideosPresenterProvider =
        DiscoverVideosPresenter_Factory.create(
            provideViewProvider, getVideosRepositoryProvider);
  }

  /**
   * Each call returns a new VideoDetailPresenter built with the new keyword from the view provider
   * and the application component's video details repository.
   */
  @Override
  public VideoDetailPresenter getVideoDetailPresenter() {
    return new VideoDetailPresenter(provideViewProvider.get(),
        getVideoDetailsRepositoryProvider.get());
  }

  /**
   * A new instance per call; a null repository from the application component surfaces here as a
   * NullPointerException thrown by the adapter's get().
   */
  @Override
  public CommentPresenter getDetailCommentPresenter() {
    return new CommentPresenter(provideViewProvider.get(),
        getCommentRepositoryProvider.get(),
        getVideoDetailsRepositoryProvider.get(),
        getUserRepositoryProvider.get());
  }

  @Override
  public UserCommentsPresenter getUserCommentsPresenter() {
    // Delegates to the factory created in initialize(), which was given the no-op members injector
    // and the same four providers.
    return userCommentsPresenterProvider.get();
  }

  /**
   * Like the other direct getters, builds a new presenter per call from the view and the videos
   * repository.
   */
  @Override
  public DiscoverVideosPresenter getDiscoverVideosPresenter() {
    return new DiscoverVideosPresenter(provideViewProvider.get(),
        getVideosRepositoryProvider.get());
  }

  /**
   * Collects the two required inputs; setters may be called in any order and may be repeated, with
   * the last value kept.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;
    private Builder() {
    }

    /**
     * Fails with IllegalStateException naming the missing type when either input was never set,
     * checking the module first.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected here, at the setter, with a NullPointerException rather than deferred to
      // build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Bridge from ApplicationComponent.getVideosRepository() to the Provider interface the factories
   * expect.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getVideosRepository implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      // Calls the component on every get(); a null result throws NullPointerException with the
      // given message instead of passing null into a presenter.
      return Preconditions.checkNotNull(applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getUserRepository implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getUserRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getCommentRepository implements Provider<CommentRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getCommentRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CommentRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getCommentRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getVideoDetailsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
