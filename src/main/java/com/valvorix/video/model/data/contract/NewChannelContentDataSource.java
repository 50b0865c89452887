/*
 * Channel content contract: paged video lists as Observables, more tag videos for a given
 * HomeVideo, and a shared app link, with cancelAll inherited from DataSourceIn.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.HomeVideo;

import java.util.List;

import rx.Observable;

public interface NewChannelContentDataSource extends DataSourceIn {

    Observable<List<HomeVideo>> fetchChannelVideos(String parentId, int pageCount, String page, boolean clear);

    Observable<HomeVideo> fetchMoreTagVideos(String parentId, int size, int page, String extra, HomeVideo video, TransactionCallback<HomeVideo> callback);

    void fetchSharedAppUrl(String code, TransactionCallback<String> callback);
}
