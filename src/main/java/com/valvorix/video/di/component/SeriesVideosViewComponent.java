/*
 * Dagger component that hands out SeriesVideosPresenter through its only method; the builder of
 * DaggerSeriesVideosViewComponent takes a SeriesVideosPresenterModule and an ApplicationComponent
 * before build().
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.uimodule.download.SeriesVideosPresenter;

import dagger.Component;

/**
 * SeriesVideosPresenter's dependencies come from SeriesVideosPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SeriesVideosPresenterModule.class)
public interface SeriesVideosViewComponent {
    SeriesVideosPresenter getSeriesVideosPresenter();
}
