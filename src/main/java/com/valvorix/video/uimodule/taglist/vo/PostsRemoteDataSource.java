/*
 * Turns each PostsDataSource query into one ApiService call and shapes the reply with RxJava 1
 * operators. Some methods return the raw response Observable. Others drop null responses and
 * unwrap the posts list, and the two upload queries also wrap each post in an UploadInfo. Nothing
 * is cached between calls, since every method builds a new chain over the injected ApiService.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Posts remote data implementation
 */
@Remote
public class PostsRemoteDataSource implements PostsDataSource {

    private final ApiService mApiService;
    private final Context mContext;
    private final HostSelectionInterceptor mInterceptor;


    @Inject
    public PostsRemoteDataSource(ApiService apiService, Context context,
                                 HostSelectionInterceptor interceptor) {
        mApiService = apiService;
        mContext = context;
        mInterceptor = interceptor;
    }

    @Override
    public Observable<BaseResponse.FreshPostsResponse> queryFreshStaticPosts(@NonNull int page, int pageSize,
                                                                             @NonNull String userId) {
        // ApiService takes userId first, so the arguments are reordered here, and the response is
        // returned without filtering or unwrapping.
        return mApiService.fetchFreshPosts(userId, page,pageSize);
    }

    @Override
    public Observable<List<StaticPost>> getLatestInfo(String id, @IntRange(from = 1, to = Integer.MAX_VALUE) int page,
                                                      int pageCount, String sort, String sortOrder) {
        // The filter drops a null response, and the stream then completes without emitting any
        // list. Otherwise Observable.from(...).toList() gathers the posts into a new list and
        // emits it.
        return mApiService.getLatestInfos(id, page, pageCount, sort, sortOrder)
                .filter(postsResponse -> postsResponse != null)
                .flatMap(postsResponse -> Observable.from(postsResponse.getPosts()).toList());
    }


    @Override
    public Observable<List<StaticPost>> getTagVideos(String tagId, String mode, int page, int pageCount) {
        // Unlike getLatestInfo, map passes on the response's own posts list object rather than a
        // new list.
        return mApiService.getTagInfoOrVideos(tagId, mode, page, pageCount)
                .filter(postsResponse -> postsResponse != null)
                .map(postsResponse -> postsResponse.getPosts());
    }

    @Override
    public Observable<BaseResponse.PostsResponse> getGossipInfo(String tagId, String mode) {
        // Always asks for page 1 with 20 items and returns the whole response, so callers read the
        // posts and any other fields themselves.
        return mApiService.getTagInfoOrVideos(tagId, mode, 1, 20);
    }

    @Override
    public Observable<List<StaticPost>> queryTagPostsByTagName(String tagName, @IntRange(from = 1, to = Integer
            .MAX_VALUE) int page, int pageSize, String userId, String sortOrder) {
        return mApiService.fetchPostsByTagName(tagName, page, pageSize, userId, sortOrder)
                .filter(postsResponse -> postsResponse != null)
                .flatMap(postsResponse -> Observable.from(postsResponse.getPosts()).toList());
    }

    @Override
    public Observable<List<UploadInfo>> queryUserVideo(String userId, @IntRange(from = 1, to = Integer.MAX_VALUE) int page,
                                                       int pageSize) {
        // Drops a null response or one whose posts are null, then flattens the posts one at a
        // time, wraps each in an UploadInfo and collects them. Because toList emits even when the
        // stream is empty, a dropped response yields an empty list rather than no emission. For
        // example, three posts in the reply give three UploadInfo in the same order.
        return mApiService.queryUserVideo(userId, page)
                .filter(uploadResponse -> uploadResponse != null && uploadResponse.getPosts() != null)
                .flatMap(uploadResponse -> Observable.from(uploadResponse.getPosts()).toList())
                .flatMapIterable(uploadPosts -> uploadPosts)
                .map(uploadPost -> new UploadInfo(uploadPost))
                .toList();
    }

    @Override
    public Observable<List<UploadInfo>> queryPublicVideo(String userId, String lastTimePartition, @IntRange(from = 1,
            to = Integer.MAX_VALUE) int pageSize) {
        // Shapes the reply the same way as queryUserVideo, so a dropped reply also ends as an
        // empty list.
        return mApiService.queryPublicVideo(userId, lastTimePartition, pageSize)
                .filter(response -> response != null && response.getPosts() != null)
                .flatMap(response -> Observable.from(response.getPosts()).toList())
                .flatMapIterable(uploadPosts -> uploadPosts)
                .map(uploadPost -> new UploadInfo(uploadPost))
                .toList();
    }

    @Override
    public Observable<List<StaticPost>> queryUserLikePosts(@IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageSize,
                                                           String criteria) {
        return mApiService.queryUserLikeVideos(page, pageSize, criteria)
                .filter(response -> response != null)
                .flatMap(response -> Observable.from(response.getPosts()).toList());
    }

    @Override
    public Observable<BaseResponse.TagActDetailPostsResponse> queryDisActPosts(String criteria, @IntRange(from = 1,
            to = Integer.MAX_VALUE) int page, int pageSize, String userId, String sortOrder) {
        return mApiService.queryDiscoverDetailPost(criteria, page, pageSize, userId, sortOrder);
    }
}
