/*
 * Loads, opens and clears a user's play histories for MoreHistoriesContract.View. Loading
 * subscribes to the repository's Rx stream on the io scheduler and delivers to the main thread.
 * Clearing first goes through the view's confirmation and then calls a remote delete with a
 * callback; on success it starts removing the locally cached histories in the background and
 * empties the view.
 */
package com.valvorix.video.uimodule.history;

import android.view.View;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.PlayHistory;

import java.util.Collections;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MoreHistoriesPresenter implements MoreHistoriesContract.Presenter {

    private final MoreHistoriesContract.View mView;
    private final PlayHistoryRepository mPlayHistoryRepository;

    @Inject
    public MoreHistoriesPresenter(MoreHistoriesContract.View view,
                                  PlayHistoryRepository playHistoryRepository) {
        mView = view;
        mPlayHistoryRepository = playHistoryRepository;
    }

    @Override
    public void openHistory(PlayHistory history) {
        mView.showHistory(history);
    }

    @Override
    public void requestVideoHistories(String tokenUserId, String start, String end) {
        // An inactive view stops the load before any view state changes.
        if (mView.isInactive()) {
            return;
        }
        // The empty state and any error are reset before the spinner shows, so an old notice does
        // not stay over the new result.
        mView.setEmptyVisibility(View.GONE);
        mView.showError(null);
        mView.setProgressIndicator(true);

        mPlayHistoryRepository.fetchVideoHistoriesByUser(tokenUserId, start, end)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(histories -> {
                    mView.setProgressIndicator(false);
                    // A null or empty result shows the empty state; otherwise the histories are
                    // appended, because true keeps the items already shown.
                    if (histories == null || histories.isEmpty()) {
                        mView.setEmptyVisibility(View.VISIBLE);
                    } else {
                        mView.showHistories(histories, true);
                    }
                }, error -> {
                    mView.setProgressIndicator(false);
                    // Converts the throwable into the app's Error type; the view then shows it
                    // with a retry.
                    mView.showError(Error.adapt(error));
                });
    }

    @Override
    public void requestClearHistories(boolean confirmed, String tokenUserId) {
        // The menu's first call arrives unconfirmed; the dialog's positive button repeats the call
        // with true.
        if (!confirmed) {
            mView.alertClearingHistories();
            return;
        }
        mView.showError(null);
        mView.setProgressIndicator(true);
        // The local cache is cleared only once the remote delete succeeds.
        mPlayHistoryRepository.deleteAllVideoHistories(tokenUserId, new TransactionCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                deleteLocalCachedHistories();
                mView.setProgressIndicator(false);
                mView.setEmptyVisibility(View.VISIBLE);
                // False makes the view drop its items, and the empty list adds nothing, so the
                // list ends empty.
                mView.showHistories(Collections.emptyList(), false);
            }

            @Override
            public void onFail(Error error) {
                // On failure the spinner is hidden and the error is shown.
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }

    private void deleteLocalCachedHistories() {
        // Runs on the io scheduler; success is only logged, and a failure reaches an empty
        // handler, so neither changes the view.
        mPlayHistoryRepository.removeAllPlayHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .
                        subscribe(aBoolean -> {
                            Timber.d("delete local play histories done ");
                        }, throwable -> {
                        });
    }
}
