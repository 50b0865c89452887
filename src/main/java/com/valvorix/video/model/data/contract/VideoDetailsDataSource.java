/*
 * Video detail contract: resolving playable sources under an AuthMode, comment counts, episode
 * updates and deletion, share links, likes and favorites. Most calls return Observables;
 * requestVideoSourceUrlSync returns directly and throws BaseException, and authVideoAccessibility
 * and fetchShareVideoUrl use callbacks.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.exceptions.BaseException;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;

import rx.Observable;

public interface VideoDetailsDataSource {

    /**
     * Three source lookups share the AuthMode string and code: this one yields the raw
     * PlayResponse, the next two yield MediaRates, and the Old variant also takes userId.
     */
    Observable<BaseResponse.PlayResponse> requestPrepareSourceUrl(@AuthMode String authMode, String code);

    Observable<MediaRates> requestVideoSourceUrl(@AuthMode String authMode, String code);

    Observable<MediaRates> requestVideoSourceUrlOld(@AuthMode String authMode, String userId, String code);

    MediaRates requestVideoSourceUrlSync(@AuthMode String authMode, String code) throws BaseException;

    @Deprecated
    void authVideoAccessibility(String code, String url, String secret, TransactionCallback<MediaRates> callback);

    Observable<Integer> requestCommentCount(String code, String url);

    Observable<Boolean> deleteEpisodeByCode(Video mBaseVideo);

    Observable<Boolean> updateEpisodeById(Video episode);

    /**
     * Takes the raw ApiResponse type, so the callback's payload is untyped.
     */
    void fetchShareVideoUrl(String code, String url, TransactionCallback<ApiResponse> callback);

    Observable<BooleanLikeReponse> uploadAddLikeStatus(String code, String userId, int id);

    Observable<BooleanLikeReponse> uploadCheckLikeStatus(String code, String userId);

    Observable<Boolean> favorVideo(String userId);

    Observable<Boolean> requestBooleanFavorite(String videoCode, String regionId);

}
