/*
 * Pairs a list of subscribed videos with a refresh count in a holder whose fields cannot be
 * reassigned. The constructor stores the given list reference itself, so later changes to that
 * list show through getSubscribeVideos.
 */
package com.valvorix.video.model.vo;

import java.util.List;

/**
 * Subscribed videos together with a refresh count.
 */
public class RefreshedSubscribeVideos {

    private final List<SubscribeVideo> mSubscribeVideos;
    private final int mRefreshCount;

    /**
     * The list may be null or empty; neither is checked here.
     */
    public RefreshedSubscribeVideos(List<SubscribeVideo> subscribeVideos, int refreshCount) {
        mSubscribeVideos = subscribeVideos;
        mRefreshCount = refreshCount;
    }

    public List<SubscribeVideo> getSubscribeVideos() {
        return mSubscribeVideos;
    }

    /**
     * @return refresh count
     */
    public int getRefreshCount() {
        return mRefreshCount;
    }

    @Override
    public String toString() {
        return "RefreshedSubscribeVideos{" +
                "mRefreshCount=" + mRefreshCount +
                ", mSubscribeVideos=" + mSubscribeVideos +
                '}';
    }
}
