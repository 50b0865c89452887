/*
 * Declares a Dagger component whose getDownloadViewerPresenter returns a DownloadSeriesPresenter
 * wired from DownloadViewerPresenterModule and the ApplicationComponent dependency.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.uimodule.download.DownloadSeriesPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = DownloadViewerPresenterModule.class)
public interface DownloadViewerViewComponent {
    DownloadSeriesPresenter getDownloadViewerPresenter();
}
