package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.uimodule.home.VideosPresenter;

import dagger.Component;

/**
 * Returns VideosPresenter, wired from VideosPresenterModule and the VideosRepository
 * ApplicationComponent exposes.
 */
@Component(dependencies = ApplicationComponent.class, modules = VideosPresenterModule.class)
public interface VideosViewComponent {
    VideosPresenter getVideosPresenter();
}
