/*
 * Serves video, sharer, discover and filter data from the remote API by forwarding each request to
 * the injected ApiService. Methods that return an Observable hand back the service's stream, and
 * some map it through VideoConverter into local Video lists. Methods that take a
 * TransactionCallback enqueue a Retrofit call, let ResponseChecker report error responses, and
 * pass either converted bodies to onSuccess or adapted failures to onFail. Callers pass zero-based
 * pages, which are sent as page plus one. Some endpoints take a full GET URL that ApiGenerator
 * assembles from an ordered parameter map.
 */
package com.valvorix.video.model.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.annotations.PageRanges;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.model.vo.VideoConverter;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class VideosRemoteDataSource implements VideosDataSource {

    /**
     * The context is used only to read the globally cached user when choosing which user-video
     * endpoint to call.
     */
    private final Context mContext;
    private final ApiService mApiService;


    @Inject
    public VideosRemoteDataSource(Context context, ApiService apiService) {
        this.mContext = context;
        this.mApiService = apiService;
    }


    @Override
    public Observable<SearchedVideoResponse> fetchVideosByKeyword(String keyword, String lang,
                                                                  String mime, String quality,
                                                                  String order) {
        // All filters are passed straight through, and the service's Observable is returned
        // without any mapping.
        return mApiService.fetchVideoListByKeyword(keyword, lang, mime, quality, order);
    }


    @Override
    public void fetchUserVideos(String userId, int page, TransactionCallback<List<Video>> callback) {
        // When the requested id matches the cached user, the endpoint that takes no user id is
        // used; any other id goes to the public endpoint. The server counts pages from one, so
        // page 0 is requested as page 1.
        if (TextUtils.equals(UserRepository.getGlobalCachedUser(mContext).getUserId(), userId))
            mApiService.fetchUserVideos(page + 1).enqueue(new Callback<List<RemoteVideo>>() {
                @Override
                public void onResponse(Call<List<RemoteVideo>> call,
                                       Response<List<RemoteVideo>> response) {
                    // handleResponseIfError returns true when it has dealt with an error response,
                    // so onSuccess runs only for responses it lets through, with the body
                    // converted to local Video objects.
                    if (!ResponseChecker.handleResponseIfError(response, callback))
                        callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
                }

                @Override
                public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                    // A failure with no usable response is turned into an Error by Error.adapt and
                    // reported through onFail.
                    callback.onFail(Error.adapt(t));
                }
            });
        else
            mApiService.fetchPublicUserVideos(userId, page + 1).enqueue(new Callback<List<RemoteVideo>>() {
                @Override
                public void onResponse(Call<List<RemoteVideo>> call, Response<List<RemoteVideo>> response) {
                    if (!ResponseChecker.handleResponseIfError(response, callback))
                        callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
                }

                @Override
                public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                    callback.onFail(Error.adapt(t));
                }
            });
    }

    @Override
    public void fetchTaggedVideos(String realName, String searchName, String tagId, int page,
                                  TransactionCallback<List<Video>> callback) {
        // Only searchName and tagId are sent, along with the page as a one-based string, so page 2
        // is requested as "3".
        mApiService.fetchVideosByTag(
                searchName, tagId, Integer.toString(page + 1))
                .enqueue(new Callback<List<RemoteVideo>>() {
                    @Override
                    public void onResponse(Call<List<RemoteVideo>> call,
                                           Response<List<RemoteVideo>> response) {
                        if (!ResponseChecker.handleResponseIfError(response, callback))
                            callback.onSuccess(VideoConverter.asLocalizedVideos(response.body()));
                    }

                    @Override
                    public void onFailure(Call<List<RemoteVideo>> call, Throwable t) {
                        callback.onFail(Error.adapt(t));
                    }
                });
    }


    @Override
    public Observable<ApiResponse2<List<Member>, Page>> fetchSharersByKeyword(String keyword,
                                                                String gender,
                                                                String lang) {
        return mApiService.fetchSharersListByKeyword(keyword, gender, lang);
    }

    @Override
    public Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@PageRanges String p, String type, boolean isBurst) {
        // Burst requests go to the EPG base URL through a fully built GET URL whose only query
        // parameter is p. Other requests use the fixed discover endpoint, with p and type as
        // separate arguments.
        if (isBurst) {
            // LinkedHashMap keeps insertion order, so parameters appear in the built URL in the
            // order they were put.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("p", p);
            String url = ApiGenerator.buildFullGetUrl(params, type, ApiGenerator.BASE_URL_EPG);
            return mApiService.fetchBubbleVideos(url);
        } else {
            return mApiService.fetchDiscoverVideos(p, type);
        }
    }

    /**
     * request  discover()/coming_soon()
     */
    @Override
    public Observable<HomeVideo> fetchDiscoverHeaderVideos(String userToken, int page, int pageSize, boolean isDiscover) {
        // True selects the discover listing and false selects coming-soon; both use the same token
        // and paging values.
        if (isDiscover) {
            return mApiService.fetchCategoryDiscover(userToken, page, pageSize);

        } else {
            return mApiService.fetchCategoryCommingSoon(userToken, page, pageSize);

        }
    }

    @Override
    public Observable<BaseResponse.FilterMenuResponse> fetchFilterOptions(String p, String type, boolean isBurst) {
        // Builds a GET URL from type with a single mode parameter that carries the value of p.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mode", p);
        String url = ApiGenerator.buildFullGetUrl(params, type, "");
        return mApiService.fetchFilterResponse(url);
    }

    @Override
    public Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(String path, Params params, int page, int size) {
        // Filter keys go into the URL in the fixed order f, g, r, y, tag; the tag value comes from
        // Params.getT().
        LinkedHashMap<String, String> mapParams = new LinkedHashMap<>();
        mapParams.put("f",params.getF());
        mapParams.put("g",params.getG());
        mapParams.put("r",params.getR());
        mapParams.put("y",params.getY());
        mapParams.put("tag",params.getT());
        String url = ApiGenerator.buildFullGetUrl(mapParams, path, "");
        // page and size are sent as strings, for example page 20 and size 10 become "20" and
        // "10".
        return mApiService.fetchFilterVideos(url,String.valueOf(page),String.valueOf(size));
    }

    @Override
    public Observable<List<Video>> fetchVideoPlaylistByCode(
            String videoCode, boolean isPrevious, String startingCode) {

        // Only videoCode is sent, and the response data is converted into a series of local Video
        // objects.
        return mApiService.fetchVideoPlaylistByCode(videoCode)
                .map(response -> VideoConverter.asLocalVideoSeries(response.getData()));
    }


    @Override
    public Observable<List<Video>> fetchVideoClipsInfolistByCode(String videoCode, String startingCode) {
        return mApiService.fetchVideoClipsInfoListByCode(videoCode)
                .map(response -> VideoConverter.asLocalVideoSeries(response.getData()));
    }

    @Override
    public Observable<List<Video>> requestNextVideo(String videoCode) {
        // The next-video lookup uses the same series conversion as the playlist and clip lookups.
        return mApiService.requestNextVideo(videoCode)
                .map(response -> VideoConverter.asLocalVideoSeries(response.getData()));
    }

    @Override
    public Observable<List<Video>> requestRelatedVideos(String videoCode, String type, String start) {
        // Related videos use the localized-list conversion rather than the series conversion; type
        // and start are passed to the service unchanged.
        return mApiService.fetchRelatedVideos(videoCode, type, start)
                .map(response -> VideoConverter.asLocalizedVideos(response.getData()));
    }

}
