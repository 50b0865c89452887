/*
 * Declares a Dagger component whose getVideosPresenter returns the concrete
 * RecommendedVideosPresenterImpl, wired from RecommendVideosPresenterModule and
 * ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.RecommendVideosPresenterModule;
import com.valvorix.video.uimodule.recommendedvideos.RecommendedVideosPresenterImpl;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = RecommendVideosPresenterModule.class)
public interface RecommendedVideosViewComponent {
    RecommendedVideosPresenterImpl getVideosPresenter();
}
