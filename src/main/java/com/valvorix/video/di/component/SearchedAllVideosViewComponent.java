/*
 * Dagger component whose one getter yields SearchedAllVideosPresenter; the builder of
 * DaggerSearchedAllVideosViewComponent is given a SearchedAllVideosPresenterModule plus an
 * ApplicationComponent before build() returns the component.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedAllVideosPresenterModule;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosPresenter;

import dagger.Component;

/**
 * SearchedAllVideosPresenter's dependencies come from SearchedAllVideosPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SearchedAllVideosPresenterModule.class)
public interface SearchedAllVideosViewComponent {
    SearchedAllVideosPresenter getSearchedAllVideosPresenter();
}
