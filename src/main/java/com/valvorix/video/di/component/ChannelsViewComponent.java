/*
 * Dagger component that builds a ChannelsPresenter from ChannelsPresenterModule and objects
 * exposed by ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.uimodule.home.ChannelsPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
        modules = ChannelsPresenterModule.class)
public interface ChannelsViewComponent {

    ChannelsPresenter getChannelsPresenter();
}
