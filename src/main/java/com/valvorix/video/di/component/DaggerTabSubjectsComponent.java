/*
 * Produces SubjectsPresenter instances by pairing a view from a SubjectsPresenterModule with a
 * SubjectsRepository taken from an ApplicationComponent. The Builder collects both inputs and
 * build() checks them. initialize then wires the providers that getSubjectsPresenter reads on
 * every call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubjectsPresenterModule;
import com.valvorix.video.di.module.SubjectsPresenterModule_ProvideSubjectsViewFactory;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.uimodule.subjects.SubjectsContract;
import com.valvorix.video.uimodule.subjects.SubjectsPresenter;
import com.valvorix.video.uimodule.subjects.SubjectsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTabSubjectsComponent implements TabSubjectsComponent {
  private Provider<SubjectsContract.View> provideSubjectsViewProvider;

  private Provider<SubjectsRepository> getSubjectsRepositoryProvider;

  private Provider<SubjectsPresenter> subjectsPresenterProvider;

  private DaggerTabSubjectsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * subjectsPresenterProvider is created from the two providers assigned just before it, so they
   * must already be non-null when it runs.
   */
  private void initialize(final Builder builder) {
    this.provideSubjectsViewProvider =
        SubjectsPresenterModule_ProvideSubjectsViewFactory.create(builder.subjectsPresenterModule);
    this.getSubjectsRepositoryProvider =
        new SubjectsRepositoryProvider(builder.applicationComponent);
    this.subjectsPresenterProvider =
        SubjectsPresenter_Factory.create(provideSubjectsViewProvider, getSubjectsRepositoryProvider);
  }

  @Override
  public SubjectsPresenter getSubjectsPresenter() {
    // Each call constructs a new presenter, pulling the view from the module and the repository
    // from the application component anew.
    return new SubjectsPresenter(provideSubjectsViewProvider.get(), getSubjectsRepositoryProvider.get());
  }

  public static final class Builder {
    private SubjectsPresenterModule subjectsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * An unset module or application component ends in IllegalStateException with the missing
     * class's canonical name followed by " must be set".
     */
    public TabSubjectsComponent build() {
      if (subjectsPresenterModule == null) {
        throw new IllegalStateException(
            SubjectsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTabSubjectsComponent(this);
    }

    public Builder subjectsPresenterModule(
        SubjectsPresenterModule subjectsPresenterModule) {
      // A null module throws NullPointerException here, before build() can see it.
      this.subjectsPresenterModule = Preconditions.checkNotNull(subjectsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Defers the repository lookup to get(), so the application component is consulted only when a
   * presenter is built.
   */
  private static class SubjectsRepositoryProvider
      implements Provider<SubjectsRepository> {
    private final ApplicationComponent applicationComponent;

    SubjectsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubjectsRepository get() {
      // A null from getSubjectsRepository becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getSubjectsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
