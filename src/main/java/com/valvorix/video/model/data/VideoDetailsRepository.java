/*
 * Repository for a video's detail operations that sends each call to one of two data sources fixed
 * at construction. Episode update and delete go to the local source, and every other operation
 * goes to the remote source. The two source-URL requests add error recovery: when the remote
 * stream fails, the error and a newly built remote observable for the same arguments go to the
 * `ExceptionHandler` singleton, and the observable it returns takes over the stream. No other
 * state is kept.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.exceptions.BaseException;
import com.valvorix.video.model.exceptions.ExceptionHandler;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;

import javax.inject.Inject;

import rx.Observable;

public class VideoDetailsRepository implements VideoDetailsDataSource {

    private final VideoDetailsDataSource mRemote;
    private final VideoDetailsDataSource mLocal;

    @Inject
    public VideoDetailsRepository(@Remote VideoDetailsDataSource mRemote,
                                  @Local VideoDetailsDataSource mLocal) {
        this.mRemote = mRemote;
        this.mLocal = mLocal;
    }

    @Override
    public Observable<Boolean> updateEpisodeById(Video episodeVideo) {
        // Local only, so the remote source is never told about this update.
        return mLocal.updateEpisodeById(episodeVideo);
    }

    @Override
    public Observable<Boolean> deleteEpisodeByCode(Video episodeVideo) {
        // Local only, like the update above.
        return mLocal.deleteEpisodeByCode(episodeVideo);
    }

    @Override
    public void authVideoAccessibility(String user_id, String token,
                                       String videoCode, TransactionCallback<MediaRates> callback) {
        // Wraps the caller's callback in one that forwards success and failure unchanged, so the
        // caller sees exactly what the remote source reports.
        mRemote.authVideoAccessibility(user_id, token, videoCode,
                new TransactionCallback<MediaRates>() {
                    @Override
                    public void onSuccess(MediaRates mediaRates) {
                        callback.onSuccess(mediaRates);
                    }

                    @Override
                    public void onFail(com.valvorix.video.model.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    @Override
    public Observable<MediaRates> requestVideoSourceUrl(@AuthMode String authMode, String code) {
        // On error, `getRemoteMediaRatesObservable` is called again, so the handler gets a new
        // remote observable for the same `authMode` and `code` together with the error, and
        // whatever the handler returns replaces the failed stream.
        return getRemoteMediaRatesObservable(authMode, code)
                .onErrorResumeNext(e -> ExceptionHandler.getInstance()
                        .handle(getRemoteMediaRatesObservable(authMode, code), e));
    }

    @Override
    public Observable<MediaRates> requestVideoSourceUrlOld(String auth,
                                                           String code, String token) {
        // Same recovery as `requestVideoSourceUrl`, but the recovery observable is rebuilt with
        // the token as well.
        return getRemoteMediaRatesObservableOld(auth, code, token)
                .onErrorResumeNext(e -> ExceptionHandler.getInstance()
                        .handle(getRemoteMediaRatesObservableOld(auth, code, token),
                                e));
    }

    @Override
    public Observable<BaseResponse.PlayResponse> requestPrepareSourceUrl(String videoCode, String token) {
        // Passed straight through with no `onErrorResumeNext`, so remote errors reach the
        // subscriber as they are.
        return mRemote.requestPrepareSourceUrl(videoCode, token);
    }

    @Override
    public MediaRates requestVideoSourceUrlSync(String videoCode, String token) throws
            BaseException {
        // Blocking variant; any `BaseException` from the remote source propagates to the caller.
        return mRemote.requestVideoSourceUrlSync(videoCode, token);
    }

    /**
     * Both the first attempt and the error fallback in `requestVideoSourceUrl` build their
     * observable here, so the two requests stay identical.
     */
    private Observable<MediaRates> getRemoteMediaRatesObservable(@AuthMode String authMode,
                                                                 String code) {
        return mRemote.requestVideoSourceUrl(authMode, code);
    }

    private Observable<MediaRates> getRemoteMediaRatesObservableOld(@AuthMode String authMode,
                                                                    String code, String token) {
        return mRemote.requestVideoSourceUrlOld(authMode, code, token);
    }

    @Override
    public Observable<Boolean> favorVideo(String code) {
        return mRemote.favorVideo(code);
    }

    @Override
    public void fetchShareVideoUrl(String authorId, String videoId,
                                   TransactionCallback<ApiResponse> callback) {
        // The caller's callback is handed over directly, unlike `authVideoAccessibility`, which
        // wraps it.
        mRemote.fetchShareVideoUrl(authorId, videoId, callback);
    }

    @Override
    public Observable<Boolean> requestBooleanFavorite(String userId, String videoId) {
        return mRemote.requestBooleanFavorite(userId, videoId);
    }

    @Override
    public Observable<Integer> requestCommentCount(String userId, String videoCode) {
        return mRemote.requestCommentCount(userId, videoCode);
    }

    @Override
    public Observable<BooleanLikeReponse> uploadCheckLikeStatus(String videoCode, String userId) {
        return mRemote.uploadCheckLikeStatus(videoCode, userId);
    }

    @Override
    public Observable<BooleanLikeReponse> uploadAddLikeStatus(String videoCode, String userId,
                                                              int status) {
        return mRemote.uploadAddLikeStatus(videoCode, userId, status);
    }
}
