/*
 * Declares a Dagger component that supplies DownloadingViewerPresenter, combining
 * DownloadingViewerPresenterModule bindings with objects exposed by the required
 * ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.uimodule.download.DownloadingViewerPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = DownloadingViewerPresenterModule.class)
public interface DownloadingViewerComponent {
    DownloadingViewerPresenter getDownloadingViewerPresenter();
}
