/*
 * Serves play-history reads and writes mostly from the injected local source, and uses the remote
 * history source for only two operations. For a user's video histories it emits the local list
 * first and falls back to the remote list. Any remote list is saved into the local store in a
 * separate fire-and-forget subscription on the io scheduler. Deleting all of a user's histories
 * goes to the remote source alone and relays its callback as is; this path never touches the local
 * store.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.PlayHistoryDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.model.data.remote.HistoryRemoteDataSource;
import com.valvorix.video.model.vo.PlayHistory;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Repository pattern implementation
 *
 */

public class PlayHistoryRepository implements PlayHistoryDataSource, PlayHistoryDataSource.Remote {

    /**
     * Local store answering every call except the remote fallback in the user history fetch and
     * the delete-all.
     */
    private final PlayHistoryLocalDataSource mPlds;
    private final HistoryRemoteDataSource mRemote;

    @Inject
    public PlayHistoryRepository(PlayHistoryLocalDataSource plds, HistoryRemoteDataSource remote) {
        mPlds = plds;
        mRemote = remote;
    }

    @Override
    public Observable<Boolean> savePlayHistory(PlayHistory model) {
        return mPlds.savePlayHistory(model);
    }

    @Override
    public Observable<Boolean> savePlayHistories(List<PlayHistory> models) {
        return mPlds.savePlayHistories(models);
    }

    @Override
    public Observable<PlayHistory> fetchLatestPlayHistoryByParentCode(String programId) {
        return mPlds.fetchLatestPlayHistoryByParentCode(programId);
    }

    @Override
    public Observable<PlayHistory> fetchThePlayHistoryByCode(String videoId) {
        return mPlds.fetchThePlayHistoryByCode(videoId);
    }

    @Override
    public Observable<Boolean> removePlayHistory(String historyId) {
        return mPlds.removePlayHistory(historyId);
    }

    @Override
    public Observable<Boolean> removeAllPlayHistory() {
        return mPlds.removeAllPlayHistory();
    }

    /**
     * The total comes back through the callback rather than an Observable, and only the local
     * source supplies it.
     */
    @Override
    public void fetchTotalPlayTime(TransactionCallback<String> callback) {
        mPlds.fetchTotalPlayTime(callback);
    }

    @Override
    public Observable<List<PlayHistory>> fetchVideoHistoriesByUser(String userId, String videoType, String videoGrade) {
        // first() keeps only the earliest emission of the concatenated stream, so the remote
        // request is subscribed to only when the local source completes without emitting. An empty
        // local list still counts as an emission and wins. If neither source emits, first() ends
        // in an error.
        return mPlds.fetchVideoHistoriesByUser(userId, videoType, videoGrade)
                .concatWith(mRemote.fetchVideoHistoriesByUser(userId, videoType, videoGrade)
                        .doOnNext(historyList -> savePlayHistories(historyList)
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .subscribe(aBoolean -> Timber.d("sync histories %s", aBoolean), e
                                        -> e.printStackTrace())))
                .first(); // Local histories take precedence over remote ones
    }

    @Override
    public void deleteAllVideoHistories(String userId, TransactionCallback<ResponseBody> callback) {
        mRemote.deleteAllVideoHistories(userId, new TransactionCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }
}
