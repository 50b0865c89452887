/*
 * Builds the player screen's two presenters from one view binding and three repositories read from
 * an ApplicationComponent. A Builder collects the PlayPresenterModule2 and the
 * ApplicationComponent, build() checks both and passes itself to the private constructor, and
 * initialize() wires the providers once, in dependency order. LocalPlayerPresenter2 and
 * PlayerPresenter2 share the same view and repository providers, so both presenters draw on the
 * same sources.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayPresenterModule2;
import com.valvorix.video.di.module.PlayPresenterModule2_ProvidePlayViewFactory;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.localplayer.LocalPlayerPresenter2;
import com.valvorix.video.uimodule.localplayer.LocalPlayerPresenter2_Factory;
import com.valvorix.video.uimodule.player.PlayerContract2;
import com.valvorix.video.uimodule.player.PlayerPresenter2;
import com.valvorix.video.uimodule.player.PlayerPresenter2_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPlayerViewComponent2 implements PlayerViewComponent2 {
  private Provider<PlayerContract2.View> providePlayViewProvider;

  /**
   * Each repository provider goes back to the ApplicationComponent on every get() and keeps no
   * instance of its own, so the component's own instance policy still holds.
   */
  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<PlayHistoryRepository> getPlayHistoryRepositoryProvider;

  /**
   * Neither presenter provider is wrapped in a caching provider, so each getter call asks its
   * factory again.
   */
  private Provider<LocalPlayerPresenter2> localPlayerPresenter2Provider;

  private Provider<PlayerPresenter2> playerPresenter2Provider;

  /**
   * Only reachable through Builder.build(), which has already checked that both inputs are set.
   */
  private DaggerPlayerViewComponent2(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and repository providers must be assigned before the presenter factories are created,
   * because create() receives the provider references as they stand at that moment; moving the
   * factory steps up would hand them null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providePlayViewProvider =
        PlayPresenterModule2_ProvidePlayViewFactory.create(builder.playPresenterModule2);

    this.getVideoDetailsRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository(
            builder.applicationComponent);

    this.getVideosRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(
            builder.applicationComponent);

    this.getPlayHistoryRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getPlayHistoryRepository(
            builder.applicationComponent);

    // The no-op members injector means nothing is injected into fields or methods of
    // LocalPlayerPresenter2 after construction, while PlayerPresenter2's factory takes the same
    // four providers without one.
    this.localPlayerPresenter2Provider =
        LocalPlayerPresenter2_Factory.create(
            MembersInjectors.<LocalPlayerPresenter2>noOp(),
            providePlayViewProvider,
            getVideoDetailsRepositoryProvider,
            getVideosRepositoryProvider,
            getPlayHistoryRepositoryProvider);

    this.playerPresenter2Provider =
        PlayerPresenter2_Factory.create(
            providePlayViewProvider,
            getVideoDetailsRepositoryProvider,
            getVideosRepositoryProvider,
            getPlayHistoryRepositoryProvider);
  }

  @Override
  public LocalPlayerPresenter2 getLocalPlayerPresenter() {
    return localPlayerPresenter2Provider.get();
  }

  @Override
  public PlayerPresenter2 getPlayPresenter() {
    return playerPresenter2Provider.get();
  }

  /**
   * Collects the two inputs; each setter rejects null at once with a NullPointerException from
   * Preconditions.checkNotNull, and a setter called twice keeps the last value.
   */
  public static final class Builder {
    private PlayPresenterModule2 playPresenterModule2;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the first unset input, and checks the module before
     * the application component; with neither set, the message names PlayPresenterModule2.
     */
    public PlayerViewComponent2 build() {
      if (playPresenterModule2 == null) {
        throw new IllegalStateException(
            PlayPresenterModule2.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayerViewComponent2(this);
    }

    public Builder playPresenterModule2(PlayPresenterModule2 playPresenterModule2) {
      this.playPresenterModule2 = Preconditions.checkNotNull(playPresenterModule2);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts ApplicationComponent.getVideoDetailsRepository() to a Provider; the three adapter
   * classes differ only in the getter they call.
   */
  private static class com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository
      implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      // A null from the component getter becomes a NullPointerException carrying this message when
      // a presenter is built, not when build() runs.
      return Preconditions.checkNotNull(
          applicationComponent.getVideoDetailsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class com_valvorix_video_di_component_ApplicationComponent_getPlayHistoryRepository
      implements Provider<PlayHistoryRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getPlayHistoryRepository(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PlayHistoryRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPlayHistoryRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
