/*
 * Dagger component whose only method returns TaggedVideosPresenter; the builder of
 * DaggerTaggedVideosComponent accepts a TaggedVideosPresenterModule and an ApplicationComponent
 * before build() is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TaggedVideosPresenterModule;
import com.valvorix.video.uimodule.videos.TaggedVideosPresenter;

import dagger.Component;

/**
 * TaggedVideosPresenter's dependencies come from TaggedVideosPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = TaggedVideosPresenterModule.class)
public interface TaggedVideosComponent {
    TaggedVideosPresenter getPresenter();
}
