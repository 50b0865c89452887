/*
 * Holds the GossipContract.View received at construction and gives that same instance back
 * whenever Dagger requests the gossip view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.gossip.GossipContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class GossipPresenterModule {

    private final GossipContract.View mView;

    @Inject
    public GossipPresenterModule(GossipContract.View gossipView) {
        mView = gossipView;
    }

    @Provides
    GossipContract.View provideUpdateInfoView() {
        return mView;
    }
}
