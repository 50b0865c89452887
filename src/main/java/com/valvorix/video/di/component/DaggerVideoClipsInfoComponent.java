/*
 * Builds VideoClipsInfoPresenter objects from two inputs: a view bound in the presenter module,
 * and four repositories fetched from an ApplicationComponent. The Builder must receive both the
 * module and the application component before build() runs. The private constructor then calls
 * initialize once to wire every provider. Each getVideoClipsInfoPresenter call asks every provider
 * for a value and passes them to a fresh presenter, so nothing is cached here and repository reuse
 * depends on the application component.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideoClipsInfoPresenterModule;
import com.valvorix.video.di.module.VideoClipsInfoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfoContract;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfoPresenter;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfoPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoClipsInfoComponent implements VideoClipsInfoComponent {
    /**
     * Hands out the view bound in the supplied VideoClipsInfoPresenterModule; it becomes the
     * presenter's first constructor argument.
     */
    private Provider<VideoClipsInfoContract.View> provideUpdateInfoViewProvider;

    /**
     * This and the three repository providers below hold only the application component and query
     * it on every get(), not a stored repository.
     */
    private Provider<UserRepository> getUserRepositoryProvider;

    private Provider<PostRepository> getPostRepositoryProvider;

    private Provider<VideosRepository> getVideosRepositoryProvider;

    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

    /**
     * Factory-backed provider assembled from the five providers above, in the same argument order
     * as the presenter constructor.
     */
    private Provider<VideoClipsInfoPresenter> videoClipsInfoPresenterProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already verified both
     * dependencies; initialize relies on that and does no null checks itself.
     */
    private DaggerVideoClipsInfoComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The five input providers must be assigned before the presenter factory is created, because
     * VideoClipsInfoPresenter_Factory.create receives the provider references as they are at that
     * moment and would otherwise capture null.
     */
    private void initialize(final Builder builder) {
        this.provideUpdateInfoViewProvider =
                VideoClipsInfoPresenterModule_ProvideUpdateInfoViewFactory.create(builder.videoClipsInfoPresenterModule);

        this.getUserRepositoryProvider =
                new ApplicationUserRepositoryProvider(builder.applicationComponent);
        
        this.getPostRepositoryProvider =
                new ApplicationPostRepositoryProvider(builder.applicationComponent);

        this.getVideosRepositoryProvider =
                new ApplicationVideosRepositoryProvider(builder.applicationComponent);

        this.getVideoDetailsRepositoryProvider =
                new ApplicationVideoDetailsRepositoryProvider(builder.applicationComponent);

        this.videoClipsInfoPresenterProvider =
                VideoClipsInfoPresenter_Factory.create(
                        provideUpdateInfoViewProvider,
                        getUserRepositoryProvider,
                        getPostRepositoryProvider,
                        getVideosRepositoryProvider,
                        getVideoDetailsRepositoryProvider);
    }

    @Override
    public VideoClipsInfoPresenter getVideoClipsInfoPresenter() {
        // Builds a new presenter on every call in the order view, user, post, videos, video
        // details. A null repository from the application component surfaces here as a
        // NullPointerException.
        return new VideoClipsInfoPresenter(provideUpdateInfoViewProvider.get(), getUserRepositoryProvider.get(),
                getPostRepositoryProvider.get(), getVideosRepositoryProvider.get(),
                getVideoDetailsRepositoryProvider.get());
    }

    public static final class Builder {
        private VideoClipsInfoPresenterModule videoClipsInfoPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Both checks run before construction. For example,
         * builder().applicationComponent(app).build() without the module throws
         * IllegalStateException naming VideoClipsInfoPresenterModule, and no component is created.
         */
        public VideoClipsInfoComponent build() {
            if (videoClipsInfoPresenterModule == null) {
                throw new IllegalStateException(
                        VideoClipsInfoPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerVideoClipsInfoComponent(this);
        }

        public Builder videoClipsInfoPresenterModule(VideoClipsInfoPresenterModule videoClipsInfoPresenterModule) {
            // Null is rejected at once with a NullPointerException, so build() only has to catch a
            // setter that was never called.
            this.videoClipsInfoPresenterModule = Preconditions.checkNotNull(videoClipsInfoPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class ApplicationUserRepositoryProvider implements Provider<UserRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationUserRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserRepository get() {
            // Delegates on every get(); if the application component returns null, checkNotNull
            // throws NullPointerException with this message instead of passing null on.
            return Preconditions.checkNotNull(
                    applicationComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationPostRepositoryProvider implements Provider<PostRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationPostRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PostRepository get() {
            // Same per-call delegation and null check, for the post repository.
            return Preconditions.checkNotNull(
                    applicationComponent.getPostRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationVideosRepositoryProvider implements Provider<VideosRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationVideosRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public VideosRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getVideosRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationVideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationVideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public VideoDetailsRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getVideoDetailsRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
