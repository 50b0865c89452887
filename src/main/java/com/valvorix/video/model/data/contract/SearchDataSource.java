/*
 * Search contract: related keywords for a region and keyword come as an Observable, and trending
 * keywords come through a callback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Keyword;

import java.util.List;

import rx.Observable;

public interface SearchDataSource {

    Observable<List<Keyword>> fetchRelatedKeywords(String regionId, String keyword);

    void fetchTrending(String regionId, TransactionCallback<List<Keyword>> callback);

}
