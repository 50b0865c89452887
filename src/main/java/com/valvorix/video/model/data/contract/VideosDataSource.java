/*
 * Video listing contract: discover feeds, tagged and user videos, playlists, next and related
 * videos, keyword search, filter menus and filtered results, mostly as Observables with two
 * callback methods. The nested Local interface saves videos, filter results and filter menus, and
 * SearchTag marks the search type strings.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.annotations.PageRanges;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import rx.Observable;

public interface VideosDataSource {
    /**
     * Values for the SearchTag-annotated extra argument of fetchVideosByKeyword; the annotation
     * carries no value check, so any String still compiles.
     */
    String SEARCH_TAG_ALL = "all";
    String SEARCH_TAG_LONG = "long";
    String SEARCH_TAG_SHORT = "short";

    Observable<HomeVideo> fetchDiscoverHeaderVideos(String userToken, int page, int pageSize, boolean isDiscover);

    /**
     * Only startId carries the PageRanges annotation; endId is a plain String.
     */
    Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@PageRanges String startId, String endId, boolean lastPage);

    void fetchTaggedVideos(String realName, String searchName, String tagId, int page, final TransactionCallback<List<Video>> callback);

    void fetchUserVideos(String id, int limit, final TransactionCallback<List<Video>> callback);

    Observable<List<Video>> fetchVideoPlaylistByCode(String playlistCode, boolean isLoadMore, String regionId);

    Observable<List<Video>> requestNextVideo(String nextId);

    Observable<List<Video>> requestRelatedVideos(String regionId, String pos, String extra);

    @Deprecated
    Observable<ApiResponse2<List<Member>, Page>> fetchSharersByKeyword(String keyword, String type, String extra);

    Observable<SearchedVideoResponse> fetchVideosByKeyword(String region, String page, String type, @SearchTag String extra, String link);

    Observable<BaseResponse.FilterMenuResponse> fetchFilterOptions(String id, String language, boolean refresh);

    /**
     * page and size are ints here, while fetchVideosByKeyword takes page as a String.
     */
    Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(String path, Params params, int page, int size);

    Observable<List<Video>> fetchVideoClipsInfolistByCode(String videoId, String parentCode);

    /**
     * CLASS retention keeps the marker in class files but not at runtime, so reflection cannot see
     * it.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @interface SearchTag {}

    interface Local {
        Observable<Boolean> saveVideos(List<Video> videos, String page);

        /**
         * Mirrors the arguments of fetchFilterVideos plus the response it returned.
         */
        Observable<Boolean> saveFilterVideos(String path, Params params, int page, int size, BaseResponse.FilterVideoResponse response);

        Observable<Boolean> saveFilterMenus(String regionId, String userId, BaseResponse.FilterMenuResponse response);
    }
}
