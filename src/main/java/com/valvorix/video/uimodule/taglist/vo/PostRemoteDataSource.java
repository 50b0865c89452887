/*
 * Implements each single-post call as one ApiService request and returns the service's Observable
 * unchanged in threading, so the caller chooses schedulers and when to subscribe. Four of the six
 * calls pass their arguments straight through. likeUserPost turns any emitted result into true,
 * and delPostVideo adds a signature that ModelUtils computes from three of its arguments.
 */
package com.valvorix.video.uimodule.taglist.vo;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.di.Remote;

import rx.Observable;

/**
 * Post remote data implementation
 */
@Remote
public class PostRemoteDataSource implements PostDataSource {

    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    public PostRemoteDataSource(ApiService apiService, HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public Observable<BaseResponse.PostDetailResponse> getPostDetail(String code, String userToken) {
        return mApiService.queryPostDetail(code, userToken);
    }

    @Override
    public Observable<Void> likePost(String code, String userToken) {
        return mApiService.submitVideoLike(code, userToken);
    }

    /**
     * Emits true once the like is accepted; a failure comes as an error.
     */
    @Override
    public Observable<Boolean> likeUserPost(String code, String userToken) {
        // The service's result value is discarded; only its arrival matters, and an error passes
        // through the map untouched.
        return mApiService.postUserVideoLike(code, userToken).map(result -> true);
    }

    @Override
    public Observable<Void> unlikePost(String code, String userToken) {
        return mApiService.submitPostUnlikeness(code, userToken);
    }

    @Override
    public Observable<BaseResponse.PlayAuthResponse> authVideoAccessibility(String mode, String code, String userToken) {
        return mApiService.authorizeVideoAccessibility(mode, code, userToken);
    }

    /**
     * The signature covers the code, the timestamp and the nonce.
     */
    @Override
    public Observable<BaseResponse> delPostVideo(String userToken, String code, String timestamp, String nonce) {
        // The user token goes to the service but not into sortAndEncrypt, which receives the code,
        // the timestamp and the nonce in that order.
        return mApiService.delPostVideo(userToken, code, timestamp, nonce,
                ModelUtils.sortAndEncrypt(code, timestamp, nonce));
    }
}
