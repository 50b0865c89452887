/*
 * Produces ShowNowPresenter objects by combining a ShowNowContract.View from
 * ShowNowPresenterModule with three repositories taken from an ApplicationComponent: users,
 * ShowNow data and videos. Callers obtain a Builder via builder(), supply both the module and the
 * application component, and call build(), which throws IllegalStateException when either is
 * missing. The constructor's single initialize pass stores one provider per dependency, each
 * reading from the references held by the builder at that moment. Every getShowNowPresenter call
 * pulls all four values again and constructs a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ShowNowPresenterModule;
import com.valvorix.video.di.module.ShowNowPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.shownow.ShowNowContract;
import com.valvorix.video.uimodule.shownow.ShowNowPresenter;
import com.valvorix.video.uimodule.shownow.ShowNowPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShowNowComponent implements ShowNowComponent {
  private Provider<ShowNowContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<ShowNowRepository> getShowNowRepositoryProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<ShowNowPresenter> showNowPresenterProvider;

  /**
   * Reachable only from Builder.build(), after both builder fields have been checked for null.
   */
  private DaggerShowNowComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Captures the module reference now, so replacing it on the builder afterwards has no effect
    // on this component.
    this.provideUpdateInfoViewProvider =
        ShowNowPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.showNowPresenterModule);

    // The three repository providers below all hold the same ApplicationComponent and fetch from
    // it lazily, on each get rather than here.
    this.getUserRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
            builder.applicationComponent);

    this.getShowNowRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getShowNowRepository(
            builder.applicationComponent);

    this.getVideosRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(
            builder.applicationComponent);

    // Must come after all four inputs are assigned, since create takes the provider references as
    // they are at this instant.
    this.showNowPresenterProvider =
        ShowNowPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            getUserRepositoryProvider,
            getShowNowRepositoryProvider,
            getVideosRepositoryProvider);
  }

  @Override
  public ShowNowPresenter getShowNowPresenter() {
    // Argument order is view, user repository, ShowNow repository, then videos repository,
    // matching the constructor. Each call asks every provider again, so four lookups happen per
    // presenter, and a null repository from ApplicationComponent throws NullPointerException here.
    return new ShowNowPresenter(
        provideUpdateInfoViewProvider.get(),
        getUserRepositoryProvider.get(),
        getShowNowRepositoryProvider.get(),
        getVideosRepositoryProvider.get());
  }

  public static final class Builder {
    private ShowNowPresenterModule showNowPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ShowNowComponent build() {
      // The module check comes first, so with nothing set the exception mentions
      // ShowNowPresenterModule.
      if (showNowPresenterModule == null) {
        throw new IllegalStateException(
            ShowNowPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() creates an independent component, although repeated builds from one builder
      // share the same module and application component.
      return new DaggerShowNowComponent(this);
    }

    public Builder showNowPresenterModule(ShowNowPresenterModule showNowPresenterModule) {
      // A null argument fails here with NullPointerException instead of in build(); setting twice
      // keeps the last module.
      this.showNowPresenterModule = Preconditions.checkNotNull(showNowPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // The same application component serves all three repository providers.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Turns ApplicationComponent.getUserRepository into a Provider; it holds no cache, so every get
   * delegates again.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getUserRepository
      implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getUserRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null result is rejected with the given message each time it occurs.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to getShowNowRepository on every get and rejects a null result the same way.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getShowNowRepository
      implements Provider<ShowNowRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getShowNowRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ShowNowRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getShowNowRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to getVideosRepository on every get, again rejecting a null result.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getVideosRepository
      implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
