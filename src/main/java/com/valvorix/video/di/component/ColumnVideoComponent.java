/*
 * Dagger component that supplies a ColumnVideoPresenter, combining ColumnVideoPresenterModule with
 * a repository taken from ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ColumnVideoPresenterModule;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoPresenter;

import dagger.Component;

/**
 * 栏目视频视图组件
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ColumnVideoPresenterModule.class)
public interface ColumnVideoComponent {

    ColumnVideoPresenter getColumnVideoPresenter();
}
