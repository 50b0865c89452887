/*
 * Builds ReportPresenter instances for Dagger from two providers. create wraps the providers in a
 * factory. Each get call pulls a view and a repository from them and constructs a new presenter,
 * so this class caches no presenter.
 */
package com.valvorix.video.uimodule.report;

import com.valvorix.video.model.data.ReportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
    private final Provider<ReportVideoContract.View> viewProvider;
    private final Provider<ReportRepository> repositoryProvider;

    public ReportPresenter_Factory(Provider<ReportVideoContract.View> viewProvider,
            Provider<ReportRepository> repositoryProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * The providers are asked on every call rather than at construction, so the new presenter
     * receives whatever they supply at that moment.
     */
    @Override
    public ReportPresenter get() {
        return new ReportPresenter(viewProvider.get(), repositoryProvider.get());
    }

    public static Factory<ReportPresenter> create(Provider<ReportVideoContract.View> viewProvider,
            Provider<ReportRepository> repositoryProvider) {
        return new ReportPresenter_Factory(viewProvider, repositoryProvider);
    }
}
