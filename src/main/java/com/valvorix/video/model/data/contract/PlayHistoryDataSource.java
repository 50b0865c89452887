/*
 * Play history contract: records are looked up, saved and removed through PlayHistory or Boolean
 * Observables, total play time comes as a String callback, and a nested Remote handles server-side
 * histories.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.PlayHistory;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

public interface PlayHistoryDataSource {

    Observable<PlayHistory> fetchLatestPlayHistoryByParentCode(String parentCode);

    Observable<PlayHistory> fetchThePlayHistoryByCode(String code);

    void fetchTotalPlayTime(TransactionCallback<String> callback);

    Observable<Boolean> removePlayHistory(String code);

    Observable<Boolean> removeAllPlayHistory();

    Observable<Boolean> savePlayHistory(PlayHistory playHistory);

    Observable<Boolean> savePlayHistories(List<PlayHistory> playHistories);

    /**
     * Remote deals with server data: deletion returns the raw okhttp3 ResponseBody, and histories
     * are listed per user, page and region.
     */
    interface Remote {
        void deleteAllVideoHistories(String deleteType, TransactionCallback<ResponseBody> callback);

        Observable<List<PlayHistory>> fetchVideoHistoriesByUser(String userId, String libraryPage, String regionId);
    }
}
