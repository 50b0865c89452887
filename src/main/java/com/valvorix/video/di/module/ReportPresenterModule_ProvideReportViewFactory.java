/*
 * Provides ReportVideoContract.View to Dagger through one held ReportPresenterModule. get throws
 * on a null result, while the static proxy calls provideReportView directly with no check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.report.ReportVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportPresenterModule_ProvideReportViewFactory
    implements Factory<ReportVideoContract.View> {
  private final ReportPresenterModule module;

  public ReportPresenterModule_ProvideReportViewFactory(ReportPresenterModule module) {
    this.module = module;
  }

  @Override
  public ReportVideoContract.View get() {
    // NullPointerException with this message is raised here if the module was built with a null
    // view.
    return Preconditions.checkNotNull(
        module.provideReportView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportVideoContract.View> create(ReportPresenterModule module) {
    return new ReportPresenterModule_ProvideReportViewFactory(module);
  }

  public static ReportVideoContract.View proxyProvideReportView(ReportPresenterModule instance) {
    return instance.provideReportView();
  }
}
