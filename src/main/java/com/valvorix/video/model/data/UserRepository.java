/*
 * Fronts a remote and a local user data source, keeping the current member, the login response,
 * the domains and the region in step across a process-wide RAM cache, the local store and the
 * default SharedPreferences. Login and sign-in results come from the remote source and pass
 * through handleDeviceLoginResponse or handleSignInResponse. These merge the returned member into
 * the stored one and persist it through cacheAndSaveUser; device logins also push the returned
 * domain into ApiGenerator's static base URLs before the caller is told. Static helpers read the
 * single cached member, falling back to a JSON copy in preferences, so code without a repository
 * instance can still get the user id, device id or token. A static dirty flag is set after
 * sign-in, profile edits, subscription changes and sign-out, and it decides whether a refreshed
 * loadUserInfo goes to the server or returns the cached member.
 */
package com.valvorix.video.model.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.valvorix.video.model.R;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.exceptions.BaseException;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NotificationPost;
import com.valvorix.video.model.vo.Region;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserRepository implements UserDataSource {
    /**
     * Holds at most one member, under KEY_CACHED_USER. Because the map is static, every repository
     * instance and the static getters share it, and each access shown takes the class lock, either
     * through a static synchronized method or a block synchronized on UserRepository.class.
     */
    private static HashMap<String, Member> USER_CACHE = new HashMap<>();
    private static final String KEY_CACHED_USER = "cached_user";

    private final UserDataSource mUrds;

    private final UserDataSource.Local mUlds;

    private final Context mContext;

    private OnDomainInitListener mOnDomainInitListener;

    /**
     * Starts true, so the first refreshed loadUserInfo in a process goes to the server. Only a
     * refreshed remote load clears it, and invalidateCachedUserInfo sets it again.
     */
    private static boolean sIsAppUserCacheDirty = true;

    @Inject
    public UserRepository(
            Context context,
            @Remote UserDataSource urds,
            UserDataSource.Local ulds,
            OnDomainInitListener onDomainInitListener
    ) {
        mUrds = urds;
        mUlds = ulds;
        mContext = context;
        mOnDomainInitListener = onDomainInitListener;
        // Warms the RAM cache from the local store and applies the stored domain, so the static
        // getters and ApiGenerator's base URLs are ready before any request. The listener is
        // assigned first because cacheDomainInRam notifies it. A null user or domain is skipped.
        cacheUser(mUlds.getUser());
        cacheDomainInRam(mUlds.getDomain());
    }

    /**
     * Returns the RAM member when one is present. Otherwise it parses the JSON stored under
     * pref_user_info and caches the result. A missing preference makes Gson return null, and a
     * parse error is printed and swallowed. In both cases the caller gets a new empty Member
     * rather than null, and nothing is cached, so the next call reads preferences again.
     */
    public static synchronized Member getGlobalCachedUser(Context context) {
        Member user = USER_CACHE.get(KEY_CACHED_USER);
        if (user == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            try {
                String userJson = preferences.getString(context.getString(R.string.pref_user_info), null);
                user = new Gson().fromJson(userJson, Member.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (user != null) {
                cacheUser(user);
            }
        }

        return user == null ? new Member() : user;
    }

    /**
     * This getter and the two after it read through getGlobalCachedUser, so a cold cache costs one
     * preference read and JSON parse. With no stored user they return whatever an empty Member
     * holds.
     */
    public static synchronized String getUserId(Context context) {
        Member user = getGlobalCachedUser(context);
        return user != null ? user.getUserId() : null;
    }

    public static synchronized String getDeviceId(Context context) {
        Member user = getGlobalCachedUser(context);
        return user != null ? user.getDeviceId() : null;
    }

    public static synchronized String getUserToken(Context context) {
        Member user = getGlobalCachedUser(context);
        return user != null ? user.getUserToken() : null;
    }

    /**
     * Sign-in state comes only from the pref_key_if_login flag, which defaults to false. It does
     * not depend on whether a member is cached.
     */
    public static synchronized boolean isUserSignIn(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.pref_key_if_login), false);
    }

    /**
     * Logging happens before the null check, so null calls are logged too. A null user leaves the
     * existing cached member in place.
     */
    private static synchronized void cacheUser(Member user) {
        Timber.d("user %s", user);
        if (user == null) return;
        USER_CACHE.remove(KEY_CACHED_USER);
        USER_CACHE.put(KEY_CACHED_USER, user);
    }

    /**
     * Overwrites ApiGenerator's static base URL fields from the domain, one per endpoint, and then
     * tells the listener. A null domain changes nothing and triggers no notification.
     */
    private void cacheDomainInRam(Domain domain) {
        if (domain == null) return;
        Timber.d("domain " + domain);
        ApiGenerator.BASE_URL_AAA = domain.getAaa();
        ApiGenerator.BASE_URL_EPG = domain.getEpg();
        ApiGenerator.BASE_IMAGE_URL = domain.getPic();
        ApiGenerator.BASE_SEARCH_URL = domain.getSearch();
        ApiGenerator.BASE_ANALYTICS_URL = domain.getAnalytics();
        ApiGenerator.BASE_CUSTOMER_URL = domain.getCustomer();
        ApiGenerator.BASE_PIC_RESIZE_URL = domain.getPicResize();
        ApiGenerator.BASE_RES_URL = domain.getResUrl();
        if (mOnDomainInitListener != null) {
            mOnDomainInitListener.onDomainInitiated(domain);
        }
    }

    @Override
    public void loginDevice(
            @Nullable String appId, String timestamp, String language,
            String osVersion, String appVersion, String deviceModel, String deviceId,
            String settings,
            String userToken, String regionId,
            final TransactionCallback<LoginResponse> callback
    ) {

        // The cached user takes the user token before the remote call. An empty token leaves
        // it untouched.
        updateCachedUserToken(userToken);

        // A remote success is routed through handleDeviceLoginResponse, which stores everything
        // before it calls the caller's onSuccess. A failure passes straight to the caller and
        // nothing is stored.
        mUrds.loginDevice(
                appId, timestamp, language, osVersion, appVersion, deviceModel, deviceId, settings,
                userToken, regionId,
                new TransactionCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse result) {
                        handleDeviceLoginResponse(callback, result);
                    }

                    @Override
                    public void onFail(Error error) {
                        callback.onFail(error);
                    }
                }
        );

    }

    /**
     * Blocking variant: no user token is applied. A null response is returned as is and nothing is
     * stored, and a BaseException from the remote source propagates to the caller.
     */
    @Override
    public LoginResponse loginDevice(
            @Nullable String appId, String timestamp, String language, String osVersion,
            String appVersion, String deviceModel, String deviceId, String settings,
            String regionId
    ) throws BaseException {

        LoginResponse response = mUrds.loginDevice(
                appId, timestamp, language, osVersion,
                appVersion, deviceModel, deviceId, settings, regionId
        );

        if (response != null) {
            handleDeviceLoginResponse(null, response);
        }

        return response;
    }

    @Override
    public Observable<LoginResponse> loginDevice(
            @Nullable String appId, String timestamp, String language, String osVersion,
            String appVersion, String deviceModel, String deviceId, String settings,
            String userToken, String regionId, boolean refresh
    ) {

        // The token is applied to the cached user before either path is chosen, so it takes effect
        // even when a cached response is returned.
        updateCachedUserToken(userToken);

        Observable<LoginResponse> deviceLogin =
                getRemoteDeviceLoginDS(appId, timestamp, language, osVersion,
                        appVersion, deviceModel, deviceId, settings, userToken, regionId);

        if (refresh) return deviceLogin;

        // concatWith subscribes to the remote login only after the local source completes without
        // a non-null value. first() unsubscribes on the first response that passes the filter, so
        // a stored response means no remote call in this chain. If nothing passes the filter,
        // first() signals an error.
        Observable<LoginResponse> localLogin = mUlds.getLoginResponse();

        Observable<LoginResponse> loginObs =
                localLogin
                        .concatWith(deviceLogin)
                        .filter((loginResponse) -> loginResponse != null)
                        .first()
                        .doOnNext((response) -> {
                            // A cached answer is returned at once, and a separate remote login on
                            // the io scheduler refreshes the stored data in the background.
                            // single() errors unless exactly one response arrives, and such errors
                            // are only printed.
                            if (response.isFromCache()) {
                                deviceLogin
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .single()
                                        .subscribe(
                                                (response2) -> {
                                                    handleDeviceLoginResponse(null, response2);
                                                },
                                                Throwable::printStackTrace
                                        );
                            }
                        });
        return loginObs;
    }

    /**
     * Every response the remote Observable emits is stored through handleDeviceLoginResponse
     * before subscribers see it. The remote call's own refresh flag is always false here.
     */
    private Observable<LoginResponse> getRemoteDeviceLoginDS(
            @Nullable String appId, String timestamp, String language, String osVersion,
            String appVersion, String deviceModel, String deviceId,
            String settings, String userToken, String regionId
    ) {
        return mUrds.loginDevice(
                appId, timestamp, language, osVersion,
                appVersion, deviceModel, deviceId, settings,
                userToken, regionId, false
        ).doOnNext(
                (response) -> {
                    handleDeviceLoginResponse(null, response);
                }
        );
    }

    /**
     * A null or empty token does nothing. Otherwise, if the token differs from the cached one, it
     * is set on the cached member and merged through updateUserInfo, which persists it. Example:
     * with cached token "a", a new token "b" leaves the stored member with "b", while a new token
     * "a" writes nothing.
     */
    private void updateCachedUserToken(String userToken) {
        if (!TextUtils.isEmpty(userToken)) {
            Member user = getGlobalCachedUser(mContext);
            // 有userToken，更新缓存的userToken
            if (user != null && !TextUtils.equals(userToken, user.getUserToken())) {
                user.setUserToken(userToken);
                updateUserInfo(user);
            }
        }
    }

    private void invalidateCachedUserInfo() {
        sIsAppUserCacheDirty = true;
    }

    /**
     * Synchronized on the instance, so two login results on one repository cannot interleave these
     * writes. The order is: stored response, merged user, domains (which also retarget the
     * ApiGenerator URLs), then region. The callback runs last so it sees all of them. A null
     * result stores nothing and does not call the callback.
     */
    private synchronized void handleDeviceLoginResponse(TransactionCallback<LoginResponse> callback, LoginResponse result) {
        if (result == null) {
            return;
        }
        mUlds.saveLoginResponse(result);

        updateUserInfo(result.getUser());

        cacheDomains(result.getDomain());

        saveRegion(result.getRegion());

        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Merges into the stored member by copying only a non-empty token, user id, device id and pid.
     * Other fields of the incoming member are dropped. Example: stored {token "a", id ""} plus
     * incoming {token "", id "7"} saves {token "a", id "7"}. With no stored member, the incoming
     * one is saved whole.
     */
    private void updateUserInfo(Member result) {
        if (result == null) {
            return;
        }
        Member localUser = mUlds.getUser();
        if (localUser != null) {
            if (!TextUtils.isEmpty(result.getUserToken())) {
                localUser.setUserToken(result.getUserToken());
            }
            if (!TextUtils.isEmpty(result.getUserId())) {
                localUser.setUserId(result.getUserId());
            }

            if (!TextUtils.isEmpty(result.getDeviceId())) {
                localUser.setDeviceId(result.getDeviceId());
            }

            if (!TextUtils.isEmpty(result.getPid())) {
                localUser.setPid(result.getPid());
            }
            result = localUser;
        }

        cacheAndSaveUser(result);
    }

    /**
     * A null region or a region id of "0" is ignored. A region id already in preferences is never
     * overwritten, so the first valid region stays. The icon URL is written only together with
     * that first id, in a separate apply.
     */
    private void saveRegion(Region region) {
        if (region == null || TextUtils.equals(region.getRegionId(), "0"))
            return;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String key_regionId = mContext.getString(R.string.pref_key_content_location_id);
        String regionId = preferences.getString(key_regionId, null);
        if (!TextUtils.isEmpty(regionId)) return;
        preferences.edit().putString(key_regionId, region.getRegionId()).apply();
        preferences.edit().putString(mContext.getString(R.string.pref_key_content_location_icon_url), region.getIcon()).apply();
    }

    @Override
    public void signInUser(String token, String password, String timestamp, String email, final TransactionCallback<Member> callback) {
        mUrds.signInUser(token, password, timestamp, email, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member result) {
                handleSignInResponse(result, callback);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * A null result fails with ERROR_EMPTY_CONTENT and stores nothing. Only the token is taken
     * from the server member, copied into the stored member or a new one. The caller receives the
     * server's member, not the merged one.
     */
    private void handleSignInResponse(Member result, TransactionCallback<Member> callback) {
        if (result == null) {
            callback.onFail(new Error(Error.ERROR_EMPTY_CONTENT));
            return;
        }

        Member localUser = mUlds.getUser();
        if (localUser == null) {
            localUser = new Member();
        }

        if (!Strings.isNullOrEmpty(result.getUserToken())) {
            localUser.setUserToken(result.getUserToken());
        }

        cacheAndSaveUser(localUser);
        // Sign-in state is saved as true and the dirty flag is set, so the next refreshed
        // loadUserInfo fetches the full profile from the server.
        mUlds.saveSignInState(true);
        invalidateCachedUserInfo();
        callback.onSuccess(result);
    }

    @Override
    public void signUpUser(
            String token, String email, String password, String timestamp,
            int loginMode, int sex, String username,
            TransactionCallback<ApiResponse<Member>> callback
    ) {
        // The sign-up result goes straight to the caller, with no member cached and no change to
        // sign-in state.
        mUrds.signUpUser(token, email, password, timestamp, loginMode, sex, username, callback);
    }


    @Override
    public void loginWithFacebook(
            String userToken, String facebookId, String accessToken, String timestamp,
            final TransactionCallback<Member> callback
    ) {
        // The userToken is applied as the cached user token before the remote call.
        updateCachedUserToken(userToken);
        mUrds.loginWithFacebook(userToken, facebookId, accessToken, timestamp, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member result) {
                handleSignInResponse(result, callback);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void loginWithGoogle(
            String userToken, String googleId, String idToken, String timestamp, String fullName,
            String email, String avatarUrl,
            final TransactionCallback<Member> callback
    ) {
        // Same flow as the Facebook login: the token is applied first, and the result then goes
        // through handleSignInResponse. The Twitter login below follows the same flow.
        updateCachedUserToken(userToken);
        mUrds.loginWithGoogle(userToken, googleId, idToken, timestamp, fullName, email, avatarUrl, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member result) {
                handleSignInResponse(result, callback);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void loginWithTwitter(String userToken, String twitterId, String oauthToken, String oauthSecret, String timestamp, final TransactionCallback<Member> callback) {
        updateCachedUserToken(userToken);

        mUrds.loginWithTwitter(userToken, twitterId, oauthToken, oauthSecret, timestamp, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member result) {
                handleSignInResponse(result, callback);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void requestPasswordReset(String userToken, String email, TransactionCallback<ApiResponse<Member>> callback) {
        // This method and the three loaders below forward to the remote source unchanged and cache
        // nothing.
        mUrds.requestPasswordReset(userToken, email, callback);
    }

    @Override
    public void loadObservers(String observableId, String userToken, TransactionCallback<List<Member>> callback, int page) {
        mUrds.loadObservers(observableId, userToken, callback, page);
    }

    @Override
    public void loadObservables(String observerId, String userToken, TransactionCallback<List<Member>> callback, int page) {
        mUrds.loadObservables(observerId, userToken, callback, page);
    }

    @Override
    public void loadRecommendObservables(String customerId, TransactionCallback<List<Member>> callback) {
        mUrds.loadRecommendObservables(customerId, callback);
    }

    /**
     * Updates RAM first, then the local store. A null user leaves the RAM member as it was but is
     * still passed to saveAppUser.
     */
    public void cacheAndSaveUser(Member user) {
        cacheUser(user);
        mUlds.saveAppUser(user);
    }

    /**
     * Persists the domain before applying it, so a later construction reads the same domain back
     * from the local store.
     */
    public void cacheDomains(Domain domain) {
        mUlds.saveDomains(domain);
        cacheDomainInRam(domain);
    }

    @Override
    public Observable<Boolean> subscribeUser(String userId, @SubscribeAction int action) {
        // Toggles the stored subscription flag once for each emitted value, whatever the Boolean
        // holds: false becomes true and true becomes false. The user cache is then marked dirty.
        return mUrds.subscribeUser(userId, action)
                .doOnNext((b) -> {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                    String key = mContext.getString(R.string.pref_key_subscription_state);
                    boolean lastSubState = preferences.getBoolean(key, false);
                    preferences.edit().putBoolean(key, !lastSubState).apply();
                    invalidateCachedUserInfo();
                });
    }

    @Override
    public Observable<Member> loadUserInfo(String userId, boolean refresh) {
        // With refresh, the remote member gets the current session token when one exists, is
        // cached and saved, and clears the dirty flag. An empty current token leaves the remote
        // member's own token as it was.
        Observable<Member> remote = mUrds.loadUserInfo(userId, refresh)
                .doOnNext((user) -> {
                    if (refresh) {
                        String token = UserRepository.getUserToken(mContext);
                        if (!TextUtils.isEmpty(token)) {
                            user.setUserToken(token);
                        }
                        cacheAndSaveUser(user);
                        sIsAppUserCacheDirty = false;
                    } else {
                        // Without refresh, the member is saved through saveUser on io threads. The
                        // outcome is only logged, and the cached member is not touched.
                        mUlds.saveUser(user)
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                        (b) -> Timber.d("save user %s", b),
                                        (e) -> Timber.e(e)
                                );
                    }
                });
        Observable<Member> local = mUlds.getUserInfo(userId);

        // With refresh and a clean cache, the cached member is returned and no network call is
        // made. With refresh and a dirty cache, only the remote load is returned. Without refresh,
        // the local copy for userId is emitted first, followed by the remote one.
        if (refresh) {
            if (sIsAppUserCacheDirty) {
                return remote;
            } else {
                return Observable.just(getGlobalCachedUser(mContext));
            }
        }

        return local.concatWith(remote);
    }

    @Override
    public void updateUserAvatar(String userId, File file, TransactionCallback<String> callback) {
        // The returned string becomes the stored member's avatar. The member is then cached, saved
        // and marked dirty before the caller is told.
        mUrds.updateUserAvatar(userId, file, new MainThreadCallback<String>() {
            @Override
            protected void onMTSuccess(String result) {
                // With no stored user, nothing is saved, but the callback still gets the result.
                Member user = mUlds.getUser();
                if (user == null) {
                    callback.onSuccess(result);
                    return;
                }
                user.setAvatar(result);
                cacheAndSaveUser(user);
                invalidateCachedUserInfo();
                callback.onSuccess(result);
            }

            @Override
            protected void onMTException(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void updateUserInfo(String userId, HashMap<String, String> fields, TransactionCallback<Boolean> callback) {
        mUrds.updateUserInfo(userId, fields, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // With no stored member, nothing is saved, but the caller still gets the success
                // result.
                Member user = mUlds.getUser();
                if (user == null) {
                    callback.onSuccess(result);
                    return;
                }
                // Only the first key from the map's iterator is applied, and only the four keys
                // listed change the member; any other key re-saves it unchanged. An empty map
                // makes next() throw NoSuchElementException, and a non-numeric gender makes
                // parseInt throw NumberFormatException.
                String param = fields.keySet().iterator().next();
                String value = fields.get(param);
                switch (param) {
                    case "member[gender]":
                        user.setGender(Integer.parseInt(value));
                        break;
                    case "member[nickname]":
                        user.setNickname(value);
                        break;
                    case "member[birthday]":
                        user.setBirthday(value);
                        break;
                    case "member[slogan]":
                        user.setSaying(value);
                        break;
                }
                cacheAndSaveUser(user);
                invalidateCachedUserInfo();
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void requestSignOutUser(String userToken, TransactionCallback<Member> callback) {
        mUrds.requestSignOutUser(userToken, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member result) {
                // A successful sign-out replaces the stored member with a fresh one that carries
                // only the token the server returned. The old profile fields are dropped and the
                // token is kept.
                Member user = new Member();
                user.setUserToken(result.getUserToken());

                cacheAndSaveUser(user);
                invalidateCachedUserInfo();
                clearAccessToken();
                mUlds.saveSignInState(false);

                callback.onSuccess(result);
            }

            @Override
            public void onFail(Error error) {
                // 登出失败时也清除本地登录状态
                invalidateCachedUserInfo();
                // A failed sign-out still clears the local signed-in state. The RAM user is
                // dropped after the stored one.
                cacheAndSaveUser(null);
                // The class lock matches the static synchronized methods that guard USER_CACHE.
                synchronized (UserRepository.class) {
                    USER_CACHE.remove(KEY_CACHED_USER);
                }
                mUlds.saveSignInState(false);
                clearAccessToken();
                callback.onFail(error);
            }
        });
    }

    private void clearAccessToken() {
    }

    @Override
    public Observable<Boolean> sendMessagingTokenToServer(
            String pid,
            String pushToken,
            TransactionCallback<Boolean> callback
    ) {
        // The callback is handed to the remote source, and that source's Observable is returned as
        // well.
        return mUrds.sendMessagingTokenToServer(pid, pushToken, callback);
    }

    @Override
    public void shareApp(String userId, TransactionCallback<String> callback) {
        // Success and failure are relayed unchanged; message deletion and the unread count below
        // wrap their callbacks the same way.
        mUrds.shareApp(userId, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * This query and the comment, ad-config and version queries below return the remote Observable
     * directly, with no local caching.
     */
    @Override
    public Observable<List<NotificationPost>> requestMessages(String userId, int page) {
        return mUrds.requestMessages(userId, page);
    }

    @Override
    public void reauestDelMessage(String uid, String mid, String t, TransactionCallback<Boolean> callback) {
        mUrds.reauestDelMessage(uid, mid, t, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });

    }

    @Override
    public void requetUnreadMessageNum(String uid, TransactionCallback<Integer> callback) {
        mUrds.requetUnreadMessageNum(uid, new TransactionCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public Observable<BaseResponse.PublicCommentResponse> loadCommentData(String userId, String liveId, int page) {
        return mUrds.loadCommentData(userId, liveId, page);
    }

    @Override
    public Observable<BaseResponse.MyCommentResponse> loadUserCommentData(String userId, int page) {
        return mUrds.loadUserCommentData(userId, page);
    }

    @Override
    public Observable<BaseResponse.AddCommentRespons> addComment(String userToken, String postId, String authorId, String title, String comment, String replyId, String replyUid, String quote) {
        return mUrds.addComment(userToken, postId, authorId, title, comment, replyId, replyUid, quote);
    }

    @Override
    public Observable<BaseResponse> commentLikeOrUnLike(String token, String commentId, boolean run) {
        return mUrds.commentLikeOrUnLike(token, commentId, run);
    }

    @Override
    public Observable<BaseResponse> commentReport(String userId, int os, int reason, int vs, String cmtId, String token) {
        return mUrds.commentReport(userId, os, reason, vs, cmtId, token);
    }

    @Override
    public Observable<BaseResponse> commentRemove(String uid, int reportType, String cmtId) {
        return mUrds.commentRemove(uid, reportType, cmtId);
    }

    @Override
    public Observable<BaseResponse.AdConfigResponse> fetchAdConfig() {
        return mUrds.fetchAdConfig();
    }

    @Override
    public Observable<BaseResponse.NewVersionResponse> fetchNewVersion() {
        return mUrds.fetchNewVersion();
    }

    /**
     * Notified each time cacheDomainInRam applies a non-null domain, including once during
     * construction when a domain is stored.
     */
    public interface OnDomainInitListener {
        void onDomainInitiated(Domain domain);
    }
}
