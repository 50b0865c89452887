/*
 * Supplies WebViewPresenter instances built from a view bound in a WebViewPresenterModule plus the
 * video-details and user repositories of an ApplicationComponent. Construction goes only through
 * the Builder, whose build() demands both inputs. initialize then creates the view and repository
 * providers and a presenter factory over them. getPresenter creates a new presenter on each call,
 * reading the repositories through providers that re-query the application component and fail fast
 * on null.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.WebViewPresenterModule;
import com.valvorix.video.di.module.WebViewPresenterModule_ProvideVideoDetailsViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.webview.WebViewContract;
import com.valvorix.video.uimodule.webview.WebViewPresenter;
import com.valvorix.video.uimodule.webview.WebViewPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWebViewComponent implements WebViewComponent {
    /**
     * Source of the view, taken from the supplied module through its generated factory.
     */
    private Provider<WebViewContract.View> provideVideoDetailsViewProvider;
    /**
     * Both repository providers query the application component on each get() and keep no
     * repository themselves.
     */
    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;
    private Provider<UserRepository> getUserRepositoryProvider;
    private Provider<WebViewPresenter> webViewPresenterProvider;

    private DaggerWebViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter factory is created last because it is handed the three providers assigned
     * above, in the order view, video details, user.
     */
    private void initialize(final Builder builder) {
        this.provideVideoDetailsViewProvider =
                WebViewPresenterModule_ProvideVideoDetailsViewFactory.create(builder.webViewPresenterModule);

        this.getVideoDetailsRepositoryProvider =
                new ApplicationVideoDetailsRepositoryProvider(builder.applicationComponent);

        this.getUserRepositoryProvider =
                new ApplicationUserRepositoryProvider(builder.applicationComponent);

        this.webViewPresenterProvider =
                WebViewPresenter_Factory.create(
                        provideVideoDetailsViewProvider, getVideoDetailsRepositoryProvider, getUserRepositoryProvider);

    }

    @Override
    public WebViewPresenter getPresenter() {
        // Arguments go in the order view, video-details repository, user repository. The two
        // repository arguments cannot be swapped by mistake, because their types differ and the
        // code would not compile.
        return new WebViewPresenter(provideVideoDetailsViewProvider.get(), getVideoDetailsRepositoryProvider.get(),
                getUserRepositoryProvider.get());
    }

    public static final class Builder {
        private WebViewPresenterModule webViewPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * With only the module set, build() throws IllegalStateException naming
         * ApplicationComponent; with neither set, the module is reported first.
         */
        public WebViewComponent build() {
            if (webViewPresenterModule == null) {
                throw new IllegalStateException(
                        WebViewPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerWebViewComponent(this);
        }

        public Builder webViewPresenterModule(WebViewPresenterModule webViewPresenterModule) {
            this.webViewPresenterModule = Preconditions.checkNotNull(webViewPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // checkNotNull throws NullPointerException for a null argument, so together with
            // build()'s checks a component is never built around a null dependency.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class ApplicationVideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationVideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public VideoDetailsRepository get() {
            // Evaluated per call; a null from the application component is turned into a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                    applicationComponent.getVideoDetailsRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
    
    private static class ApplicationUserRepositoryProvider implements Provider<UserRepository> {
        private final ApplicationComponent applicationComponent;

        ApplicationUserRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNull(
                    applicationComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
