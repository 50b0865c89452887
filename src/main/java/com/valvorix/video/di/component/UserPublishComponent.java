/*
 * Dagger component whose only method returns the profile package's VideosPresenter; the builder of
 * DaggerUserPublishComponent accepts a UserPublishPresenterModule and an ApplicationComponent
 * before build().
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.uimodule.profile.VideosPresenter;

import dagger.Component;

/**
 * VideosPresenter's dependencies come from UserPublishPresenterModule and ApplicationComponent's
 * exposed getters.
 */
@Component(dependencies = ApplicationComponent.class, modules = UserPublishPresenterModule.class)
public interface UserPublishComponent {
    VideosPresenter getVideosPresenter();
}
