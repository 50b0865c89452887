/*
 * Builds a ContentLocationPresenter from a view provided by a ContentLocationPresenterModule and
 * from a UserRepository read from an ApplicationComponent. The Builder must receive both before
 * build(), which passes itself to the private constructor so initialize can create the providers.
 * getPresenter constructs a new presenter on every call and fetches the view and the repository
 * again each time.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ContentLocationPresenterModule;
import com.valvorix.video.di.module.ContentLocationPresenterModule_ProvideViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.regions.ContentLocationContract;
import com.valvorix.video.uimodule.regions.ContentLocationPresenter;
import com.valvorix.video.uimodule.regions.ContentLocationPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContentLocationViewComponent implements ContentLocationViewComponent {
    private Provider<ContentLocationContract.View> provideViewProvider;
    private Provider<UserRepository> getUserRepositoryProvider;
    private Provider<ContentLocationPresenter> contentLocationPresenterProvider;

    private DaggerContentLocationViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only reachable after build() has rejected missing fields, so both providers wrap non-null
     * objects taken from the builder.
     */
    private void initialize(final Builder builder) {
        this.provideViewProvider = ContentLocationPresenterModule_ProvideViewFactory
                .create(builder.contentLocationPresenterModule);
        this.getUserRepositoryProvider =
                new UserRepositoryProvider(builder.applicationComponent);
        this.contentLocationPresenterProvider = ContentLocationPresenter_Factory.create(
                provideViewProvider, getUserRepositoryProvider);
    }

    @Override
    public ContentLocationPresenter getPresenter() {
        // The view is fetched before the repository because arguments are evaluated left to right.
        // An exception from the view provider means getUserRepository is never called.
        return new ContentLocationPresenter(
                provideViewProvider.get(),
                getUserRepositoryProvider.get());
    }

    public static final class Builder {
        private ContentLocationPresenterModule contentLocationPresenterModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException with the missing type's canonical name when a setter was
         * skipped. For example, setting only the module passes the first check and fails the
         * second.
         */
        public ContentLocationViewComponent build() {
            if (contentLocationPresenterModule == null) {
                throw new IllegalStateException(
                        ContentLocationPresenterModule.class.getCanonicalName()
                                + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerContentLocationViewComponent(this);
        }

        /**
         * checkNotNull refuses null immediately with a NullPointerException, and a repeated call
         * overwrites the earlier module.
         */
        public Builder contentLocationPresenterModule(ContentLocationPresenterModule contentLocationPresenterModule) {
            this.contentLocationPresenterModule = Preconditions
                    .checkNotNull(contentLocationPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Defers getUserRepository until get() and turns a null result into a NullPointerException
     * carrying the message below.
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
