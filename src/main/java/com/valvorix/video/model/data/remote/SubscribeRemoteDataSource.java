/*
 * Loads pages of subscribed, recommended and trending videos from ApiService and converts them
 * into SubscribedVideos for the caller. Each fetch method picks or builds a Retrofit call and
 * enqueues it, so it returns immediately and the result arrives later through the
 * TransactionCallback. All three share one response shape and one conversion path: a response that
 * ResponseChecker does not treat as an error goes through convertToSubscribeVideos into onSuccess,
 * and a transport failure is mapped by Error.adapt into onFail.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.data.contract.SubscribeDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.model.vo.SubscribeVideo;
import com.valvorix.video.model.vo.SubscribedVideos;
import com.valvorix.video.model.vo.VideoConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeRemoteDataSource implements SubscribeDataSource {

    private final ApiService mApiService;

    @Inject
    public SubscribeRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public void fetchSubscribedVideos(int page, String channelId,
                                      String uid, boolean isPublic, final TransactionCallback<SubscribedVideos> callback) {
        // Both endpoints take the same page and uid and return the same response type, so isPublic
        // only chooses the call and a single callback handles either one.
        Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call;
        if (isPublic) {
            call = mApiService.fetchSubscribedPublicVideos(page, uid);
        } else {
            call = mApiService.fetchSubscribedUserVideos(page, uid);
        }

        call.enqueue(new Callback<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>>() {
            @Override
            public void onResponse(Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>>
                                           call, Response<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> response) {
                // Success is reported only when handleResponseIfError returns false; conversion
                // then reads getData() from the body, so it relies on a successful response
                // carrying a body with data.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(convertToSubscribeVideos(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>>
                                          call, Throwable t) {
                // Reached for failures where no HTTP response was obtained, such as a lost
                // connection or a timeout, so the callback gets an adapted Error instead of a
                // Throwable.
                callback.onFail(com.valvorix.video.model.api.Error.adapt(t));
            }
        });
    }

    /**
     * Pairs each remote video with its member and attaches the refresh count (0 if absent).
     */
    private SubscribedVideos convertToSubscribeVideos(
            ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount> response) {
        // The output list keeps the order of the response data, so three remote videos become
        // three SubscribeVideo entries in the same order, each holding its local video form and
        // member.
        List<SubscribeVideo> subscribeVideos = new ArrayList<>();
        for (RemoteVideo video : response.getData()) {
            subscribeVideos.add(new SubscribeVideo(VideoConverter.asLocalVideo(video), video.getMember()));
        }
        // A response without the refresh-count block yields a count of 0 instead of failing on a
        // null.
        return new SubscribedVideos(
                subscribeVideos,
                response.getSecondData() == null ? 0 : response.getSecondData().count);
    }

    @Override
    public void fetchRecommendVideos(String channelId, int batch, String uid,
                                     final TransactionCallback<SubscribedVideos> callback) {
        // The zero-based batch is sent as a one-based string, so batch 0 requests "1" and batch 2
        // requests "3".
        mApiService.fetchRecommendedVideos(Integer.toString(batch + 1), uid)
                .enqueue(new Callback<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>>() {
                    @Override
                    public void onResponse(Call<ApiResponse2<List<RemoteVideo>,
                            ApiResponse.RefreshCount>> call,
                                           Response<ApiResponse2<List<RemoteVideo>,
                                                   ApiResponse.RefreshCount>> response) {
                        if (!ResponseChecker.handleResponseIfError(response, callback)) {
                            callback.onSuccess(convertToSubscribeVideos(response.body()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse2<List<RemoteVideo>,
                            ApiResponse.RefreshCount>> call, Throwable t) {
                        callback.onFail(com.valvorix.video.model.api.Error.adapt(t));
                    }
                });
    }

    @Override
    public void fetchTrendVideos(String channelId, int batch, String uid,
                                 final TransactionCallback<SubscribedVideos> callback) {
        // LinkedHashMap iterates in insertion order, so p is always walked before s when the map
        // is read.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The page size is fixed at 20 items per request.
        String perPage = String.valueOf(20);
        // Unlike fetchRecommendVideos, the batch is passed through unchanged, so batch 2 requests
        // p=2.
        String page = String.valueOf(batch);
        params.put("p", page);
        params.put("s", perPage);
        // The full GET URL is built against the EPG base URL and handed to fetchTrendVideos whole,
        // rather than relying on the service's default base.
        String relativeUrl = ApiGenerator.buildFullGetUrl(params, uid, ApiGenerator.BASE_URL_EPG);
        Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> call = mApiService
                .fetchTrendVideos(relativeUrl);
        call.enqueue(new Callback<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>>() {
            @Override
            public void onResponse(Call<ApiResponse2<List<RemoteVideo>,
                    ApiResponse.RefreshCount>> call,
                                   Response<ApiResponse2<List<RemoteVideo>,
                                           ApiResponse.RefreshCount>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(convertToSubscribeVideos(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse2<List<RemoteVideo>,
                    ApiResponse.RefreshCount>> call, Throwable t) {
                callback.onFail(com.valvorix.video.model.api.Error.adapt(t));
            }
        });
    }
}
