/*
 * Acts as the PostsDataSource that other code can depend on, and forwards every query unchanged to
 * the source injected under the Remote qualifier. It adds no caching, merging or error handling.
 * Each method returns the remote Observable as is, so filtering and unwrapping stay with the
 * remote source, and threading stays with the subscriber.
 */
package com.valvorix.video.uimodule.taglist.vo;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.StaticPost;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

/**
 * Loads posts by delegating to the remote data source.
 */
public class PostsRepository implements PostsDataSource {

    /**
     * The only data source; every override below reads it, and because it is final nothing
     * replaces it after construction.
     */
    private final PostsDataSource mRemote;

    /**
     * the start and refresh page numbers
     */
    public static final int START_PAGE = 0;
    public static final int REFRESH_PAGE = -1;

    @Inject
    public PostsRepository(@Remote PostsDataSource remote) {
        Timber.tag(getClass().getSimpleName());
        mRemote = remote;
    }


    /**
     * Pure pass-through: arguments keep their order and values, so the page rules in force are
     * those of the remote source.
     */
    @Override
    public Observable<BaseResponse.FreshPostsResponse> queryFreshStaticPosts(@NonNull int page, int pageSize,
                                                                             @NonNull String userId) {
        return mRemote.queryFreshStaticPosts(page, pageSize, userId);
    }

    @Override
    public Observable<List<StaticPost>> getLatestInfo(String id, @IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageCount, String sort, String sortOrder) {
        return mRemote.getLatestInfo(id, page, pageCount, sort, sortOrder);
    }

    @Override
    public Observable<List<StaticPost>> queryTagPostsByTagName(String tagName, @IntRange(from = 1, to = Integer
            .MAX_VALUE) int page, int pageSize, String userId, String sortOrder) {
        return mRemote.queryTagPostsByTagName(tagName, page, pageSize, userId, sortOrder);
    }

    @Override
    public Observable<List<StaticPost>> getTagVideos(String tagId, String mode, int page, int pageCount) {
        return mRemote.getTagVideos(tagId, mode, page, pageCount);
    }

    @Override
    public Observable<BaseResponse.PostsResponse> getGossipInfo(String tagId, String mode) {
        // Takes no page arguments, because the remote side fixes the page and size for this query.
        return mRemote.getGossipInfo(tagId, mode);
    }

    @Override
    public Observable<List<UploadInfo>> queryUserVideo(String userId, @IntRange(from = 1, to = Integer.MAX_VALUE) int
            page,
                                                       int pageSize) {
        return mRemote.queryUserVideo(userId, page, pageSize);
    }

    @Override
    public Observable<List<UploadInfo>> queryPublicVideo(String userId, String lastTimePartition, @IntRange(from = 1,
            to = Integer.MAX_VALUE) int pageSize) {
        // lastTimePartition fills the interface's lastTime slot unchanged.
        return mRemote.queryPublicVideo(userId, lastTimePartition, pageSize);
    }

    @Override
    public Observable<List<StaticPost>> queryUserLikePosts(@IntRange(from = 1, to = Integer.MAX_VALUE) int page, int pageSize, String criteria) {
        return mRemote.queryUserLikePosts(page, pageSize, criteria);
    }

    @Override
    public Observable<BaseResponse.TagActDetailPostsResponse> queryDisActPosts(String criteria, @IntRange(from = 1,
            to = Integer.MAX_VALUE) int page, int pageSize, String userId, String sortOrder) {
        return mRemote.queryDisActPosts(criteria, page, pageSize, userId, sortOrder);
    }
}
