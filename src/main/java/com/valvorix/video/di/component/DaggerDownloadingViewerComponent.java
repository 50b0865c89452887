/*
 * Builds a DownloadingViewerPresenter from two inputs given to Builder: a
 * DownloadingViewerPresenterModule, which supplies the view, and an ApplicationComponent, which
 * supplies a VideoDetailsRepository and a DownloadsRepository. Builder.build checks that both
 * inputs are set. The private constructor then runs initialize, which wraps each source in a
 * Provider field. getDownloadingViewerPresenter reads those providers and passes the three values
 * to the presenter constructor.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.di.module.DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.download.DownloadingViewerContract;
import com.valvorix.video.uimodule.download.DownloadingViewerPresenter;
import com.valvorix.video.uimodule.download.DownloadingViewerPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDownloadingViewerComponent implements DownloadingViewerComponent {
  /**
   * Assigned once in initialize and read on every getDownloadingViewerPresenter call. The module
   * reference is taken from the Builder at that moment, so later Builder changes do not reach this
   * component.
   */
  private Provider<DownloadingViewerContract.View> provideDownloadingViewerViewProvider;

  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  /**
   * Takes its name from ApplicationComponent.getStatsRepository, which returns a
   * DownloadsRepository. It fills the presenter's third argument.
   */
  private Provider<DownloadsRepository> getStatsRepositoryProvider;

  private Provider<DownloadingViewerPresenter> downloadingViewerPresenterProvider;

  private DaggerDownloadingViewerComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideDownloadingViewerViewProvider = DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory.create(builder.downloadingViewerPresenterModule);

    // Both repository providers wrap the same ApplicationComponent, but neither calls it here. A
    // repository is fetched only when get runs.
    this.getVideoDetailsRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getVideoDetailsRepository(builder.applicationComponent);

    this.getStatsRepositoryProvider = new com_valvorix_video_di_component_ApplicationComponent_getStatsRepository(builder.applicationComponent);

    this.downloadingViewerPresenterProvider = DownloadingViewerPresenter_Factory.create(provideDownloadingViewerViewProvider, getVideoDetailsRepositoryProvider, getStatsRepositoryProvider);
  }

  @Override
  public DownloadingViewerPresenter getDownloadingViewerPresenter() {
    // Each call builds a new presenter and asks all three providers again. The argument order is
    // view, video details, downloads, and it must match the presenter constructor.
    return new DownloadingViewerPresenter(provideDownloadingViewerViewProvider.get(), getVideoDetailsRepositoryProvider.get(), getStatsRepositoryProvider.get());
  }

  public static final class Builder {
    private DownloadingViewerPresenterModule downloadingViewerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module is checked first, so if neither input was set the exception names
     * DownloadingViewerPresenterModule. Each successful call returns a new component built from
     * the Builder's current fields.
     */
    public DownloadingViewerComponent build() {
      if (downloadingViewerPresenterModule == null) {
        throw new IllegalStateException(DownloadingViewerPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDownloadingViewerComponent(this);
    }

    /**
     * A null argument fails here with a NullPointerException rather than later in build. Calling
     * this again replaces the earlier module.
     */
    public Builder downloadingViewerPresenterModule(DownloadingViewerPresenterModule downloadingViewerPresenterModule) {
      this.downloadingViewerPresenterModule = Preconditions.checkNotNull(downloadingViewerPresenterModule);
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
      // Calls the application component on every get, so nothing is cached at this level. A null
      // result raises a NullPointerException carrying this message.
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
