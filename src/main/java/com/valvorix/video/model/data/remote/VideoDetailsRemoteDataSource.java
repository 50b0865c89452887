/*
 * Fetches video details from ApiService: playback source URLs, favourite state, comment count and
 * likes. The callback method enqueues a Retrofit Call and reports through TransactionCallback
 * after ResponseChecker, while the Rx methods map the service stream, turning relogin-flagged
 * replies into UnloginException and other failed replies into BaseException.
 * requestVideoSourceUrlSync blocks instead: it fetches a play token, waits five seconds, then
 * requests the media rates with that token. The episode update and delete methods do no network
 * work.
 */
package com.valvorix.video.model.data.remote;

import android.text.TextUtils;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;
import com.valvorix.video.model.exceptions.BaseException;
import com.valvorix.video.model.exceptions.UnloginException;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.exceptions.Exceptions;

public class VideoDetailsRemoteDataSource implements VideoDetailsDataSource {

    private final ApiService mApiService;

    @Inject
    public VideoDetailsRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Observable<Boolean> updateEpisodeById(Video episode) {
        // Observable.empty completes without emitting, so subscribers get onCompleted and no
        // Boolean.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> deleteEpisodeByCode(Video episode) {
        // Same as updateEpisodeById: the stream completes with no item.
        return Observable.empty();
    }


