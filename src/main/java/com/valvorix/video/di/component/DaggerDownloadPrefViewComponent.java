/*
 * Builds a DownloadPrefPresenter from a view supplied by a DownloadPrefPresenterModule and from
 * three repositories, for video details, videos and downloads, all read from one
 * ApplicationComponent. A Builder gathers the module and the component, and build() refuses to
 * proceed unless both are set. initialize then wraps each source in a Provider, and
 * getDownloadPrefPresenter constructs a new presenter on every call by invoking each provider
 * once, in constructor order.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.di.module.DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.download.DownloadPrefContract;
import com.valvorix.video.uimodule.download.DownloadPrefPresenter;
import com.valvorix.video.uimodule.download.DownloadPrefPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDownloadPrefViewComponent implements DownloadPrefViewComponent {
    private Provider<DownloadPrefContract.View> provideDownloadPrefViewProvider;
    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;
    private Provider<VideosRepository> getVideosRepositoryProvider;
    /**
     * Holds a DownloadsRepository provider under this name. Its value comes from the component's
     * getStatsRepository method, through DownloadsRepositoryProvider.
     */
    private Provider<DownloadsRepository> getStatsRepositoryProvider;
    private Provider<DownloadPrefPresenter> downloadPrefPresenterProvider;

    private DaggerDownloadPrefViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called only from the private constructor once build() has passed, so all three repository
     * providers share a non-null component and the view provider wraps a non-null module.
     */
    private void initialize(final Builder builder) {
        this.provideDownloadPrefViewProvider = DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory
                .create(builder.downloadPrefPresenterModule);
        this.getVideoDetailsRepositoryProvider =
                new VideoDetailsRepositoryProvider(builder.applicationComponent);
        this.getVideosRepositoryProvider =
                new VideosRepositoryProvider(builder.applicationComponent);
        this.getStatsRepositoryProvider =
                new DownloadsRepositoryProvider(builder.applicationComponent);
        this.downloadPrefPresenterProvider = DownloadPrefPresenter_Factory.create(
                provideDownloadPrefViewProvider,
                getVideoDetailsRepositoryProvider,
                getVideosRepositoryProvider,
                getStatsRepositoryProvider);
    }

    @Override
    public DownloadPrefPresenter getDownloadPrefPresenter() {
        // Argument order is view, video details, videos, downloads, matching the constructor.
        // Evaluation is left to right, so if the video details provider throws, the videos and
        // downloads repositories are never requested.
        return new DownloadPrefPresenter(
                provideDownloadPrefViewProvider.get(),
                getVideoDetailsRepositoryProvider.get(),
                getVideosRepositoryProvider.get(),
                getStatsRepositoryProvider.get());
    }

    public static final class Builder {
        private DownloadPrefPresenterModule downloadPrefPresenterModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * A Builder missing the module, the component or both fails on the first missing one, with
         * an IllegalStateException naming its canonical name. For example, if neither is set, the
         * message names DownloadPrefPresenterModule.
         */
        public DownloadPrefViewComponent build() {
            if (downloadPrefPresenterModule == null) {
                throw new IllegalStateException(
                        DownloadPrefPresenterModule.class.getCanonicalName()
                                + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDownloadPrefViewComponent(this);
        }

        /**
         * Null is rejected at once with a NullPointerException from checkNotNull, and calling this
         * again replaces the earlier module.
         */
        public Builder downloadPrefPresenterModule(DownloadPrefPresenterModule downloadPrefPresenterModule) {
            this.downloadPrefPresenterModule = Preconditions
                    .checkNotNull(downloadPrefPresenterModule);
            return this;
        }

        /**
         * Same contract as the module setter. This component feeds all three repository providers.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Reads getStatsRepository on every get(), despite the class name, and rejects a null result
     * with a NullPointerException carrying the message below.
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
     * Calls getVideosRepository anew on each get(). Whether that yields a shared instance depends
     * on the component.
     */
    private static class VideosRepositoryProvider implements Provider<VideosRepository> {
        private final ApplicationComponent applicationComponent;

        VideosRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public VideosRepository get() {
            return Preconditions.checkNotNull(applicationComponent.getVideosRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Calls getVideoDetailsRepository per get() and turns a null return into a
     * NullPointerException.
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
