/*
 * Loads the user's collections page by page and deletes single collected videos, turning
 * repository results into view calls. Each fetch runs on the io scheduler, delivers on the main
 * thread and cancels the previous fetch through the shared CompositeSubscription, which
 * onUnsubscribe also clears. Page 1 is special: it shows the spinner, reports an empty result as
 * the empty state and passes real errors through, while later pages report no-more-data or a
 * load-more failure. Pending deletes are tracked in mOnGoingRequest so the same parent code is not
 * deleted twice at once.
 */
package com.valvorix.video.uimodule.favorite;

import android.text.TextUtils;
import android.view.View;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MoreCollectionsPresenter implements MoreCollectionsContract.Presenter {
    private final MoreCollectionsContract.View mView;
    private final CollectionRepository mCollectionRepository;
    private final static String REQUEST_DELETE_VIDEO = "deletevideo";
    private static final String DEL_SUCCESS = "del";

    /**
     * Holds the keys of pending deletes; a key is removed on success, on a non-matching result and
     * on failure.
     */
    private List<String> mOnGoingRequest = new ArrayList<>();
    private final CompositeSubscription mSubscriptions;

    @Inject
    public MoreCollectionsPresenter(MoreCollectionsContract.View view,
                                    CollectionRepository collectionRepository) {
        mSubscriptions = new CompositeSubscription();
        mView = view;
        mCollectionRepository = collectionRepository;

    }

    @Override
    public void requestCollections(int startPage) {
        // Nothing is requested once the fragment is detached.
        if (mView.isInactive()) return;

        if (isStartPage(startPage)) {
            mView.setProgressIndicator(true);
        }

        // Empty state and notice are reset before each fetch; showError(null) reaches the view
        // with error code 0.
        mView.setEmptyVisibility(View.GONE);
        mView.showError(null);

        // Clearing first means an earlier response cannot overwrite a newer request, such as a
        // retry fired while a load-more is pending.
        mSubscriptions.clear();
        Subscription subscription = mCollectionRepository.fetchMyCollections(startPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    mView.setProgressIndicator(false);
                    // A null or empty page 1 shows the empty state; an empty page 3 ends paging
                    // instead.
                    if (list == null || list.isEmpty()) {
                        if (isStartPage(startPage)) {
                            mView.setEmptyVisibility(View.VISIBLE);
                        } else {
                            mView.showError(new Error(Error.ERROR_NO_MORE_DATA));
                        }
                    } else {
                        // isLoadMore is true for every page after the first, so only page 1
                        // replaces the list.
                        mView.showCollections(list, !isStartPage(startPage));
                    }
                }, e -> {
                    mView.setProgressIndicator(false);
                    if (isStartPage(startPage)) {
                        mView.showError(Error.adapt(e));
                    } else {
                        mView.showError(new Error(Error.ERROR_LOAD_MORE));
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void requestNextPageCollections(String preLoadItemCode, String currentItemCode){
    }

    @Override
    public void openCollectedVideo(Video item) {
        mView.showCollectedVideo(item);
    }

    @Override
    public void requestDeleteVideo(String parentCode, final int position, String userToken) {
        // For example, parent code 42 gives the key deletevideo42, so a second tap on the same row
        // while the first delete is pending is ignored.
        final String concatKey = REQUEST_DELETE_VIDEO + parentCode;
        if (mOnGoingRequest.contains(concatKey) || mView.isInactive()) {
            return;
        }

        mOnGoingRequest.add(concatKey);
        mView.setDeletingCollectionIndicator(position, true);
        mCollectionRepository.deleteCollectionVideo(userToken, parentCode,
                new TransactionCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        mView.setDeletingCollectionIndicator(position, false);
                        // Only the exact result string del counts as success; any other string,
                        // including null, is shown as a delete error.
                        if (TextUtils.equals(result, DEL_SUCCESS)) {
                            mView.showVideoDeleted(position);
                        } else {
                            mView.showDeleteError(position);
                        }
                        mOnGoingRequest.remove(concatKey);
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.setDeletingCollectionIndicator(position, false);
                        mView.showDeleteError(position);
                        mOnGoingRequest.remove(concatKey);
                    }
                });
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }

    /**
     * Page numbers here start at 1, matching the fragment's mStartPage + 1.
     */
    private boolean isStartPage(int startPage) {
        return startPage == 1;
    }
}
