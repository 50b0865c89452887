/*
 * Pairs a list of subscription rows with a refresh count. Both fields are final, but the list is
 * stored by the reference passed in and not copied, so changes to that list show through
 * getSubscribeVideos.
 */
package com.valvorix.video.model.vo;

import java.util.List;

public class SubscribedVideos {

    private final List<SubscribeVideo> mSubscribeVideos;
    private final int mRefreshCount;

    /**
     * A null list is accepted as-is and returned unchanged by the getter.
     */
    public SubscribedVideos(final List<SubscribeVideo> subscribeVideos, int refreshCount) {
        mSubscribeVideos = subscribeVideos;
        mRefreshCount = refreshCount;
    }

    public List<SubscribeVideo> getSubscribeVideos() {
        return mSubscribeVideos;
    }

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
