/*
 * Serves trending keywords and related keyword lookups from the source injected with the Remote
 * qualifier. Trending results arrive through a relayed callback, and related keywords arrive as
 * the source's own Observable.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.SearchDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SearchRepository implements SearchDataSource {

    private final SearchDataSource mSrds;

    @Inject
    public SearchRepository(@Remote SearchDataSource srds) {
        mSrds = srds;
    }

    @Override
    public void fetchTrending(String platformCode, final TransactionCallback<List<Keyword>> callback) {
        // The wrapper forwards onSuccess and onFail one to one, so the caller sees the outcome on
        // whatever thread the source reports it.
        mSrds.fetchTrending(platformCode, new TransactionCallback<List<Keyword>>() {
            @Override
            public void onSuccess(List<Keyword> keywordsList) {
                callback.onSuccess(keywordsList);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public Observable<List<Keyword>> fetchRelatedKeywords(String keywords, String platformCode) {
        return mSrds.fetchRelatedKeywords(keywords, platformCode);
    }
}
