/*
 * Dagger component exposing one SuggestionsPresenter; the builder of DaggerSearchViewComponent
 * takes a SearchViewPresenterModule and an ApplicationComponent, and getPresenter() is then called
 * on the built component.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchViewPresenterModule;
import com.valvorix.video.uimodule.search.SuggestionsPresenter;

import dagger.Component;

/**
 * SuggestionsPresenter's dependencies come from SearchViewPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SearchViewPresenterModule.class)
public interface SearchViewComponent {
    SuggestionsPresenter getPresenter();
}
