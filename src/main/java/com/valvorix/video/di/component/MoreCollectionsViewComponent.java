/*
 * Declares a Dagger component supplying MoreCollectionsPresenter from
 * MoreCollectionsPresenterModule bindings, with ApplicationComponent as a dependency set when
 * building.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.uimodule.favorite.MoreCollectionsPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = MoreCollectionsPresenterModule.class)
public interface MoreCollectionsViewComponent {
    MoreCollectionsPresenter getMoreCollectionsPresenter();
}
