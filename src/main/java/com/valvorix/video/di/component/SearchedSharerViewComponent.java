/*
 * Dagger component with one getter for SearchedSharersPresenter; the builder of
 * DaggerSearchedSharerViewComponent takes a SearchedSharerPresenterModule and an
 * ApplicationComponent before build() returns the component.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedSharerPresenterModule;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersPresenter;

import dagger.Component;

/**
 * SearchedSharersPresenter's dependencies come from SearchedSharerPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SearchedSharerPresenterModule.class)
public interface SearchedSharerViewComponent {
    SearchedSharersPresenter getSearchedSharersPresenter();
}
