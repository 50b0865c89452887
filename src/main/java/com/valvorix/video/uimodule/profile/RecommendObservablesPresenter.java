/*
 * Loads the recommended members to follow and lets the viewer follow them, driving an
 * ObserversContract.View. requestUsers records the page in mPageFrom, switches on the matching
 * loading indicator and asks the repository. The repository's answer reaches
 * FetchingResultCallback, which reads mPageFrom to decide how to report empty results and
 * failures. subscribeUser runs separately on Rx schedulers.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;

import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendObservablesPresenter implements ObserversContract.Presenter {

    /**
     * One callback per presenter, reused by every request; it reaches the presenter only through a
     * weak reference.
     */
    private final FetchingResultCallback mFetchingResultCallback = new FetchingResultCallback(this);
    private final ObserversContract.View mView;
    private final Context mContext;

    private final UserRepository mRepository;
    /**
     * 0 means the first page and larger values mean loading more. Set before each request and read
     * when its result arrives.
     */
    private int mPageFrom;

    @Inject
    public RecommendObservablesPresenter(ObserversContract.View view,
            UserRepository repository) {
        this.mView = view;
        mContext = view.getContext();
        this.mRepository = repository;
    }

    @Override
    public void requestUsers(String userId, int pageFrom) {
        // Nothing is requested for a view that reports itself inactive, so no indicator is
        // switched on.
        if (mView.isInactive()) {
            return;
        }
        indicateViewFetching(pageFrom);

        mRepository.loadRecommendObservables(UserRepository.getUserToken(mContext),
                mFetchingResultCallback);
    }

    /**
     * Sends showError(null) first, then page 0 turns on the main progress indicator, and any other
     * value, for example 2, turns on the load-more indicator.
     */
    private void indicateViewFetching(int pageFrom) {
        mView.showError(null);
        mPageFrom = pageFrom;
        if (pageFrom == 0) {
            mView.setProgressIndicator(true);
        } else {
            mView.setLoadingMoreVisible(true);
        }
    }

    @Override
    public void subscribeUser(String authorIdToSubscribing, int mode) {
        // A signed-out viewer gets the login view and no request is made.
        if (!UserRepository.isUserSignIn(mContext)) {
            mView.showLoginView();
            return;
        }

        // The view is told of success, with mode SUBSCRIBE reported as subscribing, only after
        // the request succeeds. Failures are only printed.
        mRepository.subscribeUser(authorIdToSubscribing, mode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(b -> mView.showSubscribeSuccess(mode == SubscribeAction.SUBSCRIBE,
                        authorIdToSubscribing),
                        Throwable::printStackTrace);
    }

    /**
     * Holding the presenter weakly means a pending request does not keep it alive; once the
     * presenter is collected, results are dropped.
     */
    private static class FetchingResultCallback implements TransactionCallback<List<Member>> {

        private final WeakReference<RecommendObservablesPresenter> mReference;

        public FetchingResultCallback(RecommendObservablesPresenter p) {
            mReference = new WeakReference<>(p);
        }

        @Override
        public void onSuccess(List<Member> data) {
            RecommendObservablesPresenter presenter = mReference.get();
            if (presenter == null) {
                return;
            }

            ObserversContract.View view = presenter.mView;

            // Both indicators go off whichever page was asked for.
            view.setLoadingMoreVisible(false);
            view.setProgressIndicator(false);

            LogUtils.LOGD(RecommendObservablesPresenter.class.getSimpleName(), "members " + data);
            // Null or empty data is an error only on the first page; on later pages loading just
            // ends with nothing added.
            if (data == null || data.isEmpty()) {
                if (presenter.mPageFrom == 0) {
                    view.showError(new com.valvorix.video.model.api.Error(
                            com.valvorix.video.model.api.Error.ERROR_EMPTY_RECOMMENDED_USERS));
                }
                return;
            }

            view.showUsers(data);
        }

        @Override
        public void onFail(com.valvorix.video.model.api.Error error) {
            RecommendObservablesPresenter p = mReference.get();
            if (p == null) {
                return;
            }

            ObserversContract.View view = p.mView;
            // A failed later page keeps what is shown and reports through showLoadingMoreError;
            // only a first-page failure reaches showError.
            if (p.mPageFrom > 0) {
                view.setLoadingMoreVisible(false);
                view.showLoadingMoreError(error);
                return;
            }

            view.setProgressIndicator(false);
            view.showError(error);
        }
    }

}
