/*
 * Contract for a user's collected videos: deletion reports through a TransactionCallback, and the
 * listing is paged from 1 through an Observable.
 */
package com.valvorix.video.model.data.contract;

import androidx.annotation.IntRange;

import com.valvorix.video.model.vo.Video;

import java.util.List;

import rx.Observable;

public interface CollectionDataSource {
    void deleteCollectionVideo(String userId, String code, TransactionCallback<String> callback);

    Observable<List<Video>> fetchMyCollections(@IntRange(from = 1) int page);
}
