/*
 * Supplies UpdateInfoPresenter objects, combining a view from an UpdateInfoPresenterModule with a
 * UserRepository obtained from an ApplicationComponent. Callers go through the Builder, set both
 * inputs, then call build(), which fails if either is absent. getUpdateInfoPresenter() constructs
 * a new presenter on each call from one fresh pull of the view provider and one of the repository
 * provider.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.di.module.UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.UpdateInfoContract;
import com.valvorix.video.uimodule.account.UpdateInfoPresenter;
import com.valvorix.video.uimodule.account.UpdateInfoPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUpdateInfoComponent implements UpdateInfoComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<UpdateInfoContract.View> provideUpdateInfoViewProvider;

  private Provider<UpdateInfoPresenter> updateInfoPresenterProvider;

  private DaggerUpdateInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The view provider holds the module reference, so the module must outlive this component for
    // later views to be produced.
    this.provideUpdateInfoViewProvider =
        UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.updateInfoPresenterModule);
    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);
    this.updateInfoPresenterProvider =
        UpdateInfoPresenter_Factory.create(
            provideUpdateInfoViewProvider, getUserRepositoryProvider);
  }

  @Override
  public UpdateInfoPresenter getUpdateInfoPresenter() {
    // No presenter is cached: each call invokes both providers again and returns a new presenter.
    return new UpdateInfoPresenter(
        provideUpdateInfoViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private UpdateInfoPresenterModule updateInfoPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UpdateInfoComponent build() {
      // Throws IllegalStateException naming the first missing input, checking the module before
      // the ApplicationComponent.
      if (updateInfoPresenterModule == null) {
        throw new IllegalStateException(
            UpdateInfoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateInfoComponent(this);
    }

    /**
     * Rejects null immediately, so a missing module shows up at build() only if this setter was
     * skipped.
     */
    public Builder updateInfoPresenterModule(
        UpdateInfoPresenterModule updateInfoPresenterModule) {
      this.updateInfoPresenterModule = Preconditions.checkNotNull(updateInfoPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Wraps ApplicationComponent.getUserRepository() as a Provider; each get() calls through again
   * rather than reusing an earlier result.
   */
  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null repository stops here with this message rather than reaching the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
