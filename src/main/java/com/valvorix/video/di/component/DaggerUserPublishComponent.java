/*
 * Produces VideosPresenter objects that need three collaborators: a view from a
 * UserPublishPresenterModule, and both a VideosRepository and a CollectionRepository from an
 * ApplicationComponent. The Builder requires the module and the ApplicationComponent before
 * build() succeeds. The constructor sets up one provider for each collaborator, with both
 * repository providers reading the same ApplicationComponent. getVideosPresenter() pulls each
 * provider once per call, in the order view, videos, collection, and hands the results to a new
 * presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.di.module.UserPublishPresenterModule_ProvideVideosPublishViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.profile.VideosContract;
import com.valvorix.video.uimodule.profile.VideosPresenter;
import com.valvorix.video.uimodule.profile.VideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserPublishComponent implements UserPublishComponent {
  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<VideosContract.View> provideVideosPublishViewProvider;

  private Provider<VideosPresenter> videosPresenterProvider;

  private DaggerUserPublishComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The view provider depends only on the module, and the two repository providers depend only
    // on the ApplicationComponent, so the order of these assignments matters only for the
    // presenter factory at the end.
    this.provideVideosPublishViewProvider =
        UserPublishPresenterModule_ProvideVideosPublishViewFactory.create(
            builder.userPublishPresenterModule);
    this.getVideosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);
    this.getCollectionRepositoryProvider =
        new CollectionRepositoryProvider(builder.applicationComponent);
    // The factory receives the three providers in the same order the presenter's constructor takes
    // them: view, videos repository, collection repository.
    this.videosPresenterProvider =
        VideosPresenter_Factory.create(
            provideVideosPublishViewProvider,
            getVideosRepositoryProvider,
            getCollectionRepositoryProvider);
  }

  @Override
  public VideosPresenter getVideosPresenter() {
    // Arguments follow the constructor order; swapping the two repository providers would not
    // compile, because their types differ.
    return new VideosPresenter(
        provideVideosPublishViewProvider.get(),
        getVideosRepositoryProvider.get(),
        getCollectionRepositoryProvider.get());
  }

  public static final class Builder {
    private UserPublishPresenterModule userPublishPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UserPublishComponent build() {
      // When both inputs are missing, only the module is reported, since its check runs first and
      // throws.
      if (userPublishPresenterModule == null) {
        throw new IllegalStateException(
            UserPublishPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserPublishComponent(this);
    }

    public Builder userPublishPresenterModule(
        UserPublishPresenterModule userPublishPresenterModule) {
      // A null module fails here rather than being stored, so build() only sees null when this
      // setter was never called.
      this.userPublishPresenterModule = Preconditions.checkNotNull(userPublishPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each get() makes a fresh call to getVideosRepository() and keeps only the ApplicationComponent
   * reference.
   */
  private static class VideosRepositoryProvider implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    VideosRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Mirrors the videos adapter, delegating to getCollectionRepository() on each get().
   */
  private static class CollectionRepositoryProvider implements Provider<CollectionRepository> {
    private final ApplicationComponent applicationComponent;

    CollectionRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CollectionRepository get() {
      // A null collection repository fails here with this message before any presenter is built.
      return Preconditions.checkNotNull(
          applicationComponent.getCollectionRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
