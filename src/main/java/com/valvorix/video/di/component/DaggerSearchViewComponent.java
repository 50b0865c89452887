/*
 * Creates SuggestionsPresenter instances whose view is a SearchViewContract.SuggestionsView
 * obtained through a SearchViewPresenterModule and whose data source is a SearchRepository from an
 * ApplicationComponent. A Builder collects both dependencies; build() demands both before
 * constructing the component, which wires its providers once. getPresenter then asks each provider
 * for a value and constructs a fresh presenter from them, so each call returns a new object. The
 * module and component passed to the Builder stay referenced by the providers for the component's
 * lifetime.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchViewPresenterModule;
import com.valvorix.video.di.module.SearchViewPresenterModule_ProvideViewFactory;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.uimodule.search.SearchViewContract;
import com.valvorix.video.uimodule.search.SuggestionsPresenter;
import com.valvorix.video.uimodule.search.SuggestionsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchViewComponent implements SearchViewComponent {
    private Provider<SuggestionsPresenter> suggestionsPresenterProvider;
    private Provider<SearchViewContract.SuggestionsView> provideViewProvider;
    private Provider<SearchRepository> getSearchRepositoryProvider;

    /**
     * Only build() calls this, after both null checks, so initialize can read the Builder fields
     * without guarding.
     */
    private DaggerSearchViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.provideViewProvider =
                SearchViewPresenterModule_ProvideViewFactory.create(builder.searchViewPresenterModule);
        this.getSearchRepositoryProvider =
                new Provider<SearchRepository>() {
                    // Copied from the Builder during wiring, which is why the Builder parameter of
                    // initialize is final.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public SearchRepository get() {
                        // Converts a null SearchRepository from the application component into a
                        // NullPointerException with this message.
                        return Preconditions.checkNotNull(
                                applicationComponent.getSearchRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.suggestionsPresenterProvider =
                SuggestionsPresenter_Factory.create(provideViewProvider, getSearchRepositoryProvider);
    }

    @Override
    public SuggestionsPresenter getPresenter() {
        // A new presenter per call; the repository is re-read from the application component each
        // time rather than stored.
        return new SuggestionsPresenter(provideViewProvider.get(), getSearchRepositoryProvider.get());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private SearchViewPresenterModule searchViewPresenterModule;

        private Builder() {
        }

        public SearchViewComponent build() {
            // Checked before the component, so with both absent the IllegalStateException names
            // SearchViewPresenterModule.
            if (searchViewPresenterModule == null) {
                throw new IllegalStateException(SearchViewPresenterModule.class.getCanonicalName()
                        + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerSearchViewComponent(this);
        }

        public Builder searchViewPresenterModule(SearchViewPresenterModule searchViewPresenterModule) {
            // Fails fast with NullPointerException on null and returns the Builder for chaining.
            this.searchViewPresenterModule = Preconditions.checkNotNull(searchViewPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
