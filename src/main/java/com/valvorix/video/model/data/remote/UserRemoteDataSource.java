/*
 * Calls the remote ApiService for the user side of the app: device and account login, social
 * sign-in, password reset, follow lists, profile and avatar updates, messages, comments and app
 * config. Callback methods enqueue a Retrofit Call and route its outcome to a TransactionCallback,
 * while Observable methods return or map the service's Rx stream. In the callback methods,
 * onResponse passes the response and callback to ResponseChecker and reports success only when the
 * checker returns false, and onFailure converts the throwable with Error.adapt. The device login,
 * sign-in and sign-up methods first build a signature from a fixed hash plus chosen request
 * fields. The injected Context is read only to find the cached user when a follow list is loaded.
 */
package com.valvorix.video.model.data.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.AvatarResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.exceptions.BaseException;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NotificationPost;
import com.valvorix.video.model.vo.ShareAppInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class UserRemoteDataSource implements UserDataSource {

    /**
     * Form field keys in member[...] bracket form; no code in this class reads them.
     */
    public static final String MEMBER_NICKNAME = "member[nickname]";
    public static final String MEMBER_BIRTHDAY = "member[birthday]";
    public static final String MEMBER_GENDER = "member[gender]";
    public static final String MEMBER_AVATAR = "member[avatar]";
    public static final String MEMBER_INTRO = "member[slogan]";
    private final Context mContext;
    private ApiService mApiService;

    @Inject
    public UserRemoteDataSource(Context context, ApiService apiService) {
        mContext = context;
        this.mApiService = apiService;
    }

    @Override
    public void loginDevice(final String appId, final String timestamp, final String language,
                            final String osVersion, final String appVersion, final String deviceModel,
                            final String deviceId, final String settings, final String userToken,
                            final String regionId,
                            final TransactionCallback<LoginResponse> callback) {

        // This is the md5 of a fixed string, not a time, so it is the same on every call.
        String key = ModelUtils.md5("YOUR_USER_AUTH_SALT");
        // signature covers only appId, timestamp, deviceId and that hash. Language, osVersion,
        // appVersion and the rest can change without changing signature.
        final String signature = ModelUtils.sortAndEncrypt(appId, timestamp, deviceId, key);
        Call<LoginResponse> call;

        // Arguments are positional and must follow ApiService.loginDevice's declared order:
        // deviceId comes before timestamp, and signature comes before language.
        call = mApiService.loginDevice(
                appId,
                deviceId,
                timestamp,
                signature,
                language,
                appVersion,
                osVersion,
                deviceModel,
                settings,
                regionId);

        // enqueue returns at once and the request runs in the background; on Android, Retrofit
        // delivers onResponse and onFailure on the main thread by default.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // The body goes to the callback as is, unlike the ApiResponse methods below
                    // that unwrap getData.
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable throwable) {
                // onFailure gets transport problems such as no connection, a timeout or a body
                // that cannot be converted; Error.adapt turns the throwable into the callback's
                // Error type.
                callback.onFail(Error.adapt(throwable));
            }
        });
    }

    /**
     * Blocking variant: call.execute runs the request on the calling thread, so it must not be
     * called from the Android main thread, where network IO is refused.
     */
    @Override
    public LoginResponse loginDevice(@Nullable String appId, String timestamp, String language, String osVersion, String appVersion, String deviceModel, String deviceId, String settings, String regionId) throws BaseException {
        String key = ModelUtils.md5("YOUR_USER_AUTH_SALT");
        String signature = ModelUtils.sortAndEncrypt(appId, timestamp, deviceId, key);
        // Same signature rule and the same positional argument order as the asynchronous variant.
        Call<LoginResponse> call = mApiService.loginDevice(
                appId,
                deviceId,
                timestamp,
                signature,
                language,
                appVersion,
                osVersion,
                deviceModel,
                settings,
                regionId);
        try {
            Response<LoginResponse> response = call.execute();
            // Success needs only an HTTP 2xx status; the body is returned without further checks,
            // so a 2xx reply with an empty body returns null.
            if (response != null && response.isSuccessful()) {
                return response.body();
            }
            // 1050 device login failed.
            throw new BaseException(Error.ERROR_DEVICE_LOGIN);
        } catch (IOException e) {
            // Network and IO errors map to the same code as a non-2xx reply but carry the
            // exception's message.
            throw new BaseException(Error.ERROR_DEVICE_LOGIN, e.getMessage());
        }
    }

    /**
     * Same signature derivation as the other loginDevice variants, but the stream comes from
     * loginDevice2 with no response checking here.
     */
    @Override
    public Observable<LoginResponse> loginDevice(@Nullable String appId, String timestamp, String language, String osVersion, String appVersion, String deviceModel, String deviceId, String settings, String userToken, String regionId, boolean refresh) {
        String key = ModelUtils.md5("YOUR_USER_AUTH_SALT");
        String signature = ModelUtils.sortAndEncrypt(appId, timestamp, deviceId, key);
        // The returned Observable is cold: no request is sent until a caller subscribes, and each
        // subscription sends it again.
        return mApiService.loginDevice2(
                appId,
                deviceId,
                timestamp,
                signature,
                language,
                appVersion,
                osVersion,
                deviceModel,
                settings,
                regionId);
    }

    /**
     * 用户登录
     */
    @Override
    public void signInUser(final String token, final String password,
                           final String timestamp, final String email, final TransactionCallback<Member> callback) {
        // The signed field set differs per endpoint. Here it is email, password, timestamp and the
        // fixed hash, not appId, timestamp and deviceId.
        String key = ModelUtils.md5("YOUR_USER_AUTH_SALT");
        final String signature = ModelUtils.sortAndEncrypt(email, password, timestamp, key);
        // The arguments go out as email, password, timestamp, signature, while the signature was
        // computed over email, password, timestamp and the key in that order.
        mApiService.requestSignInUser(
                email,
                password,
                timestamp,
                signature).enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // The callback receives getData(), the Member inside the envelope, not the
                    // envelope itself.
                    callback.onSuccess(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }


    @Override
    public void signUpUser(String token, String email,
                           String password, String timestamp, int loginMode,
                           int sex, String username, final TransactionCallback<ApiResponse<Member>> callback) {
        // Sign-up signs email, timestamp and password, in that argument order, with the same fixed
        // hash.
        String key = ModelUtils.md5("YOUR_USER_AUTH_SALT");
        final String signature = ModelUtils.sortAndEncrypt(email, timestamp, password, key);
        // loginMode and sex go out as decimal strings, so loginMode 1 and sex 2 are sent as "1"
        // and "2".
        mApiService.requestSignUp(
                email,
                password,
                timestamp,
                String.valueOf(loginMode),
                signature,
                String.valueOf(sex),
                username).enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // Unlike signInUser, the whole ApiResponse envelope reaches the callback, so
                    // the caller reads the Member with getData itself.
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loginWithFacebook(String userToken, String facebookId, String accessToken, String timestamp, final TransactionCallback<Member> callback) {
        // No signature is built on the social paths: the timestamp goes out unsigned with the
        // provider id and tokens.
        mApiService.requestLoginInByFb(
                userToken,
                facebookId,
                accessToken,
                timestamp).enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getData());
                } else {
                    // Any response the checker flags is reported here as ERROR_THIRD_REGISTER, the
                    // same code whatever the cause.
                    callback.onFail(new Error(Error.ERROR_THIRD_REGISTER));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loginWithGoogle(String userToken, String googleId, String idToken, String timestamp, String fullName, String email, String avatarUrl, final TransactionCallback<Member> callback) {
        // timestamp is sent last, after avatarUrl, which differs from the parameter order.
        mApiService.requestLoginInByGoogle(
                userToken,
                googleId,
                idToken,
                fullName,
                email,
                avatarUrl,
                timestamp)
                .enqueue(new Callback<ApiResponse<Member>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                        if (!ResponseChecker.handleErrorResponse(response, callback)) {
                            callback.onSuccess(response.body().getData());
                        } else {
                            // Same rule as the Facebook path: any flagged response becomes
                            // ERROR_THIRD_REGISTER.
                            callback.onFail(new Error(Error.ERROR_THIRD_REGISTER));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                        callback.onFail(Error.adapt(t));
                    }
                });
    }

    @Override
    public void loginWithTwitter(String userToken, String twitterId, String oauthToken, String oauthSecret, String timestamp, final TransactionCallback<Member> callback) {
        // Arguments go in parameter order, with oauthSecret sent next to oauthToken before the
        // timestamp.
        mApiService.requestLoginInByTwitter(userToken, twitterId, oauthToken, oauthSecret, timestamp).enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getData());
                } else {
                    // Flagged responses again become ERROR_THIRD_REGISTER.
                    callback.onFail(new Error(Error.ERROR_THIRD_REGISTER));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void requestPasswordReset(String userToken, String email, final TransactionCallback<ApiResponse<Member>> callback) {
        // Only the email is sent; on success the whole envelope goes to the callback.
        mApiService.sendPswEmail(email).enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loadObservers(String targetUserId, final String token,
                              final TransactionCallback<List<Member>> callback, int page) {
        // page is zero-based here and one-based at the service, so page 0 requests page 1 and page
        // 2 requests page 3.
        Call<List<Member>> listCall;
        // The cached user's own list uses an endpoint without an id, any other user the public
        // endpoint with targetUserId; TextUtils.equals also counts two nulls as equal.
        if (TextUtils.equals(targetUserId, UserRepository.getGlobalCachedUser(mContext).getUserId())) {
            // 拉去自己的订阅
            listCall = mApiService.fetchUserObservers(page + 1);
        } else {
            listCall = mApiService.fetchPublicUserObservers(targetUserId, page + 1);
        }
        listCall.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                // List loaders use ResponseChecker.handleResponseIfError, not the
                // handleErrorResponse used by the login methods, and pass the list body unwrapped.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loadObservables(String targetUserId, final String token,
                                final TransactionCallback<List<Member>> callback, int page) {
        Call<List<Member>> listCall;

        // Same own-or-public choice and page shift as loadObservers: page 0 asks for page 1.
        if (TextUtils.equals(targetUserId, UserRepository.getGlobalCachedUser(mContext).getUserId())) {
            listCall = mApiService.fetchUserObservables(page + 1);
        } else {
            listCall = mApiService.fetchPublicUserObservables(targetUserId, page + 1);
        }

        listCall.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loadRecommendObservables(final String token,
                                         final TransactionCallback<List<Member>> callback) {
        // One request with no page or user id; the whole recommended list arrives at once.
        mApiService.fetchRecommendObservables().enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<Boolean> subscribeUser(String id, @SubscribeAction int action) {
        // A reply the service marks unsuccessful becomes false rather than an error; transport
        // errors still reach onError.
        return mApiService.followUser(id, action).map(response -> response.isSuccessful());
    }

    @Override
    public Observable<Member> loadUserInfo(String id, boolean isCurrentUser) {
        // For the current user the id argument is ignored and the current-user endpoint is called.
        if (isCurrentUser) {
            return mApiService.fetchCurrentUserInfo().map(response -> response.getData());
        }
        return mApiService.fetchOtherUserInfo(id).map(ApiResponse::getData);
    }

    @Override
    public void updateUserAvatar(final String filePath, final File file,
                                 final TransactionCallback<String> callback) {
        // The multipart bodies are built and the upload enqueued inside a ThreadManager task, so
        // that work leaves the caller's thread.
        ThreadManager.startTask(new Task<Object>(null) {
            @Override
            protected void doRun(final TransactionCallback<Object> taskCallback) {
                // The file part uses media type multipart/form-data; the form field is upfile and
                // the server receives file.getName() as the filename.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // A second text part with a fixed description is sent with the file.
                RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "this is an image");
                MultipartBody.Part avatar = MultipartBody.Part.createFormData("upfile", file.getName(), requestFile);
                mApiService.uploadAvatar(description, avatar).enqueue(new Callback<AvatarResponse>() {
                    @Override
                    public void onResponse(Call<AvatarResponse> call, Response<AvatarResponse> response) {
                        if (!ResponseChecker.handleErrorResponse(response, callback)) {
                            // Only getAvatar().getValue() from the response reaches the callback.
                            callback.onSuccess(response.body().getAvatar().getValue());
                        }
                        // ModelUtils.deleteContents(file) is called on both outcomes, each time
                        // after the callback has been told.
                        ModelUtils.deleteContents(file);
                    }

                    @Override
                    public void onFailure(Call<AvatarResponse> call, Throwable t) {
                        callback.onFail(Error.adapt(t));
                        ModelUtils.deleteContents(file);
                    }
                });
            }
        });
    }

    @Override
    public void updateUserInfo(String userId, HashMap<String, String> params, TransactionCallback<Boolean> callback) {
        // params is sent as given, with no keys added here; success reports only true and reads
        // nothing from the body.
        mApiService.updateUserInfo(params).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * 用户注销登录
     */
    @Override
    public void requestSignOutUser(final String userToken,
                                   final TransactionCallback<Member> callback) {
        mApiService.signOutUser().enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // On success the callback gets the Member held in the envelope's data.
                    callback.onSuccess(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<Boolean> sendMessagingTokenToServer(String id, String pushToken, final TransactionCallback<Boolean> callback) {
        // A null response maps to false instead of an error; otherwise the service's own success
        // flag is emitted.
        return mApiService.submitMessagingToken(pushToken).map(response -> response == null ? false : response.isSuccessful());
    }

    @Override
    public void shareApp(String token, final TransactionCallback<String> callback) {
        mApiService.shareApp().enqueue(new Callback<ShareAppInfo>() {
            @Override
            public void onResponse(Call<ShareAppInfo> call, Response<ShareAppInfo> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // Only the url from ShareAppInfo is passed on.
                    String shareUrl = response.body().getUrl();
                    callback.onSuccess(shareUrl);
                }
            }

            @Override
            public void onFailure(Call<ShareAppInfo> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<List<NotificationPost>> requestMessages(String deviceId, int page) {
        // page goes to the service unchanged, unlike the follow lists that add one; the stream
        // emits the list held in the envelope.
        return mApiService.requestMessages(page).map(response -> response.getData());
    }

    @Override
    public void reauestDelMessage(String deviceId, String token, String action, final TransactionCallback<Boolean> callback) {
        // action is sent with token to readOrDelMessage; success yields true and reads nothing
        // from the body.
        mApiService.readOrDelMessage(token, action).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void requetUnreadMessageNum(String deviceId, final TransactionCallback<Integer> callback) {
        mApiService.requestUnReadMessageNums().enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    Member member = response.body().getData();
                    // An envelope with no Member counts as zero unread, so null data gives 0,
                    // while a Member whose getUnread is 3 gives 3.
                    callback.onSuccess(member == null ? 0 : member.getUnread());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }


    @Override
    public Observable<BaseResponse.PublicCommentResponse> loadCommentData(String userId, String rid, int page) {
        // This and the comment methods below return the service stream unchanged, with no envelope
        // unwrapping or success check, so callers inspect each BaseResponse themselves.
        return mApiService.loadPublicCommentListData(userId, rid, page);
    }

    @Override
    public Observable<BaseResponse.MyCommentResponse> loadUserCommentData(String userId, int page) {
        return mApiService.loadMyCommentListData(userId, page);
    }


    @Override
    public Observable<BaseResponse.AddCommentRespons> addComment(String userToken, String postId, String authorId, String title, String comment, String replyId, String replyUid, String quote) {
        return mApiService.requestAddComment(userToken, postId, authorId, title, comment, replyId, replyUid, quote);
    }


    @Override
    public Observable<BaseResponse> commentLikeOrUnLike(String userId, String commentId, boolean isLike) {
        // isLike picks the endpoint: true calls commentLike, false commentUnLike, each with the
        // same two arguments.
        return isLike ? mApiService.commentLike(userId, commentId) : mApiService.commentUnLike(userId, commentId);
    }

    @Override
    public Observable<BaseResponse> commentReport(String userId, int commentId, int reportCode, int subReportCode, String content, String key) {
        return mApiService.commentReport(userId, commentId, reportCode, subReportCode, content, key);
    }


    @Override
    public Observable<BaseResponse> commentRemove(String userId, int type, String token) {
        return mApiService.commentRemove(userId, type, token);
    }

    @Override
    public Observable<BaseResponse.AdConfigResponse> fetchAdConfig() {
        // Ad config and version checks are also passed straight through without checks.
        return mApiService.requesrNewAdConfig();
    }

    @Override
    public Observable<BaseResponse.NewVersionResponse> fetchNewVersion() {
        return mApiService.requestNewVersion();
    }
}
