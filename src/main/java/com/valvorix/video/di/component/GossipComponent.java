/*
 * Declares a Dagger component that builds GossipPresenter from GossipPresenterModule bindings and
 * ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.GossipPresenterModule;
import com.valvorix.video.uimodule.gossip.GossipPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = GossipPresenterModule.class)
public interface GossipComponent {
    GossipPresenter getGossipPresenter();
}
