/*
 * Creates VideosPresenter objects from a view bound in a VideosPresenterModule and a
 * VideosRepository taken from an ApplicationComponent. Builder.build() refuses to construct the
 * component until both are set. The constructor then wires the providers once through initialize.
 * getVideosPresenter builds a fresh presenter per call from the two providers.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.di.module.VideosPresenterModule_ProvideChannelsViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.home.VideosContract;
import com.valvorix.video.uimodule.home.VideosPresenter;
import com.valvorix.video.uimodule.home.VideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideosViewComponent implements VideosViewComponent {
    private Provider<VideosContract.View> provideChannelsViewProvider;

    private Provider<VideosRepository> getVideosRepositoryProvider;

    private Provider<VideosPresenter> videosPresenterProvider;

    private DaggerVideosViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The view and repository providers must exist before VideosPresenter_Factory.create is
     * called, since the factory keeps the references it is given.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.provideChannelsViewProvider =
                VideosPresenterModule_ProvideChannelsViewFactory.create(builder.videosPresenterModule);

        this.getVideosRepositoryProvider =
                new ApplicationVideosRepositoryProvider(builder.applicationComponent);

        this.videosPresenterProvider =
                VideosPresenter_Factory.create(
                        provideChannelsViewProvider, getVideosRepositoryProvider);
    }

    @Override
    public VideosPresenter getVideosPresenter() {
        // Creates a new presenter on each call, with the view first and the repository second,
        // matching the constructor's parameter order.
        return new VideosPresenter(provideChannelsViewProvider.get(), getVideosRepositoryProvider.get());
    }

    public static final class Builder {
        private VideosPresenterModule videosPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * A missing module is reported before a missing application component, so with neither set
         * the exception names VideosPresenterModule.
         */
        public VideosViewComponent build() {
            if (videosPresenterModule == null) {
                throw new IllegalStateException(
                        VideosPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerVideosViewComponent(this);
        }

        public Builder videosPresenterModule(VideosPresenterModule videosPresenterModule) {
            // Null is refused with a NullPointerException at set time, which leaves build() to
            // detect only unset fields.
            this.videosPresenterModule = Preconditions.checkNotNull(videosPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class ApplicationVideosRepositoryProvider
            implements Provider<VideosRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationVideosRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public VideosRepository get() {
            // Runs on every get(); a null repository becomes a NullPointerException carrying this
            // message.
            return Preconditions.checkNotNull(
                    applicationComponent.getVideosRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
