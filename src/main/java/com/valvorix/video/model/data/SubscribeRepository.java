/*
 * Forwards requests for subscribed, recommended and trending videos to the source injected with
 * the Remote qualifier, passing every argument and the caller's callback unchanged. Results come
 * back only through that callback, as SubscribedVideos or a failure, so when and on which thread
 * the caller hears back is up to the source.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SubscribeDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.SubscribedVideos;

import javax.inject.Inject;

public class SubscribeRepository implements SubscribeDataSource {

    private final SubscribeDataSource mSRDS;

    @Inject
    public SubscribeRepository(@Remote SubscribeDataSource remote) {
        mSRDS = remote;
    }

    @Override
    public void fetchSubscribedVideos(int vendorId, String accessToken, String type, boolean fresh,
                                      TransactionCallback<SubscribedVideos> callback) {
        mSRDS.fetchSubscribedVideos(vendorId, accessToken, type, fresh, callback);
    }

    @Override
    public void fetchRecommendVideos(String videoId, int vendorId, String grade, TransactionCallback<SubscribedVideos> callback) {
        mSRDS.fetchRecommendVideos(videoId, vendorId, grade, callback);
    }

    @Override
    public void fetchTrendVideos(String categoryCode, int vendorCode, String grade, TransactionCallback<SubscribedVideos> callback) {
        mSRDS.fetchTrendVideos(categoryCode, vendorCode, grade, callback);
    }
}
