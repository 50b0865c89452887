/*
 * Dagger component whose single method returns a ContentLocationPresenter assembled from
 * ContentLocationPresenterModule and what ApplicationComponent exports.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ContentLocationPresenterModule;
import com.valvorix.video.uimodule.regions.ContentLocationPresenter;

import dagger.Component;

/**
 * 内容地区组件
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ContentLocationPresenterModule.class)
public interface ContentLocationViewComponent {

    ContentLocationPresenter getPresenter();
}
