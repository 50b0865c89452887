/*
 * Declares a Dagger component producing DownloadPrefPresenter from DownloadPrefPresenterModule
 * bindings, with ApplicationComponent required as a dependency when building.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.uimodule.download.DownloadPrefPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = DownloadPrefPresenterModule.class)
public interface DownloadPrefViewComponent {
    DownloadPrefPresenter getDownloadPrefPresenter();
}
