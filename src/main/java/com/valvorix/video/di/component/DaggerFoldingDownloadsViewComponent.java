/*
 * Produces a DownloadingOverviewPresenter from a FoldingDownloadsPresenterModule, which supplies
 * the view, and an ApplicationComponent, which supplies a DownloadsRepository and a
 * VideoDetailsRepository. Builder gathers the two inputs, and build stops with an
 * IllegalStateException if either is absent. The private constructor calls initialize, which
 * creates one Provider per dependency. getFoldingDownloadsPresenter draws from them to build each
 * presenter. The interface is FoldingDownloadsViewComponent, yet the object it returns is a
 * DownloadingOverviewPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.di.module.FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.download.DownloadingOverviewContract;
import com.valvorix.video.uimodule.download.DownloadingOverviewPresenter;
import com.valvorix.video.uimodule.download.DownloadingOverviewPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFoldingDownloadsViewComponent implements FoldingDownloadsViewComponent {
  /**
   * Yields a DownloadingOverviewContract.View from the module reference captured in initialize.
   */
  private Provider<DownloadingOverviewContract.View> providesFoldingDownloadsViewProvider;

  /**
   * Filled through ApplicationComponent.getStatsRepository, which returns a DownloadsRepository.
   * Here it is the presenter's second argument, not its third.
   */
  private Provider<DownloadsRepository> getStatsRepositoryProvider;

  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<DownloadingOverviewPresenter> downloadingOverviewPresenterProvider;

  private DaggerFoldingDownloadsViewComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.providesFoldingDownloadsViewProvider = FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory.create(builder.foldingDownloadsPresenterModule);

    this.getStatsRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getStatsRepository(builder.applicationComponent);

    // These adapter classes are private to this component, so they are separate from any
    // same-named classes elsewhere.
    this.getVideoDetailsRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository(builder.applicationComponent);

    this.downloadingOverviewPresenterProvider = DownloadingOverviewPresenter_Factory.create(providesFoldingDownloadsViewProvider, getStatsRepositoryProvider, getVideoDetailsRepositoryProvider);
  }

  @Override
  public DownloadingOverviewPresenter getFoldingDownloadsPresenter() {
    // Order here is view, downloads repository, video details repository, which is the reverse
    // repository order of the downloading viewer presenter. Swapping the two would not compile,
    // because their types differ. A new presenter is made on every call.
    return new DownloadingOverviewPresenter(providesFoldingDownloadsViewProvider.get(), getStatsRepositoryProvider.get(), getVideoDetailsRepositoryProvider.get());
  }

  public static final class Builder {
    private FoldingDownloadsPresenterModule foldingDownloadsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module is checked before the application component, so the module is the one reported
     * when both are missing.
     */
    public FoldingDownloadsViewComponent build() {
      if (foldingDownloadsPresenterModule == null) {
        throw new IllegalStateException(FoldingDownloadsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFoldingDownloadsViewComponent(this);
    }

    public Builder foldingDownloadsPresenterModule(FoldingDownloadsPresenterModule foldingDownloadsPresenterModule) {
      // Rejects null straight away with a NullPointerException; calling again replaces the module.
      this.foldingDownloadsPresenterModule = Preconditions.checkNotNull(foldingDownloadsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      // No caching here: each get asks the application component, and a null result becomes a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(applicationComponent.getVideoDetailsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_valvorix_video_di_component_ApplicationComponent_getStatsRepository implements Provider<DownloadsRepository> {
    private final ApplicationComponent applicationComponent;

    com_valvorix_video_di_component_ApplicationComponent_getStatsRepository(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DownloadsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getStatsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
