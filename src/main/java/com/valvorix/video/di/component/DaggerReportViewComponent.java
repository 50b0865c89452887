/*
 * Assembles a ReportPresenter from a ReportVideoContract.View supplied by a ReportPresenterModule
 * and a ReportRepository taken from an ApplicationComponent. Callers get a Builder from builder(),
 * hand it both dependencies, and call build(), which fails until both are set; the constructor
 * then wires the providers once in initialize. Each getReportPresenter call pulls a view and a
 * repository from those providers and constructs a new presenter, so nothing here caches a
 * presenter instance.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.di.module.ReportPresenterModule_ProvideReportViewFactory;
import com.valvorix.video.model.data.ReportRepository;
import com.valvorix.video.uimodule.report.ReportPresenter;
import com.valvorix.video.uimodule.report.ReportPresenter_Factory;
import com.valvorix.video.uimodule.report.ReportVideoContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReportViewComponent implements ReportViewComponent {
    private Provider<ReportPresenter> reportPresenterProvider;
    private Provider<ReportVideoContract.View> provideReportViewProvider;
    private Provider<ReportRepository> getReportRepositoryProvider;

    /**
     * Private, so an instance only comes from Builder.build(), which has already checked that both
     * dependencies are present.
     */
    private DaggerReportViewComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.provideReportViewProvider =
                ReportPresenterModule_ProvideReportViewFactory.create(builder.reportPresenterModule);
        this.getReportRepositoryProvider =
                new Provider<ReportRepository>() {
                    // Captured when initialize runs, so later calls on the same Builder do not
                    // change which component this provider reads from.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public ReportRepository get() {
                        // If the application component returns null, this throws
                        // NullPointerException with the message below instead of letting a null
                        // repository reach the presenter.
                        return Preconditions.checkNotNull(
                                applicationComponent.getReportRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.reportPresenterProvider =
                ReportPresenter_Factory.create(provideReportViewProvider, getReportRepositoryProvider);
    }

    @Override
    public ReportPresenter getReportPresenter() {
        // Every call yields a distinct presenter; the view comes through the module factory and
        // the repository is fetched from the application component at call time.
        return new ReportPresenter(provideReportViewProvider.get(), getReportRepositoryProvider.get());
    }

    public static final class Builder {
        private ApplicationComponent applicationComponent;
        private ReportPresenterModule reportPresenterModule;

        private Builder() {
        }

        public ReportViewComponent build() {
            // The module is checked before the component, so when neither was set the exception
            // names ReportPresenterModule.
            if (reportPresenterModule == null) {
                throw new IllegalStateException(
                        ReportPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerReportViewComponent(this);
        }

        public Builder reportPresenterModule(ReportPresenterModule reportPresenterModule) {
            // checkNotNull throws NullPointerException right away on null, so passing null fails
            // here rather than later in build().
            this.reportPresenterModule = Preconditions.checkNotNull(reportPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
