/*
 * Declares a Dagger component that assembles FilterPresenter from FilterPresenterModule and the
 * ApplicationComponent dependency.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FilterPresenterModule;
import com.valvorix.video.uimodule.filter.FilterPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = FilterPresenterModule.class)
public interface FilterComponent {
    FilterPresenter getFilterPresenter();
}
