/*
 * Declares a Dagger component whose getNewVideosPresenter returns NewVideosPresenter wired from
 * NewChannelVideosPresenterModule and ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewChannelVideosPresenterModule;
import com.valvorix.video.uimodule.home.NewVideosPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = NewChannelVideosPresenterModule.class)
public interface NewChannelVideosViewComponent {
    NewVideosPresenter getNewVideosPresenter();
}
