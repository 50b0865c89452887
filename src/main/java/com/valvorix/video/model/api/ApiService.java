/*
 * Declares the server's HTTP endpoints as a Retrofit interface. Retrofit.create turns each
 * annotated method into a request covering device and account sign-in, playback authorization, tag
 * and category feeds, comments, likes, follows, search and file download. Arguments become query
 * parameters, form fields, multipart parts, headers or path pieces according to their annotations.
 * The response body is converted into the declared return type. Methods returning rx.Observable
 * need an RxJava 1 call adapter on the Retrofit instance and send their request when subscribed;
 * methods returning Call send nothing until executed or enqueued.
 */
package com.valvorix.video.model.api;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.annotations.TagType;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.AvatarResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.BaseResponse2;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.api.response.CategoryResponse;
import com.valvorix.video.model.api.response.ColumnVideosResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.api.response.MoreCategoryResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.api.response.SubjectsResponse;
import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.CommentsWrapper;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Live;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NotificationPost;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.model.vo.ShareAppInfo;
import com.valvorix.video.model.vo.Subtitle;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final, so this compile-time constant can
     * appear inside an annotation, as fetchPostsByTagName uses it. getGissipPosts, getLatestInfos,
     * getTagInfoOrVideos and queryDiscoverDetailPost repeat the same text as literals, so changing
     * only this constant would not move them. The leading slash makes Retrofit resolve the path
     * from the host root, skipping any path segment the base URL has.
     */
    String API_PUBLIC_TAG = "/api/public/tag";
    /**
     * Header name that fetchVideoCheckLike, fetchVideoAddLike, fetchCategoryCommingSoon and
     * fetchCategoryDiscover use to carry the user token. Most other methods pass the token as a
     * usertoken query parameter or a token field instead, so switching a method between styles
     * changes where the server finds it. Retrofit skips a header whose value is null, so passing
     * null sends the request without this header.
     */
    String HEADER_USERTOKEN = "X-USERTOKEN";

    /**
     * @return 获取轮播视频信息
     */
    @GET
    Observable<BaseResponse.PostsResponse> fetchBubbleVideos(@Url String url);

    /**
     * Requests the playable media rates for a video code under the given mode, with the token in a
     * query parameter named token rather than usertoken. fetchVideoSourceUrl builds the identical
     * GET as a Call. This form sends nothing until subscribed and sends again on each
     * resubscription. Retrofit leaves a null token out of the query string instead of sending it
     * empty.
     */
    @GET("api/user/auth3")
    Observable<ApiResponse<MediaRates>> fetchVideoSourceUrl2(
            @Query("mode") @AuthMode String mode, @Query("code") String code, @Query("token") String token);

    @GET("api/user/auth4")
    @Deprecated
    Observable<ApiResponse<MediaRates>> fetchVideoSourceUrl3(
            @Query("mode") @AuthMode String mode, @Query("code") String code);

    /**
     * Fetches play data for a code under the given mode, with no token in the query, and parses it
     * into BaseResponse.PlayResponse. fetchVideoplay sends the same GET to api/user/play as a
     * Call, for callers that execute synchronously or enqueue with a callback.
     */
    @GET("api/user/play")
    Observable<BaseResponse.PlayResponse> fetchVideoplay2(@Query("mode") @AuthMode String mode, @Query("code") String code);

    /**
     * Lists post summaries under one tag id. mode selects the kind of lookup, and p and s are the
     * page and page size, as the fetchPostsByTagName doc describes them. Unlike getLatestInfos it
     * sends no usertoken or order and parses an ApiResponse list rather than a PostsResponse, so
     * the same path yields different shapes depending on the method used. The int parameters are
     * always sent, so page 0 goes out as p=0.
     */
    @GET("/api/public/tag")
    Observable<ApiResponse<List<PostSummary>>> getGissipPosts(@Query("tagid") @NonNull String tagId,
                                                              @Query("mode") @TagType String mode,
                                                              @Query("p") @NonNull int p,
                                                              @Query("s") @NonNull int s);

    /**
     * 获取用户未读通知数量
     *
     * @return
     */
    @GET("api/user/unreadmessage")
    Call<ApiResponse<Member>> requestUnReadMessageNums();

    /**
     * 获取分享APP信息
     *
     * @return
     */
    @GET("api/public/shareapp")
    Call<ShareAppInfo> shareApp();

    /**
     * 检查app新版本
     *
     * @return
     */
    @GET("api/package/upgrade")
    Observable<BaseResponse.NewVersionResponse> requestNewVersion();

    /**
     * 清除服务器相关历史记录
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/history/removeall_v2")
    Call<ResponseBody> deleteAllHistories(@Field("token") String token);

    /**
     * 第一次启动登陆请求数据
     *
     * @param mAppId
     * @param mPhoneCode
     * @param timestamp
     * @param sign
     * @param lang
     * @param mVersionName
     * @param mOsVersion
     * @param mPushToken
     * @param mSetting
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/open")
    Call<LoginResponse> loginDevice(@Field("appid") String mAppId, @Field("device") String mPhoneCode,
                                    @Field("timestamp") String timestamp, @Field("signature") String sign,
                                    @Field("lang") String lang, @Field("appver") String mVersionName,
                                    @Field("osver") String mOsVersion, @Field("dt") String mPushToken,
                                    @Field("settings") String mSetting, @Field("regionid") String regionId);

    /**
     * Observable form of loginDevice: the same ten fields posted form-encoded to api/user/open,
     * producing a LoginResponse once subscribed. Nothing here computes the signature; the caller
     * passes it ready-made alongside the timestamp it matches. Any field passed as null is left
     * out of the body, so every value the server needs must be non-null.
     */
    @FormUrlEncoded
    @POST("api/user/open")
    Observable<LoginResponse> loginDevice2(@Field("appid") String mAppId, @Field("device") String mPhoneCode,
                                           @Field("timestamp") String timestamp, @Field("signature") String sign,
                                           @Field("lang") String lang, @Field("appver") String mVersionName,
                                           @Field("osver") String mOsVersion, @Field("dt") String mPushToken,
                                           @Field("settings") String mSetting, @Field("regionid") String regionId);

    /**
     * Asks the server to authorize one live stream by its id and returns the Live record. As a
     * Call it sends nothing until execute() or enqueue(). A Call instance can run only once, so a
     * retry needs clone().
     */
    @GET("api/user/liveauth")
    Call<Live> authorizeLiveVideo(@Query("liveid") String liveId);

    /**
     * Fetches the finished live streams of a user id into a single Live object. The path lies
     * under api/public and no token parameter is sent.
     */
    @GET("api/public/lived")
    Call<Live> fetchPublicLivedVideos(@Query("userid") String userid);

    /**
     * Given the current video's code, returns the next video as an ApiResponse wrapping one
     * RemoteVideo. Only the code is sent, so which video counts as next is decided entirely by the
     * server's answer.
     */
    @GET("api/video/next")
    Observable<ApiResponse<RemoteVideo>> requestNextVideo(@Query("code") String videoCode);

    @GET("api/user/auth")
    Observable<BaseResponse.PlayAuthResponse> authorizeVideoAccessibility(
            @AuthMode @Query("mode") String mode, @NonNull @Query("code") String videoCode,
            @Query("usertoken") String usertoken);


    /**
     * Fetches a video by code into ApiResponse<RemoteVideo>. fetchVideoClipsInfoListByCode decodes
     * into the same wrapper from api/video/info, so the return type alone does not tell the two
     * responses apart.
     */
    @GET("api/video/detail")
    Observable<ApiResponse<RemoteVideo>> fetchVideoPlaylistByCode(@Query("code") String videoCode);

    /**
     * Same request shape as fetchVideoPlaylistByCode, only a code in the query, but against
     * api/video/info. Which RemoteVideo fields come back filled depends on the endpoint called.
     */
    @GET("api/video/info")
    Observable<ApiResponse<RemoteVideo>> fetchVideoClipsInfoListByCode(@Query("code") String videoCode);

    /**
     * 头像上传
     */
    @Multipart
    @POST("api/user/uploadavatar")
    Call<AvatarResponse> uploadAvatar(@Part("description") RequestBody description,
                                      @Part MultipartBody.Part file);


    //上传评论
    @FormUrlEncoded
    @POST("api/comment/add")
    Call<ApiResponse> uploadComment(@Field("code") String videoCode, @Field("suid") String suid,
                                    @Field("title") String title, @Field("content") String content,
                                    @Field("reply_id") String reply_id, @Field("reply_uid") String reply_uid,
                                    @Field("quote") String quote);

    /**
     * 删除评论
     *
     * @param id
     * @param videoCode
     * @return
     */
    @FormUrlEncoded
    @POST("api/comment/remove")
    Call<ApiResponse> uploadDeleteCommend(@Field("id") String id, @Field("code") String videoCode);

    //上传评论举报
    @FormUrlEncoded
    @POST("api/comment/report")
    Call<ApiResponse> uploadReportComment(@Field("id") String id, @Field("uid") String uid,
                                          @Field("reason") String reason, @Field("content") String content,
                                          @Field("code") String videoCode);

    //点赞
    @GET("api/comment/like")
    Observable<ApiResponse> uploadLikeComment(@Query("id") String id);

    /**
     * 用户登录
     *
     * @param email
     * @param pwd
     * @param timestamp
     * @param signature
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/signin")
    Call<ApiResponse<Member>> requestSignInUser(@Field("email") String email, @Field("password") String pwd,
                                                @Field("timestamp") String timestamp, @Field("signature") String signature);

    /**
     * 用户通过google登录
     *
     * @param glId
     * @param accessToken
     * @param fullName
     * @param email
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/glsignin")
    Call<ApiResponse<Member>> requestLoginInByGoogle(
            @Query("usertoken") String usertoken, @Field("glid") String glId,
            @Field("accesstoken") String accessToken, @Field("fullname") String fullName,
            @Field("email") String email, @Field("avatar") String avatar,
            @Field("timestamp") String timestamp);

    /**
     * 用户通过Facebook登录
     *
     * @param fbid
     * @param accessToken
     * @param timeStamp
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/fbsignin")
    Call<ApiResponse<Member>> requestLoginInByFb(@Query("usertoken") String usertoken, @Field("fbid") String fbid,
                                                 @Field("accesstoken") String accessToken,
                                                 @Field("timestamp") String timeStamp);

    /**
     * 用户通过twitter登录
     *
     * @param twid
     * @param auth_token
     * @param consumer_secret
     * @param timeStamp
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/twsignin")
    Call<ApiResponse<Member>> requestLoginInByTwitter(@Query("usertoken") String usertoken, @Field("twid") String twid,
                                                      @Field("oauthtoken") String auth_token,
                                                      @Field("oauthsecret") String consumer_secret,
                                                      @Field("timestamp") String timeStamp);

    /**
     * 用户密码重置
     *
     * @param email
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/findpwd")
    Call<ApiResponse<Member>> sendPswEmail(@Field("email") String email);


    /**
     * 用户注册
     *
     * @param email
     * @param pwd
     * @param timestamp
     * @param type
     * @param signature
     * @param nickName
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Call<ApiResponse<Member>> requestSignUp(@Field("email") String email, @Field("password") String pwd,
                                            @Field("timestamp") String timestamp, @Field("type") String type,
                                            @Field("signature") String signature, @Field("agree") String agree,
                                            @Field("nickname") String nickName);

    /**
     * 用户登出
     *
     * @return
     */
    @GET("api/user/signout")
    Call<ApiResponse<Member>> signOutUser();

    /**
     * 该视频删除当前用户的收藏
     *
     * @param videoCode
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/favorite")
    Call<ApiResponse<String>> deleteCollectVideo(@Field("code") String videoCode);

    /**
     * 包含最新的收藏记录，显示疑问列表刷新显示
     *
     * @param pageCount
     * @return
     */
    @GET("api/user/favorite")
    Observable<ApiResponse<List<RemoteVideo>>> fetchMyCollections(@Query("p") int pageCount);

    /**
     * 获取用户观看历史记录详情
     *
     * @param startTime
     * @param endTime
     * @return
     */
    @GET("api/user/history")
    Observable<List<RemoteVideo>> fetchVideoHistoriesByUser(@Query("starttime") String startTime,
                                                            @Query("endtime") String endTime);

    /**
     * 举报视频
     *
     * @param videoCode
     * @param reason
     * @param message
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/report")
    Call<ApiResponse> postIllegalVideo(@Field("code") String videoCode, @Field("reason") String reason,
                                       @Field("content") String message);

    /**
     * 用户添加收藏
     *
     * @param videoCode
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/favorite")
    Observable<ApiResponse<String>> uploadFavorStatus(@Field("code") String videoCode);

    /**
     * 获取用户收藏状态
     */
    @GET("api/user/isfavorite")
    Observable<ApiResponse<String>> requestBooleanFavorite(@Query("code") String videoCode);

    /**
     * 获取推荐视频
     *
     * @param code
     * @param tag
     * @param type
     * @return
     */
    @GET("api/video/relative")
    Observable<ApiResponse<List<RemoteVideo>>> fetchRelatedVideos(@Query("code") String code, @Query("tag") String tag,
                                                                  @Query("type") String type);

    /**
     * 获取字幕
     *
     * @param code
     * @return
     */
    @GET("api/video/subtitles")
    Observable<Subtitle> fetchSubtitleByCode(@Query("code") String code);

    /**
     * 获取热门搜索
     *
     * @return
     */
    @GET("api/search/hotwords")
    Call<ResponseBody> fetchTrending();

    /**
     * 获取相关搜索
     *
     * @param keyword
     * @return
     */
    @GET("api/search/words")
    Observable<BaseResponse2<List<String>>> fetchRelatedKeywords(@Query("word") String keyword);

    /**
     * 获取搜索结果
     *
     * @param keyword
     * @param from
     * @param size
     * @return
     */
    @GET("api/search")
    Observable<SearchedVideoResponse> fetchVideoListByKeyword(@Query("word") String keyword,
                                                              @Query("from") String from, @Query("size") String size,
                                                              @Query("tag") String tag, @Query("regionid") String regionId);

    @GET("api/user/auth3")
    Call<ApiResponse<MediaRates>> fetchVideoSourceUrl(
            @Query("mode") String mode, @Query("code") String code, @Query("token") String token);

    /**
     * Call form of fetchVideoplay2, sending the same GET to api/user/play with mode and code and
     * no token.
     */
    @GET("api/user/play")
    Call<BaseResponse.PlayResponse> fetchVideoplay(@Query("mode") @AuthMode String mode, @Query("code") String code);

    /**
     * 获取用户评论列表
     *
     * @param mPageCount
     * @return
     */
    @GET("api/user/mycomment")
    Observable<ApiResponse<CommentsWrapper>> fetchUserCommentListData(@Query("page") int mPageCount);

    /**
     * 获取艺人信息列表
     *
     * @param mPageCount
     * @return
     */
    @GET("api/user/follow")
    Call<List<Member>> fetchUserObservables(@Query("page") int mPageCount);

    /**
     * 获取粉丝信息列表
     *
     * @param mPageCount
     * @return
     */
    @GET("api/user/fans")
    Call<List<Member>> fetchUserObservers(@Query("page") int mPageCount);

    /**
     * 获取用户视频列表
     *
     * @param mPageCount
     * @return
     */
    @GET("api/user/video")
    Call<List<RemoteVideo>> fetchUserVideos(@Query("page") int mPageCount);

    /**
     * 获取当前用户信息
     *
     * @return
     */
    @GET("api/user/profile")
    Observable<ApiResponse<Member>> fetchCurrentUserInfo();

    /**
     * 获取其他用户信息
     *
     * @return
     */
    @GET("api/public/profile")
    Observable<ApiResponse<Member>> fetchOtherUserInfo(@Query("mid") String mMid);

    /**
     * 关注或取消关注用户
     */
    @FormUrlEncoded
    @POST("api/user/follow")
    Observable<ApiResponse<String>> followUser(@Field("mid") String mid, @Field("follow") int follow);

    /**
     * 更新用户信息
     *
     * @param request
     * @return
     */
    @Deprecated
    @FormUrlEncoded
    @POST("api/user/profile")
    Call<ApiResponse> updateUserInfo(@FieldMap HashMap<String, String> request);

    /**
     * 发送消息到服务器
     *
     * @param usertoken
     * @param email
     * @param content
     * @param serverUrl
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/feedback")
    Call<ApiResponse> sendMessageToServer(@Query("usertoken") String usertoken,
                                          @Field("email") String email,
                                          @Field("content") String content,
                                          @Field("images[]") List<String> serverUrl);

    /**
     * Acts on one notification. The action value tells the server what to do with the message id,
     * and both go in the query string of a GET. The leading slash resolves the path from the host
     * root, whereas requestMessages uses api/user/message relative to the base URL. With a base
     * URL ending in /v1/, this call reaches /api/user/message while requestMessages reaches
     * /v1/api/user/message.
     */
    @GET("/api/user/message")
    Call<ApiResponse> readOrDelMessage(@Query("id") String messageId,
                                       @Query("action") String action);

    /**
     * Pages through the user's notifications. The int page is always written to the query, and
     * results arrive as an ApiResponse list of NotificationPost.
     */
    @GET("api/user/message")
    Observable<ApiResponse<List<NotificationPost>>> requestMessages(@Query("page") int page);

    /**
     * Records that the user dislikes a video, with code and token in the query of a GET. The Void
     * body type makes Retrofit discard the response content. Subscribers learn only success, or an
     * error such as an HttpException for a non-2xx status.
     */
    @GET("api/user/unlike")
    Observable<Void> submitPostUnlikeness(@Query("code") @NonNull String code,
                                          @Query("usertoken") @NonNull String userToken);

    /**
     * Sends the same code and usertoken query as submitVideoLike. The leading slash resolves it
     * from the host root instead of below the base URL's path. queryUserLikeVideos also targets
     * /api/user/like, but with page parameters and a parsed body.
     */
    @GET("/api/user/like")
    Observable<Void> postUserVideoLike(@Query("code") @NonNull String code,
                                       @Query("usertoken") @NonNull String userToken);

    /**
     * Registers a like on a video. With a Void body, only success or failure reaches the
     * subscriber. It differs from postUserVideoLike only in resolving relative to the base URL's
     * path.
     */
    @GET("api/user/like")
    Observable<Void> submitVideoLike(@Query("code") @NonNull String code,
                                     @Query("usertoken") @NonNull String userToken);

    /**
     * 获取App配置信息
     *
     * @return
     */
    @GET("api/user/adconfig")
    Observable<BaseResponse.AdConfigResponse> requesrAdConfig();

    /**
     * 获取广告配置信息
     *
     * @return
     */
    @GET("api/user/adkeys")
    Observable<BaseResponse.AdConfigResponse> requesrNewAdConfig();

    /**
     * 上传消息推送token,android不需要usertoken
     *
     * @param pushToken
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/notify")
    Observable<ApiResponse> submitMessagingToken(@Field("token") String pushToken);

    /**
     * 获取频道标签列表
     */

    @GET("api/public/discover")
    Observable<TagsChannelsResponse> loadChannelsTags(@Query("regionid") String regionId);

    /**
     * 获取频道标签对应视频列表
     */
    @GET("api/public/trending")
    Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@Query("p") String p,
                                                               @Query("regionid") String regionId);

    /**
     * 获取最新的收藏视频
     */
    @GET("/api/user/like")
    Observable<BaseResponse.PostsResponse> queryUserLikeVideos(@Query("page") @NonNull int page,
                                                               @Query("pagesize") @NonNull int pageSize,
                                                               @Query("usertoken") @NonNull String usertoken);

    /**
     * Reads one page of posts for a tag id, with p the page, s the size, order the sort key and
     * usertoken the viewer. queryDiscoverDetailPost sends the same five parameters to the same
     * path and differs only in the response class used to parse the body.
     */
    @GET("/api/public/tag")
    Observable<BaseResponse.PostsResponse> getLatestInfos(@Query("tagid") @NonNull String tagId,
                                                          @Query("p") @NonNull int p,
                                                          @Query("s") @NonNull int s,
                                                          @Query("usertoken") @NonNull String usertoken,
                                                          @Query("order") @NonNull String order);

    /**
     * 获取最新资讯和其他分类的内容
     *
     * @param tagId
     * @param mode
     * @param p
     * @param s
     * @return
     */
    @GET("/api/public/tag")
    Observable<BaseResponse.PostsResponse> getTagInfoOrVideos(@Query("tagid") @NonNull String tagId,
                                                              @Query("mode") @NonNull String mode,
                                                              @Query("p") @NonNull int p,
                                                              @Query("s") @NonNull int s);

    /**
     * 获取频道详情
     *
     * @param path
     * @param p
     * @param s
     * @return
     */
    @GET
    Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(@Url String path,
                                                                   @Query("p") String p,
                                                                   @Query("s") String s);

    /**
     * 获取频道详情
     *
     * @param path
     * @return
     */
    @GET
    Observable<BaseResponse.FilterMenuResponse> fetchFilterResponse(@Url String path);

    /**
     * 获取频道标签打开详情的
     */
    @GET("/api/public/tag")
    Observable<BaseResponse.TagActDetailPostsResponse> queryDiscoverDetailPost(@Query("tagid") @NonNull String tagId,
                                                                               @Query("p") @NonNull int page,
                                                                               @Query("s") @NonNull int pageSize,
                                                                               @Query("usertoken") @NonNull String usertoken,
                                                                               @Query("order") @NonNull String order);

    /**
     * 获取视频详情
     *
     * @return
     */
    @GET("api/public/detail")
    Observable<BaseResponse.PostDetailResponse> queryPostDetail(@Query("code") @NonNull String code,
                                                                @Query("usertoken") @NonNull String usertoken);

    /**
     * 请求个人视频MyUserVideo
     */
    @GET("api/user/video")
    Observable<BaseResponse.ProfilePostsResponse> queryUserVideo(@Query("usertoken") String usertoken,
                                                                 @Query("page") int page);

    /**
     * 获取文章详情
     *
     * @param tagId
     * @return
     */
    @GET("api/article/detail")
    Observable<ApiResponse<PostSummary>> fetchTopicDetails(@Query("clink") String tagId);

    /**
     * The caller supplies the whole endpoint path. encoded = true inserts it unescaped, so a value
     * like a/b keeps its slash, but any reserved characters must already be percent-encoded. The
     * result resolves against the base URL like any relative path, so a leading slash drops the
     * base URL's own path. p and s are strings here. A null tags, mid, regionid, p or s is left
     * out of the query.
     */
    @GET("{path}")
    Observable<ApiResponse<List<PostSummary>>> fetchTopicSummaries(@Path(value = "path", encoded = true) String path,
                                                                    @Query("tags") String tags, @Query("mid") String tagId,
                                                                    @Query("regionid") String regionId, @Query("p") String p,
                                                                    @Query("s") String s);

    @GET
    Observable<ResponseBody> downloadFileWithFixedUrl(@Url String fileUrl);

    /**
     * Asks whether the video identified by code is liked, with the user token in the X-USERTOKEN
     * header, and parses the answer into BooleanLikeReponse.
     */
    @GET("api/video/checklike")
    Observable<BooleanLikeReponse> fetchVideoCheckLike(@Header(HEADER_USERTOKEN) String header,
                                                       @Query("code") String videoId);

    @FormUrlEncoded
    @POST("api/video/addlike")
    Observable<BooleanLikeReponse> fetchVideoAddLike(@Header(HEADER_USERTOKEN) String header,
                                                     @Query("code") String videoId,
                                                     @Field("type") int type);


    /**
     * Discover 请求相关视频列表
     */
    @GET("api/video/browse")
    Call<List<RemoteVideo>> fetchVideosByTag(@Query("g") String tag, @Query("tag") String hashtagid,
                                             @Query("p") String page);

    /**
     *更多频道标签对应的视频列表
     */
    @GET("api/category/more")
    Observable<MoreCategoryResponse> fetchMoreVideosTag(@Query("cid") String tagsId,
                                                        @IntRange(from = 1) @Query("p") int page,
                                                        @Query("s") int pageSize);

    /**
     * 频道标签对应的视频列表
     */
    @GET("api/category/query")
    Observable<ApiResponse<List<HomeVideo>>> fetchChannelVideosOld(@Query("cid") String tagsId,
                                                                   @Query("p") String nextPage,
                                                                   @Query("nv") String updateTime);

    /**
     * 频道标签对应的视频列表
     */
    @GET("api/category/list")
    Call<ApiResponse<List<HomeVideo>>> fetchNewChannelVideos(@Query("cid") String tagsId,
                                                             @Query("p") String nextPage,
                                                             @Query("nv") String updateTime);

    /**
     * 用户的channel打开首页栏目
     */
    @GET("api/category/menu")
    Observable<CategoryResponse> fetchNewUserChannels(@Query("regionid") String regionId, @Query("id") String id);

    /**
     * 用户的分类频道
     */
    @GET("api/category/query")
    Observable<CategoryResponse> fetchOldUserChannels(@Query("regionid") String regionId);

    /**
     * 首页获取推荐用户列表接口
     *
     * @return
     */
    @GET("api/category/uploader")
    Observable<ApiResponse<List<Member>>> fetchHomeRecommendedUsers();

    /**
     * 首页获取视频用户列表
     *
     * @return
     */
    @GET("api/category/commingsoon")
    Observable<HomeVideo> fetchCategoryCommingSoon(@Header(ApiService.HEADER_USERTOKEN) String usertoken,
                                                   @Query("p") int page,
                                                   @Query("s") int size);

    /**
     * 首页获取discover 列表
     *
     * @return
     */
    @GET("api/category/discover")
    Observable<HomeVideo> fetchCategoryDiscover(@Header(ApiService.HEADER_USERTOKEN) String usertoken,
                                                @Query("p") int page,
                                                @Query("s") int size);

    /**
     * 网红列表：获取艺人信息列表
     */
    @GET("api/public/follow")
    Call<List<Member>> fetchPublicUserObservables(@Query("mid") String mid, @Query("page") int mPageCount);

    /**
     * 网红列表：获取粉丝信息列表
     */
    @GET("api/public/fans")
    Call<List<Member>> fetchPublicUserObservers(@Query("mid") String mid, @Query("page") int mPageCount);

    /**
     * 获取用户视频列表
     */
    @GET("api/public/video")
    Call<List<RemoteVideo>> fetchPublicUserVideos(@Query("mid") String mid, @Query("page") int mPageCount);

    /**
     * Same api/public/video path as fetchPublicUserVideos, but as an Observable that also sends
     * usertoken. It parses a ProfilePostsResponse envelope instead of a bare list. mid selects the
     * profile whose videos are listed, and page the page.
     */
    @GET("api/public/video")
    Observable<BaseResponse.ProfilePostsResponse> queryPublicVideo(@Query("usertoken") String usertoken,
                                                                   @Query("mid") String mid,
                                                                   @Query("page") int page);

    /**
     * 获取频道详情
     *
     * @param cid
     * @return
     */
    @GET("api/public/columnvideo")
    Observable<ColumnVideosResponse> fetchColumnVideos(@Query("cid") String cid);

    /**
     * 获取订阅通道首页数据
     *
     * @return
     */
    @GET("api/user/home")
    Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> fetchSubscribedUserVideos(@Query("page") int count,
                                                                                              @Query("last") String lastTime);

    /**
     * 未登录时候获取公共订阅视频
     *
     * @return
     */
    @GET("api/public/home")
    Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> fetchSubscribedPublicVideos(@Query("page") int count,
                                                                                                @Query("last") String lastTime);

    /**
     * 获取推荐视频
     *
     * @return
     */
    @GET("api/public/unfollow")
    Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> fetchRecommendedVideos(
            @Query("page") String page, @Query("last") String last);

    /**
     * 获取推荐视频
     *
     * @return
     */
    @GET
    Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> fetchTrendVideos(@Url String trendUrl);

    /**
     * 获取推荐用户
     *
     * @return
     */
    @GET("api/public/recommend")
    Call<List<Member>> fetchRecommendObservables();

    /**
     * 获取搜索视频人列表
     *
     * @param mPageCount
     * @return
     */
    @GET("api/search")
    Observable<ApiResponse2<List<Member>, Page>> fetchSharersListByKeyword(@Query("q") String username, @Query("page") String mPageCount, @Query("regionid") String regionId);

    /**
     * 获取下载字体
     */
    @GET("transformer/BE05014T.ttf")
    @Streaming
    Observable<ResponseBody> downloadFontFamily();

    /**
     * Loads fresh posts by page p and size s. The token may be null; Retrofit then omits the
     * usertoken parameter entirely, so the request goes out with only p and s.
     */
    @GET("api/public/freshnew")
    Observable<BaseResponse.FreshPostsResponse> fetchFreshPosts(@Query("usertoken") @Nullable String userToken,
                                                                @Query("p") @NonNull int p,
                                                                @Query("s") @NonNull int s);

    /**
     * As with fetchTopicSummaries, the caller supplies the relative path unescaped. This method
     * adds mid, regionid and a v parameter and parses into SubjectsResponse. A path starting with
     * a slash resolves from the host root rather than below the base URL's path.
     */
    @GET("{path}")
    Observable<SubjectsResponse> fetchSubjects(@Path(value = "path", encoded = true) String path,
                                               @Query("mid") String tagId, @Query("regionid") String regionId,
                                               @Query("v") String v);

    /**
     * Posts a vote value for the article identified by clink, as two form fields. No token is
     * passed as a parameter of this method.
     */
    @POST("api/article/vote")
    @FormUrlEncoded
    Observable<ApiResponse> postVoteAction(@Field("clink") String clink, @Field("val") String value);

    /**
     * Posts a like for the article identified by clink. clink is the only form field, so a null
     * clink would leave the form body empty.
     */
    @POST("api/article/like")
    @FormUrlEncoded
    Observable<ApiResponse> postUpAndDownAction(@Field("clink") String clink);


    /**
     * 获取八卦文章列表
     *
     * @param tagName Name of tag.
     * @param page  Loading data of position.
     * @param size  Loading data of size.
     * @return Data flow.
     */
    @GET(API_PUBLIC_TAG)
    Observable<BaseResponse.PostsResponse> fetchPostsByTagName(
            @Query("tagname") @NonNull String tagName, @Query("p") @NonNull int page,
            @Query("s") @NonNull int size, @Query("usertoken") @NonNull String userToken,
            @Query("order") @NonNull String order);
    /**
     * 请求我的评论列表
     *
     * @return
     */
    @GET("api/user/mycomment")
    Observable<BaseResponse.MyCommentResponse> loadMyCommentListData(@Query("usertoken") String usertoken,
                                                                     @Query("page") int count);

    /**
     * 获取评论列表
     */
    @GET("api/comment/list")
    Observable<BaseResponse.PublicCommentResponse> loadPublicCommentListData(@Query("usertoken") String usertoken,
                                                                             @Query("code") String postId,
                                                                             @Query("page") int page);

    /**
     * 获取评论
     *
     * @param path
     * @param mid
     * @param page
     * @return
     */
    @GET("{path}")
    Observable<ApiResponse<List<Comment>>> fetchUserComments(@Path(value = "path", encoded = true)String path,
                                                             @Query("mid") String mid,
                                                             @IntRange(from = 1) @Query("p") int page);

    @GET("api/comment/list")
    Observable<ApiResponse<CommentsWrapper>> fetchDetailComment(@Query("code") String postsId,
                                                                @IntRange(from = 1) @Query("page") int nextPage);

    /**
     * Adds a comment or reply. usertoken goes in the URL query, while the post code, visitor id,
     * title, content, reply ids and quote form the body. A null reply_id, reply_uid or quote is
     * left out of the form rather than sent empty. uploadComment posts the same fields to
     * api/comment/add as a Call without the token parameter.
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<BaseResponse.AddCommentRespons> requestAddComment(@Query("usertoken") String usertoken,
                                                                 @Field("code") String postsId,
                                                                 @Field("suid") String visitorId,
                                                                 @Field("title") String title,
                                                                 @Field("content") String content,
                                                                 @Field("reply_id") String reply_id,
                                                                 @Field("reply_uid") String reply_uid,
                                                                 @Field("quote") String quote);

    /**
     * 通过赞接口请求数据
     *
     * @param commentNumber
     * @return
     */
    @GET("api/comment/like")
    Observable<BaseResponse> commentLike(@Query("usertoken") String usertoken, @Query("id") String commentNumber);

    /**
     * 取消赞
     *
     * @param commentNumber
     * @return
     */
    @GET("api/comment/unlike")
    Observable<BaseResponse> commentUnLike(@Query("usertoken") String usertoken, @Query("id") String commentNumber);

    /**
     * Removes a comment by numeric id from the post identified by code, with usertoken in the
     * query. uploadDeleteCommend targets the same endpoint, but takes the id as a String and sends
     * no token. An int is written as its decimal text, so id 42 becomes id=42 in the body.
     */
    @FormUrlEncoded
    @POST("api/comment/remove")
    Observable<BaseResponse> commentRemove(@Query("usertoken") String usertoken, @Field("id") int id, @Field("code") String code);

    /**
     * 请求评论举报
     *
     * @param postsid
     * @param types
     * @param mid
     * @param mReportDetails
     * @param postsId
     * @return
     */
    @FormUrlEncoded
    @POST("api/comment/report")
    Observable<BaseResponse> commentReport(@Query("usertoken") String usertoken, @Field("id") int postsid, @Field("uid") int types,
                              @Field("reason") int mid, @Field("content") String mReportDetails,
                              @Field("code") String postsId);

    /**
     * 视频删除方法
     */
    @FormUrlEncoded
    @POST("api/user/video")
    Observable<BaseResponse> delPostVideo(@Query("usertoken") String usertoken,
                                         @Field("code") String postsId,
                                         @Field("timestamp") String timestamp,
                                         @Field("rtstr") String rtstr,
                                         @Field("signature") String signature);

    /**
     * Returns the comment count for a post code as an Integer inside ApiResponse. It sends only
     * the code, with no token, so the count is requested the same way whether or not a user is
     * signed in.
     */
    @GET("api/comment/count")
    Observable<ApiResponse<Integer>> requestCommentCount(@Query("code") String code);
}
