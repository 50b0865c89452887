package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TrendsPresenterModule;
import com.valvorix.video.uimodule.search.TrendsPresenter;

import dagger.Component;

/**
 * TrendsPresenter's dependencies come from TrendsPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = TrendsPresenterModule.class)
public interface TrendsViewComponent {
    TrendsPresenter getSearchPresenter();
}
