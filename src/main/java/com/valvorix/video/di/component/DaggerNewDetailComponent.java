package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewDetailPresenterModule;
import com.valvorix.video.di.module.NewDetailPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.newvideodetail.NewDetailContract;
import com.valvorix.video.uimodule.newvideodetail.NewDetailPresenter;
import com.valvorix.video.uimodule.newvideodetail.NewDetailPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewDetailComponent implements NewDetailComponent {
  private Provider<NewDetailContract.View> provideUpdateInfoViewProvider;

  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<NewDetailPresenter> newDetailPresenterProvider;

  private DaggerNewDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideUpdateInfoViewProvider =
        NewDetailPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.newDetailPresenterModule);

    // Each repository gets its own anonymous provider, but both read from the same
    // ApplicationComponent taken from the builder.
    this.getVideoDetailsRepositoryProvider =
        new Provider<VideoDetailsRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public VideoDetailsRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getVideoDetailsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getVideosRepositoryProvider =
        new Provider<VideosRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public VideosRepository get() {
            // Both repository lookups happen on each presenter request. If either accessor returns
            // null, the presenter is never constructed.
            return Preconditions.checkNotNull(
                applicationComponent.getVideosRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The argument order here matches the constructor order used in getNewDetailPresenter: view,
    // details repository, then videos repository.
    this.newDetailPresenterProvider =
        NewDetailPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            getVideoDetailsRepositoryProvider,
            getVideosRepositoryProvider);
  }

  @Override
  public NewDetailPresenter getNewDetailPresenter() {
    // Java evaluates these arguments left to right, so the view is obtained first. If the details
    // lookup fails, the videos repository is never requested.
    return new NewDetailPresenter(
        provideUpdateInfoViewProvider.get(),
        getVideoDetailsRepositoryProvider.get(),
        getVideosRepositoryProvider.get());
  }

  public static final class Builder {
    private NewDetailPresenterModule newDetailPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Example: setting only applicationComponent and calling build() throws an
     * IllegalStateException whose message is the module's canonical name followed by " must be
     * set".
     */
    public NewDetailComponent build() {
      if (newDetailPresenterModule == null) {
        throw new IllegalStateException(
            NewDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewDetailComponent(this);
    }

    public Builder newDetailPresenterModule(NewDetailPresenterModule newDetailPresenterModule) {
      this.newDetailPresenterModule = Preconditions.checkNotNull(newDetailPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
