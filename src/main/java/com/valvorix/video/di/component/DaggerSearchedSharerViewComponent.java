/*
 * Builds SearchedSharersPresenter objects from a SearchedSharersContract.View that a
 * SearchedSharerPresenterModule supplies and a VideosRepository taken from an
 * ApplicationComponent. The Builder returned by builder() needs both setters called before
 * build(), which checks the module and then the component and throws IllegalStateException for the
 * first one missing. Once built, initialize has wired a provider for each dependency.
 * getSearchedSharersPresenter asks each provider for a value on every call and constructs a new
 * presenter, so the component keeps no presenter of its own.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedSharerPresenterModule;
import com.valvorix.video.di.module.SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersContract;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersPresenter;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchedSharerViewComponent implements SearchedSharerViewComponent {
    private Provider<SearchedSharersPresenter> searchedSharersPresenterProvider;
    private Provider<SearchedSharersContract.View> provideSearchedSharersViewProvider;
    private Provider<VideosRepository> getVideosRepositoryProvider;

    /**
     * Private so callers cannot skip the dependency checks done in Builder.build().
     */
    private DaggerSearchedSharerViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The view comes from the module given to the Builder, and the factory keeps that module
        // for every later request.
        this.provideSearchedSharersViewProvider =
                SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory.create(
                        builder.searchedSharerPresenterModule);
        this.getVideosRepositoryProvider =
                new Provider<VideosRepository>() {
                    // The component is taken from the Builder at wiring time; later Builder
                    // changes do not affect this provider.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public VideosRepository get() {
                        // If the application component hands back null, this throws
                        // NullPointerException with the message below instead of passing null to
                        // the presenter.
                        return Preconditions.checkNotNull(
                                applicationComponent.getVideosRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.searchedSharersPresenterProvider =
                SearchedSharersPresenter_Factory.create(
                        provideSearchedSharersViewProvider, getVideosRepositoryProvider);
    }

    @Override
    public SearchedSharersPresenter getSearchedSharersPresenter() {
        // Builds a new presenter per call from freshly requested view and repository values;
        // callers keep the result if they need a single instance.
        return new SearchedSharersPresenter(provideSearchedSharersViewProvider.get(),
                getVideosRepositoryProvider.get());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private SearchedSharerPresenterModule searchedSharerPresenterModule;

        private Builder() {
        }

        public SearchedSharerViewComponent build() {
            // The module is checked first, so the message names SearchedSharerPresenterModule when
            // both are absent.
            if (searchedSharerPresenterModule == null) {
                throw new IllegalStateException(
                        SearchedSharerPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchedSharerViewComponent(this);
        }

        public Builder searchedSharerPresenterModule(
                SearchedSharerPresenterModule searchedSharerPresenterModule) {
            // Throws NullPointerException on null, so a null argument fails at this call, not in
            // build().
            this.searchedSharerPresenterModule =
                    Preconditions.checkNotNull(searchedSharerPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
