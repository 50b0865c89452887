/*
 * Turns the server's per-user play history into PlayHistory objects and asks the server to clear
 * all history. The read maps the RemoteVideo list into PlayHistory entries in server order,
 * filling in missing titles along the way. The delete enqueues a Retrofit call whose result
 * reaches a TransactionCallback.
 */
package com.valvorix.video.model.data.remote;

import android.text.TextUtils;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.data.contract.PlayHistoryDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.RemoteVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class HistoryRemoteDataSource implements PlayHistoryDataSource.Remote {

    private final ApiService mApiService;

    public HistoryRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Observable<List<PlayHistory>> fetchVideoHistoriesByUser(String epgMid, String userId,
            String token) {
        // epgMid is not used for the read; only userId and token are sent.
        return mApiService.fetchVideoHistoriesByUser(userId, token)
                .map(remoteVideos -> {
                    // A null or empty server list becomes an empty list rather than an error.
                    if (remoteVideos == null || remoteVideos.isEmpty()) {
                        return Collections.emptyList();
                    }
                    List<PlayHistory> histories = new ArrayList<>();
                    // An entry without a title takes the most recent earlier non-empty title. For
                    // example, titles A, empty, B become A, A, B, and leading entries with no
                    // title before them get the empty string.
                    String lastNonNullTitle = "";
                    for (RemoteVideo raw : remoteVideos) {
                        if (!TextUtils.isEmpty(raw.title)) {
                            lastNonNullTitle = raw.title;
                        }
                        PlayHistory history = new PlayHistory(raw.code)
                                .parentCode(raw.parentCode)
                                .title(lastNonNullTitle)
                                .cover(raw.getLastNonNullImage());
                        histories.add(history);
                    }
                    return histories;
                });
    }

    /**
     * epgMid is the only value the delete endpoint receives.
     */
    @Override
    public void deleteAllVideoHistories(String epgMid, TransactionCallback<ResponseBody> callback) {

        mApiService.deleteAllHistories(epgMid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The raw body is handed over as is; only the HTTP status is checked.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // On a successful status the callback gets the OkHttp ResponseBody itself,
                    // which is left open for the caller to read and close.
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
