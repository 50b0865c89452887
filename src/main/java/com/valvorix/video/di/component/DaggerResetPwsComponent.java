/*
 * Builds a ResetPasswordPresenter from a ResetPasswordContract.View provided by a
 * ResetPwdPresenterModule and a UserRepository taken from an ApplicationComponent. The flow is
 * builder(), then both setters in either order, then build(), which throws IllegalStateException
 * if either dependency is still unset. Construction runs initialize once to set up the providers.
 * getResetPasswordPresenter then builds a new presenter on each call by pulling one value from
 * each provider, so two calls give two presenters that may share whatever the providers return.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.di.module.ResetPwdPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.ResetPasswordContract;
import com.valvorix.video.uimodule.account.ResetPasswordPresenter;
import com.valvorix.video.uimodule.account.ResetPasswordPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerResetPwsComponent implements ResetPwsComponent {
    private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;
    private Provider<ResetPasswordContract.View> providesSignInViewProvider;
    private Provider<UserRepository> getUserRepositoryProvider;

    /**
     * Reached only through build(), so both Builder fields are non-null by the time initialize
     * reads them.
     */
    private DaggerResetPwsComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.providesSignInViewProvider =
                ResetPwdPresenterModule_ProvidesSignInViewFactory.create(builder.resetPwdPresenterModule);
        this.getUserRepositoryProvider =
                new Provider<UserRepository>() {
                    // Holds the component as it was during wiring; replacing it on the Builder
                    // afterwards has no effect on this component.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public UserRepository get() {
                        // A null repository from the component becomes a NullPointerException
                        // carrying this message, at the moment a presenter is requested.
                        return Preconditions.checkNotNull(
                                applicationComponent.getUserRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.resetPasswordPresenterProvider =
                ResetPasswordPresenter_Factory.create(
                        providesSignInViewProvider, getUserRepositoryProvider);
    }

    @Override
    public ResetPasswordPresenter getResetPasswordPresenter() {
        // Constructs the presenter directly with the current provider values; no instance is kept
        // between calls.
        return new ResetPasswordPresenter(providesSignInViewProvider.get(),
                getUserRepositoryProvider.get());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private ResetPwdPresenterModule resetPwdPresenterModule;

        private Builder() {
        }

        public ResetPwsComponent build() {
            // Order of checks decides the message: with both missing, the module is reported
            // first.
            if (resetPwdPresenterModule == null) {
                throw new IllegalStateException(
                        ResetPwdPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerResetPwsComponent(this);
        }

        public Builder resetPwdPresenterModule(ResetPwdPresenterModule resetPwdPresenterModule) {
            // Null is rejected here with NullPointerException, so build() only ever sees an unset
            // field, never one set to null.
            this.resetPwdPresenterModule = Preconditions.checkNotNull(resetPwdPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
