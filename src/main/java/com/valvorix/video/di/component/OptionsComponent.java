/*
 * Declares a Dagger component that builds OptionsPresenter from OptionsPresenterModule and the
 * ApplicationComponent dependency.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.OptionsPresenterModule;
import com.valvorix.video.uimodule.filter.OptionsPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = OptionsPresenterModule.class)
public interface OptionsComponent {
    OptionsPresenter getOptionsPresenter();
}
