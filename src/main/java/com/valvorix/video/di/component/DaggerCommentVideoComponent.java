/*
 * Assembles a CommentVideoPresenter from a view supplied by a CommentVideoPresenterModule and from
 * post and user repositories read from an ApplicationComponent. Callers get a Builder from
 * builder(), set both the module and the component, and then call build(), which checks both
 * before the private constructor wires the providers in initialize. Each getCommentVideoPresenter
 * call asks every provider again and constructs a new presenter, so nothing is cached here.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CommentVideoPresenterModule;
import com.valvorix.video.di.module.CommentVideoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.shortvideocomment.CommentVideoContract;
import com.valvorix.video.uimodule.shortvideocomment.CommentVideoPresenter;
import com.valvorix.video.uimodule.shortvideocomment.CommentVideoPresenter_Factory;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommentVideoComponent implements CommentVideoComponent {
    private Provider<CommentVideoContract.View> provideUpdateInfoViewProvider;
    private Provider<PostRepository> getPostRepositoryProvider;
    private Provider<UserRepository> getUserRepositoryProvider;
    private Provider<CommentVideoPresenter> commentVideoPresenterProvider;

    private DaggerCommentVideoComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the private constructor, after build() has rejected missing fields, so every
     * provider created here wraps a non-null module or component.
     */
    private void initialize(final Builder builder) {
        this.provideUpdateInfoViewProvider = CommentVideoPresenterModule_ProvideUpdateInfoViewFactory
                .create(builder.commentVideoPresenterModule);
        this.getPostRepositoryProvider =
                new PostRepositoryProvider(builder.applicationComponent);
        this.getUserRepositoryProvider =
                new UserRepositoryProvider(builder.applicationComponent);
        this.commentVideoPresenterProvider = CommentVideoPresenter_Factory.create(
                provideUpdateInfoViewProvider, getPostRepositoryProvider, getUserRepositoryProvider);
    }

    @Override
    public CommentVideoPresenter getCommentVideoPresenter() {
        // Arguments are evaluated left to right: first the view, then the post repository, then
        // the user repository. If one get() throws, the later providers are never asked. The order
        // must match the presenter constructor's parameters.
        return new CommentVideoPresenter(
                provideUpdateInfoViewProvider.get(),
                getPostRepositoryProvider.get(),
                getUserRepositoryProvider.get());
    }

    public static final class Builder {
        private CommentVideoPresenterModule commentVideoPresenterModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Fails early with an IllegalStateException naming the missing type's canonical name,
         * rather than later when a provider is first used.
         */
        public CommentVideoComponent build() {
            if (commentVideoPresenterModule == null) {
                throw new IllegalStateException(
                        CommentVideoPresenterModule.class.getCanonicalName()
                                + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCommentVideoComponent(this);
        }

        /**
         * Null is refused at once by checkNotNull with a NullPointerException, and a second call
         * replaces the stored module.
         */
        public Builder commentVideoPresenterModule(CommentVideoPresenterModule commentVideoPresenterModule) {
            this.commentVideoPresenterModule = Preconditions
                    .checkNotNull(commentVideoPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Defers the getPostRepository call until get(), so the component is asked again for each
     * presenter built. Whether it returns the same instance is up to the component.
     */
    private static class PostRepositoryProvider implements Provider<PostRepository> {
        private final ApplicationComponent applicationComponent;

        PostRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PostRepository get() {
            // A null from the component becomes a NullPointerException with this message instead
            // of reaching the presenter.
            return Preconditions.checkNotNull(applicationComponent.getPostRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Works like PostRepositoryProvider, reading getUserRepository on every get().
     */
    private static class UserRepositoryProvider implements Provider<UserRepository> {
        private final ApplicationComponent applicationComponent;

        UserRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNull(applicationComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
