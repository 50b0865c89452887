package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.uimodule.home.VideosPresenter;

import dagger.Component;

/**
 * VideosPresenter's dependencies come from VideosPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = VideosPresenterModule.class)
public interface VideosViewComponent {
    VideosPresenter getVideosPresenter();
}
