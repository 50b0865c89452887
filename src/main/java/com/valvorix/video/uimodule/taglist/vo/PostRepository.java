/*
 * Exposes the PostDataSource calls to presenters by forwarding each one, with the same arguments
 * in the same order, to the source bound under the Remote qualifier. It adds no caching, threading
 * or mapping, so each Observable it returns is the remote source's own.
 */
package com.valvorix.video.uimodule.taglist.vo;

import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.di.Remote;

import javax.inject.Inject;

import rx.Observable;

/**
 * Single-post calls, delegated to the remote data source.
 */
public class PostRepository implements PostDataSource {

    private final PostDataSource mRemote;

    /**
     * The Remote qualifier makes Dagger supply the network implementation here, not another
     * PostRepository.
     */
    @Inject
    public PostRepository(@Remote PostDataSource remote) {
        mRemote = remote;
    }

    @Override
    public Observable<BaseResponse.PostDetailResponse> getPostDetail(String code, String userToken) {
        return mRemote.getPostDetail(code, userToken);
    }

    @Override
    public Observable<Void> likePost(String code, String userToken) {
        return mRemote.likePost(code, userToken);
    }

    @Override
    public Observable<Boolean> likeUserPost(String code, String userToken) {
        return mRemote.likeUserPost(code, userToken);
    }

    @Override
    public Observable<Void> unlikePost(String code, String userToken) {
        return mRemote.unlikePost(code, userToken);
    }

    @Override
    public Observable<BaseResponse.PlayAuthResponse> authVideoAccessibility(String mode, String code, String userToken) {
        return mRemote.authVideoAccessibility(mode, code, userToken);
    }

    @Override
    public Observable<BaseResponse> delPostVideo(String userToken, String code, String timestamp, String nonce) {
        return mRemote.delPostVideo(userToken, code, timestamp, nonce);
    }
}
