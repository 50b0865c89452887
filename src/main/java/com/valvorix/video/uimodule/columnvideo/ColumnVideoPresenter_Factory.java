/*
 * Builds ColumnVideoPresenter instances for Dagger from two providers, one for the view and one
 * for the repository. Both providers are stored at construction, and each get() call asks them for
 * fresh values and passes them to the presenter's constructor.
 */
package com.valvorix.video.uimodule.columnvideo;

import com.valvorix.video.model.data.SubjectsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnVideoPresenter_Factory implements Factory<ColumnVideoPresenter> {
  private final Provider<ColumnVideoContract.View> viewProvider;
  private final Provider<SubjectsRepository> repositoryProvider;

  public ColumnVideoPresenter_Factory(
      Provider<ColumnVideoContract.View> viewProvider,
      Provider<SubjectsRepository> repositoryProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ColumnVideoPresenter get() {
    // Each call builds a new presenter; whether the view and repository are shared depends on what
    // the providers return.
    return new ColumnVideoPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<ColumnVideoPresenter> create(
      Provider<ColumnVideoContract.View> viewProvider,
      Provider<SubjectsRepository> repositoryProvider) {
    return new ColumnVideoPresenter_Factory(viewProvider, repositoryProvider);
  }
}
