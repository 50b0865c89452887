/*
 * Dagger component with one getter for VideoClipsInfoPresenter; the builder of
 * DaggerVideoClipsInfoComponent is given a VideoClipsInfoPresenterModule and an
 * ApplicationComponent before build() returns the component.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideoClipsInfoPresenterModule;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfoPresenter;

import dagger.Component;

/**
 * VideoClipsInfoPresenter's dependencies come from VideoClipsInfoPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = VideoClipsInfoPresenterModule.class)
public interface VideoClipsInfoComponent {
    VideoClipsInfoPresenter getVideoClipsInfoPresenter();
}
