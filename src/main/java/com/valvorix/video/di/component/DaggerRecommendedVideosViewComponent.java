/*
 * Supplies RecommendedVideosPresenterImpl for the recommended videos screen from a view bound by
 * RecommendVideosPresenterModule and the VideosRepository of an ApplicationComponent. The Builder
 * collects both inputs, build() refuses to go on without either, and initialize() sets up the
 * providers that getVideosPresenter() later reads.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.RecommendVideosPresenterModule;
import com.valvorix.video.di.module.RecommendVideosPresenterModule_ProvidePlayViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.recommendedvideos.RecommendedVideosContract;
import com.valvorix.video.uimodule.recommendedvideos.RecommendedVideosPresenterImpl;
import com.valvorix.video.uimodule.recommendedvideos.RecommendedVideosPresenterImpl_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecommendedVideosViewComponent implements RecommendedVideosViewComponent {
  private Provider<RecommendedVideosContract.View> providePlayViewProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<RecommendedVideosPresenterImpl> recommendedVideosPresenterImplProvider;

  private DaggerRecommendedVideosViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and repository providers are set here once; the presenter getter reads them on each
   * call, so they must exist before any getter runs, and the constructor makes sure of that.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providePlayViewProvider =
        RecommendVideosPresenterModule_ProvidePlayViewFactory.create(
            builder.recommendVideosPresenterModule);

    this.getVideosRepositoryProvider =
        new com_valvorix_video_di_component_ApplicationComponent_getVideosRepository(
            builder.applicationComponent);

    this.recommendedVideosPresenterImplProvider =
        RecommendedVideosPresenterImpl_Factory.create(
            providePlayViewProvider, getVideosRepositoryProvider);
  }

  /**
   * Calls the presenter constructor directly with a fresh get() from each provider, so each call
   * gives a new presenter and asks the ApplicationComponent for the repository again.
   */
  @Override
  public RecommendedVideosPresenterImpl getVideosPresenter() {
    return new RecommendedVideosPresenterImpl(
        providePlayViewProvider.get(), getVideosRepositoryProvider.get());
  }

  public static final class Builder {
    private RecommendVideosPresenterModule recommendVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks the module before the application component and throws IllegalStateException for the
     * first one missing, with that class's canonical name followed by " must be set".
     */
    public RecommendedVideosViewComponent build() {
      if (recommendVideosPresenterModule == null) {
        throw new IllegalStateException(
            RecommendVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecommendedVideosViewComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * so build() only finds a field unset when its setter was never called.
     */
    public Builder recommendVideosPresenterModule(
        RecommendVideosPresenterModule recommendVideosPresenterModule) {
      this.recommendVideosPresenterModule =
          Preconditions.checkNotNull(recommendVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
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
      // A null repository from the component shows up here as a NullPointerException with this
      // message when a presenter is requested.
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
