package com.valvorix.video.model.data.contract;

import androidx.annotation.Nullable;

import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.exceptions.BaseException;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NotificationPost;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * User, login and social data contract. Most calls report through TransactionCallback, some return
 * Observables, and one loginDevice overload is synchronous.
 */
public interface UserDataSource {

    void loadObservables(String id, String regionId, TransactionCallback<List<Member>> callback, int page);

    void loadObservers(String id, String regionId, TransactionCallback<List<Member>> callback, int childRef);

    void loadRecommendObservables(String id, TransactionCallback<List<Member>> callback);

    Observable<BaseResponse.PublicCommentResponse> loadCommentData(String code, String userId, int userRef);

    Observable<BaseResponse.MyCommentResponse> loadUserCommentData(String userId, int sharedRef);

    Observable<Member> loadUserInfo(String id, boolean refresh);

    Observable<BaseResponse.AdConfigResponse> fetchAdConfig();

    /**
     * userId, userCode and id are ints here, while most other calls take userId as a String.
     */
    Observable<BaseResponse> commentReport(String extra, int userId, int userCode, int id, String content, String url);

    Observable<BaseResponse.AddCommentRespons> addComment(String url, String code, String userId, String content, String reason, String nickname, String avatarUrl, String more);

    Observable<BaseResponse> commentLikeOrUnLike(String extra, String userId, boolean ownerId);

    /**
     * userId is an int here, unlike addComment and commentLikeOrUnLike, which take a String.
     */
    Observable<BaseResponse> commentRemove(String url, int userId, String code);

    Observable<BaseResponse.NewVersionResponse> fetchNewVersion();

    Observable<List<NotificationPost>> requestMessages(String extra, int userId);

    void signInUser(String code, String pwd, String token, String extra, TransactionCallback<Member> callback);

    void signUpUser(String password, String account, String userId, String nickName, int unused,
                    int sex, String extra, TransactionCallback<ApiResponse<Member>> callback);

    void loginWithTwitter(String token, String secret, String twitterId, String nickname, String email, TransactionCallback<Member> callback);

    void loginWithFacebook(String token, String facebookId, String nickname, String email, TransactionCallback<Member> callback);

    void loginWithGoogle(String token, String uncertainId, String name, String email, String secret, String url, String nickName, TransactionCallback<Member> callback);

    /**
     * Synchronous variant. It returns the response directly and signals failure by throwing
     * BaseException. userId may be null, as marked.
     */
    LoginResponse loginDevice(@Nullable String userId, String cosmoId, String model, String version, String id, String nickname, String fbUrl, String instaUrl, String extra) throws BaseException;

    /**
     * Callback overload. The eighth argument is extra and the ninth is instaUrl, the reverse of
     * the synchronous overload. All of them are Strings, so a swap still compiles.
     */
    void loginDevice(@Nullable String userId, String cosmoId, String model, String version, String id, String nickname, String fbUrl, String extra, @Nullable String instaUrl, String twitUrl, TransactionCallback<LoginResponse> callback);

    /**
     * Observable overload. The eighth argument is token, instaUrl is ninth and extra is tenth.
     * Check the argument order against the other overloads.
     */
    Observable<LoginResponse> loginDevice(@Nullable String userId, String cosmoId, String model, String version, String id, String nickname, String fbUrl, String token, @Nullable String instaUrl, String extra, boolean isGoogle);

    void shareApp(String code, TransactionCallback<String> callback);

    void requestSignOutUser(String email, TransactionCallback<Member> callback);

    void requestPasswordReset(String email, String deviceId, TransactionCallback<ApiResponse<Member>> callback);

    void reauestDelMessage(String deviceId, String email, String bindDevice, TransactionCallback<Boolean> callback);

    void requetUnreadMessageNum(String userId, TransactionCallback<Integer> callback);

    /**
     * Returns an Observable and also takes a callback.
     */
    Observable<Boolean> sendMessagingTokenToServer(String googleUserId, String code, TransactionCallback<Boolean> callback);

    void updateUserAvatar(String code, File file, TransactionCallback<String> callback);

    void updateUserInfo(String code, HashMap<String, String> hashMap, TransactionCallback<Boolean> callback);

    /**
     * The int takes only the values allowed by the SubscribeAction annotation.
     */
    Observable<Boolean> subscribeUser(String url, @SubscribeAction int unused);

    /**
     * Locally persisted user state. getUser returns directly, while getUserInfo and
     * getLoginResponse return Observables.
     */
    interface Local {
        void saveDomains(Domain domain);

        Domain getDomain();

        void saveLoginResponse(LoginResponse response);

        Observable<LoginResponse> getLoginResponse();

        Observable<Member> getUserInfo(String userId);

        Observable<Boolean> saveUser(Member member);

        Member getUser();

        void saveSignInState(boolean signIn);

        void saveAppUser(Member member);
    }

    /**
     * Every login parameter is supplied as a String, including timestamp.
     */
    interface ILoginParamas {
        String deviceId();

        String deviceModel();

        String osVersion();

        String appId();

        String appVersion();

        String language();

        String timestamp();

        String regionId();

        String settings();
    }
}
