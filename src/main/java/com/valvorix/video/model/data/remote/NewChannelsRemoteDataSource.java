/*
 * Loads channel video pages, appends further tag videos to an existing HomeVideo, and fetches a
 * share link for the app. The Observable methods return mapped API streams. The share-link request
 * is a Retrofit call kept in mCalls from enqueue until its callback runs, so cancelAll can cancel
 * it while still pending.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.NewChannelContentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.ShareAppInfo;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class NewChannelsRemoteDataSource implements NewChannelContentDataSource {

    private ApiService mApiService;

    /**
     * Holds the pending Retrofit calls that cancelAll will cancel. Only fetchSharedAppUrl adds to
     * it, and each entry is removed when its callback runs.
     */
    private List<Call> mCalls;

    public NewChannelsRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
        mCalls = new ArrayList<>();
    }

    @Override
    public Observable<List<HomeVideo>> fetchChannelVideos(String channelId, int page, String token,
            boolean isNew) {
        // isNew is ignored, so every request goes to the old channel endpoint with the page sent
        // as text. A null response is filtered out, so that emission yields nothing instead of a
        // failed map.
        return mApiService.fetchChannelVideosOld(channelId, String.valueOf(page), token)
                .filter(response -> response != null)
                .map(ApiResponse::getData);
    }

    private void removeCall(Call call) {
        mCalls.remove(call);
    }

    @Override
    public Observable<HomeVideo> fetchMoreTagVideos(String categoryId, int currentPage,
            int itemCount,
            String epgMid, HomeVideo video, TransactionCallback<HomeVideo> callback) {
        // epgMid and callback are unused; the result comes only through the returned Observable.
        return mApiService.fetchMoreVideosTag(categoryId, currentPage, itemCount)
                .map(data -> {
                    List<Video> newVideos = data.getVideos();
                    // The given HomeVideo is changed in place: non-empty results are appended to
                    // its nested video list, and the same instance is emitted even when nothing
                    // new arrived.
                    if (newVideos != null && newVideos.size() != 0) {
                        video.getData().getVideo().getVideos().addAll(newVideos);
                    }
                    return video;
                });
    }

    @Override
    public void fetchSharedAppUrl(String token, TransactionCallback<String> callback) {

        Call<ShareAppInfo> call = mApiService.shareApp();
        // The call is added before enqueue so that cancelAll can reach it while it is in flight.
        mCalls.add(call);
        call.enqueue(new Callback<ShareAppInfo>() {
            @Override
            public void onResponse(Call<ShareAppInfo> call, Response<ShareAppInfo> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    String url = response.body().getUrl();
                    callback.onSuccess(url);
                }
                // The call is removed on both the success and error paths, so mCalls holds only
                // calls that have not finished.
                removeCall(call);
            }

            @Override
            public void onFailure(Call<ShareAppInfo> call, Throwable t) {
                callback.onFail(Error.adapt(t));
                removeCall(call);
            }
        });
    }

    @Override
    public void cancelAll() {
        // Each tracked call is cancelled, then the list is cleared so it starts empty for later
        // requests.
        if (mCalls != null && !mCalls.isEmpty()) {
            for (Call call : mCalls) {
                call.cancel();
            }
            mCalls.clear();
        }
    }
}
