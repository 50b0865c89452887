/*
 * Dagger module that holds one ReportVideoContract.View from its constructor and returns that
 * stored instance from provideReportView on every request.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.report.ReportVideoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ReportPresenterModule {
    private final ReportVideoContract.View mView;

    public ReportPresenterModule(ReportVideoContract.View mView) {
        this.mView = mView;
    }

    @Provides
    ReportVideoContract.View provideReportView() {
        return mView;
    }
}