    @Override
    public void authVideoAccessibility(String authMode, String code,
                                       String playToken, final TransactionCallback<MediaRates> callback) {
        // Same query as the second call of requestVideoSourceUrlSync.
        mApiService.fetchVideoSourceUrl(
                authMode,
                code,
                playToken).enqueue(new Callback<ApiResponse<MediaRates>>() {
            @Override
            public void onResponse(Call<ApiResponse<MediaRates>> call, Response<ApiResponse<MediaRates>> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<MediaRates>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<MediaRates> requestVideoSourceUrl(@AuthMode String authenticate, String vid) {
        // Exceptions.propagate always throws, wrapping checked exceptions in a RuntimeException,
        // so failures reach onError and the final return null only satisfies the compiler.
        return mApiService.fetchVideoSourceUrl3(authenticate,vid).map(response -> {
            // The relogin check comes first, so a reply flagged for relogin becomes
            // UnloginException even if it also counts as successful.
            if(response.shouldRelogin()){
                Exceptions.propagate(new UnloginException(Error.adapt(response.getResult())));
            }else {
                if (response.isSuccessful()) {
                    return response.getData();
                }else {
                    Exceptions.propagate(new BaseException(Error.adapt(response.getResult())));
                }
            }
            return null;
        });
    }

    @Override
    public Observable<MediaRates> requestVideoSourceUrlOld(@AuthMode String authenticate, String vid, String fid) {
        return mApiService.fetchVideoSourceUrl2(authenticate, vid, fid)
                .filter(response -> response != null)
                .map(response -> {
                    // The result is read once and feeds both error types; the check order matches
                    // requestVideoSourceUrl.
                    ApiResponse.Result result = response.getResult();
                    if(response.shouldRelogin()){
                        Exceptions.propagate(new UnloginException(Error.adapt(result)));
                    }else {
                        if (response.isSuccessful()) {
                          return response.getData();
                        } else {
                            Exceptions.propagate(new BaseException(Error.adapt(result)));
                        }
                    }
                    return null;
                });
    }

    @Override
    public Observable<BaseResponse.PlayResponse> requestPrepareSourceUrl(@AuthMode String authenticate, String vid) {
        // The play response stream is returned as is, with no success check.
        return mApiService.fetchVideoplay2(authenticate, vid);
    }

    @Override
    public MediaRates requestVideoSourceUrlSync(String videoId, String userId) throws BaseException {
        // Blocking and two-step: both execute calls run on the calling thread, which must not be
        // the Android main thread.
        Call<BaseResponse.PlayResponse> call = mApiService.fetchVideoplay(videoId, userId);
        // If the first call is interrupted or hits an IO error, the method fails and the second
        // request is not sent.
        String token = "";
        try {
            Response<BaseResponse.PlayResponse> execute = call.execute();
            // A non-2xx status, a null body and a body that reports failure each end the method
            // with ERROR_GET_VIDEO_SOURCE_URL, each with its own message.
            if (execute == null || !execute.isSuccessful()) {
                // Leaves the method as a BaseException.
                throw new BaseException(Error.ERROR_GET_VIDEO_SOURCE_URL, "response is null or unsuccessful");
            }

            BaseResponse.PlayResponse playResponse = execute.body();
            if (playResponse == null) {
                throw new BaseException(Error.ERROR_GET_VIDEO_SOURCE_URL, "response body is null");
            }
            if (!playResponse.isSuccessful()) {
                throw new BaseException(Error.ERROR_GET_VIDEO_SOURCE_URL, playResponse.getErrorMsg());
            }
            token = playResponse.getPlayToken();
            // Waits 5000 ms after the token arrives and before the second request, blocking the
            // calling thread all that time.
            Thread.sleep(5000l);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since catching InterruptedException clears it, so
            // code further up still sees the interruption.
            Thread.currentThread().interrupt();
            throw new BaseException(Error.ERROR_GET_VIDEO_SOURCE_URL, e.getMessage());
        } catch (IOException e) {
            throw new BaseException(Error.ERROR_GET_VIDEO_SOURCE_URL, e.getMessage());
        }
        // The play token from the first call fills the third slot; videoId and userId fill the
        // slots where authVideoAccessibility passes authMode and code.
        Call<ApiResponse<MediaRates>> mediaCall = mApiService.fetchVideoSourceUrl(videoId, userId, token);

        try {
            Response<ApiResponse<MediaRates>> execute = mediaCall.execute();
            if (execute == null || !execute.isSuccessful()) {
                // A non-2xx status is raised as IOException so the catch below turns it into a
                // BaseException carrying this message.
                throw new IOException("response is null or unsuccessful");
            }
            ApiResponse<MediaRates> response = execute.body();
            if (response == null) {
                // 1036:get video url failed
                throw new BaseException(Error.ERROR_GET_VIDEO_SOURCE_URL);
            }
            // Only a null body is treated as an error; a body with null data returns null.
            return response.getData();
        } catch (IOException e) {
            throw new BaseException(Error.ERROR_GET_VIDEO_SOURCE_URL, e.getMessage());
        }

    }

    @Override
    public Observable<Boolean> favorVideo(String id) {
        // true only when data equals "add"; any other value or a null response gives false.
        return mApiService.uploadFavorStatus(id).map(response -> {
                    if (response != null) {
                        return TextUtils.equals(response.getData(), "add");
                    }
                    return false;
                }
        );
    }

    @Override
    public Observable<Boolean> requestBooleanFavorite(String id,String videoId) {
        // The opposite test: anything but "no" counts as favourite, so null data also maps to
        // true.
        return mApiService.requestBooleanFavorite(videoId).map(response -> !TextUtils.equals(response.getData(), "no"));
    }

    @Override
    public Observable<Integer> requestCommentCount(String id, String videoId) {
        // Emits the count held in the envelope, which is null when the data is missing.
        return mApiService.requestCommentCount(videoId).map(response -> response.getData());
    }


    @Override
    public Observable<BooleanLikeReponse> uploadCheckLikeStatus(String id, String id1) {
        // Like status streams are returned as the service gives them.
        return mApiService.fetchVideoCheckLike(id, id1);
    }

    @Override
    public Observable<BooleanLikeReponse> uploadAddLikeStatus(String id, String id1, int like) {
        return mApiService.fetchVideoAddLike(id, id1, like);
    }

    @Override
    public void fetchShareVideoUrl(String videoId, String userId, TransactionCallback<ApiResponse> callback) {
        // Intentionally left empty.
    }
}
