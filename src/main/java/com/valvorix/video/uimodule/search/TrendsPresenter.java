/*
 * Drives the trending list for a TrendsContract.View. It skips inactive views, fetches trending
 * keywords from SearchRepository only on an initial load, and reports progress, data or an error
 * back through the view's callbacks.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

import javax.inject.Inject;

public class TrendsPresenter implements TrendsContract.Presenter {

    private final TrendsContract.View mView;
    private final SearchRepository mRepository;

    @Inject
    public TrendsPresenter(TrendsContract.View view, SearchRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadTrendingList(String userToken, boolean firstGo) {
        if (mView.isInactive()) {
            return;
        }

        // Not an initial load: the view already holds data, so it is only made visible and nothing
        // is fetched.
        if (!firstGo) {
            mView.showTrendingView(true);
            return;
        }

        mView.showTrendingView(false);
        // Passes null to clear any earlier error before the new request starts.
        mView.showTrendingListError(null);
        mView.setProgressIndicator(true);
        mRepository.fetchTrending(userToken, new TransactionCallback<List<Keyword>>() {
            @Override
            public void onSuccess(List<Keyword> data) {
                mView.setProgressIndicator(false);
                // A null or empty result only hides the progress indicator; the list and the
                // trending view are left unchanged.
                if (data == null || data.isEmpty()) {
                    return;
                }

                mView.showTrendingView(true);
                mView.showTrendingList(data);
            }

            @Override
            public void onFail(Error error) {
                mView.setProgressIndicator(false);
                mView.showTrendingListError(error);
                mView.setProgressIndicator(false);
            }
        });
    }

}
