/*
 * Dagger component whose only method returns TagListVideoPresenter; the builder of
 * DaggerTagListVideoComponent accepts a TagListVideoPresenterModule and an ApplicationComponent
 * before build() is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TagListVideoPresenterModule;
import com.valvorix.video.uimodule.taglist.TagListVideoPresenter;

import dagger.Component;

/**
 * TagListVideoPresenter's dependencies come from TagListVideoPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = TagListVideoPresenterModule.class)
public interface TagListVideoComponent {
    TagListVideoPresenter getTagListVideoPresenter();
}
