/*
 * Builds a DownloadSeriesPresenter, returned by getDownloadViewerPresenter, from a view supplied
 * by a DownloadViewerPresenterModule and from video details and downloads repositories taken from
 * an ApplicationComponent. Callers must set both the module and the component on the Builder
 * before build(), which checks them and passes the Builder to the private constructor. initialize
 * wraps each dependency in a Provider, and each presenter request constructs a new presenter from
 * new get() calls.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.di.module.DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.download.DownloadSeriesContract;
import com.valvorix.video.uimodule.download.DownloadSeriesPresenter;
import com.valvorix.video.uimodule.download.DownloadSeriesPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDownloadViewerViewComponent implements DownloadViewerViewComponent {
    private Provider<DownloadSeriesContract.View> provideDownloadViewerViewProvider;
    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;
    /**
     * Holds the DownloadsRepository provider, whose value is read from the component's
     * getStatsRepository method.
     */
    private Provider<DownloadsRepository> getStatsRepositoryProvider;
    private Provider<DownloadSeriesPresenter> downloadSeriesPresenterProvider;

    private DaggerDownloadViewerViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs after build() has confirmed both builder fields are non-null. The two repository
     * providers share one component reference.
     */
    private void initialize(final Builder builder) {
        this.provideDownloadViewerViewProvider = DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory
                .create(builder.downloadViewerPresenterModule);
        this.getVideoDetailsRepositoryProvider =
                new VideoDetailsRepositoryProvider(builder.applicationComponent);
        this.getStatsRepositoryProvider =
                new DownloadsRepositoryProvider(builder.applicationComponent);
        this.downloadSeriesPresenterProvider = DownloadSeriesPresenter_Factory.create(
                provideDownloadViewerViewProvider,
                getVideoDetailsRepositoryProvider,
                getStatsRepositoryProvider);
    }

    @Override
    public DownloadSeriesPresenter getDownloadViewerPresenter() {
        // Evaluated left to right as view, video details, downloads, matching the constructor's
        // parameters. An exception from an earlier provider stops the later ones from being
        // called.
        return new DownloadSeriesPresenter(
                provideDownloadViewerViewProvider.get(),
                getVideoDetailsRepositoryProvider.get(),
                getStatsRepositoryProvider.get());
    }

    public static final class Builder {
        private DownloadViewerPresenterModule downloadViewerPresenterModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the first missing dependency's canonical name. The
         * module is checked before the component, so a Builder with neither set reports
         * DownloadViewerPresenterModule.
         */
        public DownloadViewerViewComponent build() {
            if (downloadViewerPresenterModule == null) {
                throw new IllegalStateException(
                        DownloadViewerPresenterModule.class.getCanonicalName()
                                + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDownloadViewerViewComponent(this);
        }

        /**
         * checkNotNull throws a NullPointerException on null, and a later call overwrites the
         * stored module.
         */
        public Builder downloadViewerPresenterModule(DownloadViewerPresenterModule downloadViewerPresenterModule) {
            this.downloadViewerPresenterModule = Preconditions
                    .checkNotNull(downloadViewerPresenterModule);
            return this;
        }

        /**
         * Required by build(), because both repository providers read from this component. Null is
         * rejected immediately.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Calls getStatsRepository on every get() and raises a NullPointerException with the message
     * below if the component returns null.
     */
    private static class DownloadsRepositoryProvider implements Provider<DownloadsRepository> {
        private final ApplicationComponent applicationComponent;

        DownloadsRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public DownloadsRepository get() {
            return Preconditions.checkNotNull(applicationComponent.getStatsRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Defers getVideoDetailsRepository until get() and rejects a null result the same way.
     */
    private static class VideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
        private final ApplicationComponent applicationComponent;

        VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public VideoDetailsRepository get() {
            return Preconditions.checkNotNull(applicationComponent.getVideoDetailsRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
