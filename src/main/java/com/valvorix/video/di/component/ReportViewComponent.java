/*
 * Declares a Dagger component supplying ReportPresenter from ReportPresenterModule bindings and
 * the ApplicationComponent dependency.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.uimodule.report.ReportPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = ReportPresenterModule.class)
public interface ReportViewComponent {
    ReportPresenter getReportPresenter();
}
