/*
 * Callback-based contract for subscribed, recommended and trending videos, all as
 * SubscribedVideos; page is a String, while category is a String for subscriptions but an int
 * elsewhere.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.SubscribedVideos;

public interface SubscribeDataSource {
    void fetchSubscribedVideos(int count, String page, String category, boolean clearData,
                               TransactionCallback<SubscribedVideos> callback);

    void fetchRecommendVideos(String page, int category, String region, TransactionCallback<SubscribedVideos> callback);

    void fetchTrendVideos(String page, int category, String region, TransactionCallback<SubscribedVideos> callback);
}
