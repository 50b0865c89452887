/*
 * Repository for the user's collected videos, built with a local and a remote source; both
 * operations shown here go to the remote source.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.CollectionDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CollectionRepository implements CollectionDataSource {

    private final CollectionDataSource mClds;
    private final CollectionDataSource mCrds;

    @Inject
    public CollectionRepository(
            @Local CollectionDataSource localDataSource,
            @Remote CollectionDataSource remoteDataSource) {
        mClds = localDataSource;
        mCrds = remoteDataSource;
    }

    @Override
    public Observable<List<Video>> fetchMyCollections(int page) {
        return mCrds.fetchMyCollections(page);
    }

    /**
     * Wraps the caller's callback and relays success and failure unchanged; callback must be
     * non-null, since either outcome calls it without a check.
     */
    @Override
    public void deleteCollectionVideo(String userId, String videoId, TransactionCallback<String> callback) {
        mCrds.deleteCollectionVideo(userId, videoId, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }
}
