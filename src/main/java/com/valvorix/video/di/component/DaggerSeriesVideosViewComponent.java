/*
 * Builds SeriesVideosPresenter objects from a SeriesVideosContract.View provided by a
 * SeriesVideosPresenterModule and a VideoDetailsRepository obtained from an ApplicationComponent.
 * Callers get a Builder through builder(), set both dependencies in any order, and call build(),
 * which throws IllegalStateException if either is unset. The constructor wires one provider for
 * the view and one for the repository. Each getSeriesVideosPresenter call reads both providers and
 * constructs a new presenter, so repeated calls return different objects.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.di.module.SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.download.SeriesVideosContract;
import com.valvorix.video.uimodule.download.SeriesVideosPresenter;
import com.valvorix.video.uimodule.download.SeriesVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSeriesVideosViewComponent implements SeriesVideosViewComponent {
    private Provider<SeriesVideosPresenter> seriesVideosPresenterProvider;
    private Provider<SeriesVideosContract.View> provideSeriesVideosViewProvider;
    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

    /**
     * Only Builder.build() calls this, after confirming both dependencies, so initialize reads
     * non-null fields.
     */
    private DaggerSeriesVideosViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The view is supplied through the module held by this factory, the same module object for
        // the component's whole life.
        this.provideSeriesVideosViewProvider =
                SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory.create(
                        builder.seriesVideosPresenterModule);
        this.getVideoDetailsRepositoryProvider =
                new Provider<VideoDetailsRepository>() {
                    // Captures the component once, when wiring runs; reassigning it on the Builder
                    // afterwards has no effect here.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public VideoDetailsRepository get() {
                        // Turns a null VideoDetailsRepository from the component into a
                        // NullPointerException with this message, raised when a presenter is
                        // requested.
                        return Preconditions.checkNotNull(
                                applicationComponent.getVideoDetailsRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.seriesVideosPresenterProvider =
                SeriesVideosPresenter_Factory.create(
                        provideSeriesVideosViewProvider, getVideoDetailsRepositoryProvider);
    }

    @Override
    public SeriesVideosPresenter getSeriesVideosPresenter() {
        // No caching: each call builds a separate presenter from the current view and repository
        // values.
        return new SeriesVideosPresenter(provideSeriesVideosViewProvider.get(),
                getVideoDetailsRepositoryProvider.get());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private SeriesVideosPresenterModule seriesVideosPresenterModule;

        private Builder() {
        }

        public SeriesVideosViewComponent build() {
            // Checking the module first means that with both unset the exception names
            // SeriesVideosPresenterModule.
            if (seriesVideosPresenterModule == null) {
                throw new IllegalStateException(
                        SeriesVideosPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSeriesVideosViewComponent(this);
        }

        public Builder seriesVideosPresenterModule(
                SeriesVideosPresenterModule seriesVideosPresenterModule) {
            // checkNotNull rejects null at once with NullPointerException and leaves the field
            // unchanged, so build() only sees a field that was never set.
            this.seriesVideosPresenterModule =
                    Preconditions.checkNotNull(seriesVideosPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
