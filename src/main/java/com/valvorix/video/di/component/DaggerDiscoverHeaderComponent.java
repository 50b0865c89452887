/*
 * Builds a DiscoverHeaderPresenter from a view given by a DiscoverHeaderPresenterModule and from
 * videos and subjects repositories obtained from an ApplicationComponent. A Builder collects both
 * dependencies, and build() verifies them before the private constructor's initialize wraps each
 * one in a Provider. getDiscoverHeaderPresenter then creates a new presenter per call, pulling
 * every dependency again rather than reusing an earlier result.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DiscoverHeaderPresenterModule;
import com.valvorix.video.di.module.DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.subscribe.DiscoverHeaderContract;
import com.valvorix.video.uimodule.subscribe.DiscoverHeaderPresenter;
import com.valvorix.video.uimodule.subscribe.DiscoverHeaderPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiscoverHeaderComponent implements DiscoverHeaderComponent {
    private Provider<DiscoverHeaderContract.View> provideUpdateInfoViewProvider;
    private Provider<VideosRepository> getVideosRepositoryProvider;
    private Provider<SubjectsRepository> getSubjectsRepositoryProvider;
    private Provider<DiscoverHeaderPresenter> discoverHeaderPresenterProvider;

    private DaggerDiscoverHeaderComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both repository providers hold the same ApplicationComponent reference from the builder and
     * differ only in which getter they call. build() has already ensured that reference and the
     * module are non-null.
     */
    private void initialize(final Builder builder) {
        this.provideUpdateInfoViewProvider = DiscoverHeaderPresenterModule_ProvideUpdateInfoViewFactory
                .create(builder.discoverHeaderPresenterModule);
        this.getVideosRepositoryProvider =
                new VideosRepositoryProvider(builder.applicationComponent);
        this.getSubjectsRepositoryProvider =
                new SubjectsRepositoryProvider(builder.applicationComponent);
        this.discoverHeaderPresenterProvider = DiscoverHeaderPresenter_Factory.create(
                provideUpdateInfoViewProvider, getVideosRepositoryProvider, getSubjectsRepositoryProvider);
    }

    @Override
    public DiscoverHeaderPresenter getDiscoverHeaderPresenter() {
        // The order is view, videos repository, then subjects repository, which matches the
        // constructor's parameters. Because evaluation is left to right, a failure in an earlier
        // get() leaves the later getters uncalled.
        return new DiscoverHeaderPresenter(
                provideUpdateInfoViewProvider.get(),
                getVideosRepositoryProvider.get(),
                getSubjectsRepositoryProvider.get());
    }

    public static final class Builder {
        private DiscoverHeaderPresenterModule discoverHeaderPresenterModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Both checks run before construction, so a missing module or component raises
         * IllegalStateException naming that type's canonical name.
         */
        public DiscoverHeaderComponent build() {
            if (discoverHeaderPresenterModule == null) {
                throw new IllegalStateException(
                        DiscoverHeaderPresenterModule.class.getCanonicalName()
                                + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDiscoverHeaderComponent(this);
        }

        /**
         * checkNotNull rejects null here, so build() can only fail for a setter that was never
         * called. The last value set wins.
         */
        public Builder discoverHeaderPresenterModule(DiscoverHeaderPresenterModule discoverHeaderPresenterModule) {
            this.discoverHeaderPresenterModule = Preconditions
                    .checkNotNull(discoverHeaderPresenterModule);
            return this;
        }

        /**
         * Also required by build(), because both repository providers read from this component.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Calls getSubjectsRepository on each get() and raises a NullPointerException with the message
     * below if the component returns null.
     */
    private static class SubjectsRepositoryProvider implements Provider<SubjectsRepository> {
        private final ApplicationComponent applicationComponent;

        SubjectsRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public SubjectsRepository get() {
            return Preconditions.checkNotNull(applicationComponent.getSubjectsRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for getVideosRepository: no caching, and null is rejected with the same
     * message.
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
}
