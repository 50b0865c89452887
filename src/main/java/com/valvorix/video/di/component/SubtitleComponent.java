/*
 * Dagger component whose only method returns SubtitleDisplayPresenter; the builder of
 * DaggerSubtitleComponent accepts a SubtitlePresenterModule and an ApplicationComponent before
 * build() is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.uimodule.player.subtitle.SubtitleDisplayPresenter;

import dagger.Component;

/**
 * SubtitleDisplayPresenter's dependencies come from SubtitlePresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = SubtitlePresenterModule.class)
public interface SubtitleComponent {
    SubtitleDisplayPresenter getSubtitleDisplayPresenter();
}
