package com.valvorix.video.uimodule.taglist.vo;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.api.response.BaseResponse;

import rx.Observable;

/**
 * A single short-video post: its details, its likes, its play authorisation and its deletion.
 * Every call takes the post's code first and the user token after it.
 */
public interface PostDataSource {

    Observable<BaseResponse.PostDetailResponse> getPostDetail(String code, String userToken);

    Observable<Void> likePost(String code, String userToken);

    Observable<Boolean> likeUserPost(String code, String userToken);

    Observable<Void> unlikePost(String code, String userToken);

    Observable<BaseResponse.PlayAuthResponse> authVideoAccessibility(@AuthMode String mode, String code, String userToken);

    Observable<BaseResponse> delPostVideo(String userToken, String code, String timestamp, String nonce);
}
