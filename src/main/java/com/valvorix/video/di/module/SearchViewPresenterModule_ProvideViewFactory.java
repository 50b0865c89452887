/*
 * Provides SearchViewContract.SuggestionsView to Dagger through one held
 * SearchViewPresenterModule. get enforces a non-null result from provideView, while the static
 * proxy calls the module directly with no check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.SearchViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchViewPresenterModule_ProvideViewFactory
    implements Factory<SearchViewContract.SuggestionsView> {
  private final SearchViewPresenterModule module;

  public SearchViewPresenterModule_ProvideViewFactory(SearchViewPresenterModule module) {
    this.module = module;
  }

  @Override
  public SearchViewContract.SuggestionsView get() {
    // A null view throws NullPointerException with this message, because the binding is not
    // declared @Nullable.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchViewContract.SuggestionsView> create(
      SearchViewPresenterModule module) {
    return new SearchViewPresenterModule_ProvideViewFactory(module);
  }

  public static SearchViewContract.SuggestionsView proxyProvideView(
      SearchViewPresenterModule instance) {
    return instance.provideView();
  }
}
