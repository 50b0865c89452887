/*
 * Declares the post and video queries that both the remote source and the repository implement.
 * Every method returns an RxJava 1 Observable, so no request starts until a caller subscribes.
 */
package com.valvorix.video.uimodule.taglist.vo;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

import rx.Observable;

public interface PostsDataSource {

    /**
     * The IntRange bounds on page are lint hints only, and nothing rejects a page below 1 at
     * runtime.
     */
    Observable<BaseResponse.FreshPostsResponse> queryFreshStaticPosts(@IntRange(from = 1, to = Integer.MAX_VALUE) int page,
                                                                      int pageSize, @NonNull String userId);

    Observable<List<StaticPost>> getLatestInfo(String id, @IntRange(from = 1, to = Integer.MAX_VALUE) int page,
                                               int pageCount, String sort, String sortOrder);

    Observable<List<StaticPost>> queryTagPostsByTagName(String tagName, @IntRange(from = 1, to = Integer.MAX_VALUE) int
            page, int pageSize, String userId, String sortOrder);

    Observable<List<StaticPost>> getTagVideos(String tagId, String mode, int page, int pageCount);


    Observable<BaseResponse.PostsResponse> getGossipInfo(String tagId, String mode);

    Observable<List<UploadInfo>> queryUserVideo(String userId, @IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageSize);

    /**
     * Unlike the other list queries, this one takes no page number; the lastTime string sets its
     * position instead.
     */
    Observable<List<UploadInfo>> queryPublicVideo(String userId, String lastTime, @IntRange(from = 1, to =
            Integer.MAX_VALUE) int pageSize);

    Observable<List<StaticPost>> queryUserLikePosts(@IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageSize, String criteria);

    Observable<BaseResponse.TagActDetailPostsResponse> queryDisActPosts(String criteria, @IntRange(from = 1, to =
            Integer.MAX_VALUE) int page, int pageSize, String userId, String sortOrder);
}
