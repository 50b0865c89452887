/*
 * Declares a Dagger component whose getFoldingDownloadsPresenter returns a
 * DownloadingOverviewPresenter built from FoldingDownloadsPresenterModule and the required
 * ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.uimodule.download.DownloadingOverviewPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = {FoldingDownloadsPresenterModule.class})
public interface FoldingDownloadsViewComponent {
    DownloadingOverviewPresenter getFoldingDownloadsPresenter();
}
