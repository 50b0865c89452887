/*
 * Implements the collection data source without local storage: fetchMyCollections returns an
 * Observable that completes without emitting, and deleteCollectionVideo does nothing and never
 * invokes its callback.
 */
package com.valvorix.video.model.data.local;

import android.content.Context;

import com.valvorix.video.model.data.contract.CollectionDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CollectionLocalDataSource implements CollectionDataSource {

    private final Context mContext;

    @Inject
    public CollectionLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public Observable<List<Video>> fetchMyCollections(int page) {
        return Observable.empty();
    }

    @Override
    public void deleteCollectionVideo(String collectionId, String mediaId,
                                      TransactionCallback<String> callback) {

    }
}
