/*
 * Supplies SearchedMiddleVideosPresenter objects built from a SearchedMiddleVideosContract.View,
 * which a SearchedMiddleVideosViewPresenterModule provides, and a VideosRepository exposed by an
 * ApplicationComponent. A Builder from builder() must receive both before build() succeeds;
 * build() checks the module first, then the component, throwing IllegalStateException for
 * whichever is missing. The constructor wires the view and repository providers once in
 * initialize. Every getSearchedMiddleVideosPresenter call takes a value from each provider and
 * constructs a new presenter, so presenters are never reused across calls.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedMiddleVideosViewPresenterModule;
import com.valvorix.video.di.module.SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosContract;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosPresenter;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchedMiddleVideosViewComponent implements SearchedMiddleVideosViewComponent {
    private Provider<SearchedMiddleVideosPresenter> searchedMiddleVideosPresenterProvider;
    private Provider<SearchedMiddleVideosContract.View> provideSearchedMiddleVideosViewProvider;
    private Provider<VideosRepository> getVideosRepositoryProvider;

    /**
     * Instances exist only through build(), which guarantees both Builder fields are set before
     * initialize reads them.
     */
    private DaggerSearchedMiddleVideosViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The module is kept by this factory, so each later get asks the same module object for
        // the view.
        this.provideSearchedMiddleVideosViewProvider =
                SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory.create(
                        builder.searchedMiddleVideosViewPresenterModule);
        this.getVideosRepositoryProvider =
                new Provider<VideosRepository>() {
                    // The component reference is fixed at wiring time; the anonymous provider does
                    // not look at the Builder again.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public VideosRepository get() {
                        // A null result from getVideosRepository surfaces here as
                        // NullPointerException with this message when a presenter is requested.
                        return Preconditions.checkNotNull(
                                applicationComponent.getVideosRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.searchedMiddleVideosPresenterProvider =
                SearchedMiddleVideosPresenter_Factory.create(
                        provideSearchedMiddleVideosViewProvider, getVideosRepositoryProvider);
    }

    @Override
    public SearchedMiddleVideosPresenter getSearchedMiddleVideosPresenter() {
        // Both provider reads happen on every call, so a change in what the component returns
        // shows up in the next presenter created.
        return new SearchedMiddleVideosPresenter(provideSearchedMiddleVideosViewProvider.get(),
                getVideosRepositoryProvider.get());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private SearchedMiddleVideosViewPresenterModule searchedMiddleVideosViewPresenterModule;

        private Builder() {
        }

        public SearchedMiddleVideosViewComponent build() {
            // With neither dependency set, the exception reports
            // SearchedMiddleVideosViewPresenterModule because it is checked first.
            if (searchedMiddleVideosViewPresenterModule == null) {
                throw new IllegalStateException(
                        SearchedMiddleVideosViewPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchedMiddleVideosViewComponent(this);
        }

        public Builder searchedMiddleVideosViewPresenterModule(
                SearchedMiddleVideosViewPresenterModule searchedMiddleVideosViewPresenterModule) {
            // Rejects null right away with NullPointerException; returns this so the calls can be
            // chained before build().
            this.searchedMiddleVideosViewPresenterModule =
                    Preconditions.checkNotNull(searchedMiddleVideosViewPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
