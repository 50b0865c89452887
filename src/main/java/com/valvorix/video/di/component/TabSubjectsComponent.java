/*
 * Dagger component whose only method returns SubjectsPresenter; the builder of
 * DaggerTabSubjectsComponent accepts a SubjectsPresenterModule and an ApplicationComponent before
 * build() is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubjectsPresenterModule;
import com.valvorix.video.uimodule.subjects.SubjectsPresenter;

import dagger.Component;

/**
 * SubjectsPresenter's dependencies come from SubjectsPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SubjectsPresenterModule.class)
public interface TabSubjectsComponent {
    SubjectsPresenter getSubjectsPresenter();
}
