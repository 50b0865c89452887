/*
 * Dagger component with one getter for SearchedMiddleVideosPresenter; the builder of
 * DaggerSearchedMiddleVideosViewComponent receives a SearchedMiddleVideosViewPresenterModule and
 * an ApplicationComponent, and build() then returns the component that exposes the presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedMiddleVideosViewPresenterModule;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosPresenter;

import dagger.Component;

/**
 * SearchedMiddleVideosPresenter's dependencies come from SearchedMiddleVideosViewPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SearchedMiddleVideosViewPresenterModule.class)
public interface SearchedMiddleVideosViewComponent {
    SearchedMiddleVideosPresenter getSearchedMiddleVideosPresenter();
}
