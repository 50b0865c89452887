/*
 * Produces SearchedAllVideosPresenter objects from a SearchedAllVideosContract.View that a
 * SearchedAllVideosPresenterModule provides and a VideosRepository supplied by an
 * ApplicationComponent. Use runs through builder(), the two setters, and build(), which throws
 * IllegalStateException unless both were given; the constructor then wires one provider per
 * dependency. Each getSearchedAllVideosPresenter call reads from both providers and passes the
 * results to the presenter constructor. Nothing is cached, so the presenter's view and repository
 * are whatever the module and component return at that moment.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedAllVideosPresenterModule;
import com.valvorix.video.di.module.SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosContract;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosPresenter;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchedAllVideosViewComponent implements SearchedAllVideosViewComponent {
    private Provider<SearchedAllVideosPresenter> searchedAllVideosPresenterProvider;
    private Provider<SearchedAllVideosContract.View> provideSearchedAllVideosViewProvider;
    private Provider<VideosRepository> getVideosRepositoryProvider;

    /**
     * Private so that every instance has passed the null checks in Builder.build().
     */
    private DaggerSearchedAllVideosViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Delegates to the module passed in via the Builder; the module object is held for the
        // life of this component.
        this.provideSearchedAllVideosViewProvider =
                SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory.create(
                        builder.searchedAllVideosPresenterModule);
        this.getVideosRepositoryProvider =
                new Provider<VideosRepository>() {
                    // Reads the component from the Builder once, while initialize runs, and keeps
                    // it for every later get call.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public VideosRepository get() {
                        // Throws NullPointerException with the message below if
                        // getVideosRepository returns null, so the presenter never gets a null
                        // repository from here.
                        return Preconditions.checkNotNull(
                                applicationComponent.getVideosRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.searchedAllVideosPresenterProvider =
                SearchedAllVideosPresenter_Factory.create(
                        provideSearchedAllVideosViewProvider, getVideosRepositoryProvider);
    }

    @Override
    public SearchedAllVideosPresenter getSearchedAllVideosPresenter() {
        // Each call builds a separate presenter; callers that need one shared instance must keep
        // the returned object themselves.
        return new SearchedAllVideosPresenter(provideSearchedAllVideosViewProvider.get(),
                getVideosRepositoryProvider.get());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private SearchedAllVideosPresenterModule searchedAllVideosPresenterModule;

        private Builder() {
        }

        public SearchedAllVideosViewComponent build() {
            // Checks the module before the component; if both are unset the first exception thrown
            // names SearchedAllVideosPresenterModule.
            if (searchedAllVideosPresenterModule == null) {
                throw new IllegalStateException(
                        SearchedAllVideosPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSearchedAllVideosViewComponent(this);
        }

        public Builder searchedAllVideosPresenterModule(SearchedAllVideosPresenterModule searchedAllVideosPresenterModule) {
            // checkNotNull throws NullPointerException on null, so the later check in build() only
            // catches a setter that was never called.
            this.searchedAllVideosPresenterModule =
                    Preconditions.checkNotNull(searchedAllVideosPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
