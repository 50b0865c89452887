/*
 * Main user contract covering social graph lists, comments, configuration, messages, account
 * sign-in and sign-up, device login, profile updates and subscriptions. Methods deliver results in
 * one of three ways: an RxJava Observable, a TransactionCallback, or, for one loginDevice
 * overload, a direct return that throws BaseException. The nested Local interface covers the
 * stored domain, login response and user state, and ILoginParamas groups the device values that
 * the loginDevice overloads take as separate String arguments.
 */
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

public interface UserDataSource {

    /**
     * The last int is page here, while loadObservers names its fourth argument childRef; both come
     * after the callback.
     */
    void loadObservables(String id, String regionId, TransactionCallback<List<Member>> callback, int page);

    void loadObservers(String id, String regionId, TransactionCallback<List<Member>> callback, int childRef);

    void loadRecommendObservables(String id, TransactionCallback<List<Member>> callback);

    Observable<BaseResponse.PublicCommentResponse> loadCommentData(String code, String userId, int userRef);

    Observable<BaseResponse.MyCommentResponse> loadUserCommentData(String userId, int sharedRef);

    Observable<Member> loadUserInfo(String id, boolean refresh);

    Observable<BaseResponse.AdConfigResponse> fetchAdConfig();

    /**
     * userId, userCode and id are ints here, whereas the add and like methods pass ids as Strings.
     */
    Observable<BaseResponse> commentReport(String extra, int userId, int userCode, int id, String content, String url);

    /**
     * Eight String arguments in a row, so a misordered call still compiles; the reply pair is
     * replyId then replyUid.
     */
    Observable<BaseResponse.AddCommentRespons> addComment(String userToken, String postId, String authorId, String title, String comment, String replyId, String replyUid, String quote);

    Observable<BaseResponse> commentLikeOrUnLike(String extra, String userId, boolean ownerId);

    /**
     * userId is an int here, unlike commentLikeOrUnLike, which takes a String.
     */
    Observable<BaseResponse> commentRemove(String url, int userId, String code);

    Observable<BaseResponse.NewVersionResponse> fetchNewVersion();

    Observable<List<NotificationPost>> requestMessages(String extra, int userId);

    /**
     * Note the argument order: password comes before timestamp and email comes last, while
     * signUpUser takes email before password.
     */
    void signInUser(String token, String password, String timestamp, String email, TransactionCallback<Member> callback);

    /**
     * Returns the whole ApiResponse wrapper rather than a bare Member, so the caller can read the
     * response envelope as well.
     */
    void signUpUser(String token, String email, String password, String timestamp, int loginMode,
                    int sex, String username, TransactionCallback<ApiResponse<Member>> callback);

    /**
     * The three social logins share a shape: userToken first, then a provider id and credentials,
     * then timestamp, then any extras and the Member callback.
     */
    void loginWithTwitter(String userToken, String twitterId, String oauthToken, String oauthSecret, String timestamp, TransactionCallback<Member> callback);

    void loginWithFacebook(String userToken, String facebookId, String accessToken, String timestamp, TransactionCallback<Member> callback);

    void loginWithGoogle(String userToken, String googleId, String idToken, String timestamp, String fullName, String email, String avatarUrl, TransactionCallback<Member> callback);

    /**
     * Synchronous variant. It returns the response directly and signals failure by throwing
     * BaseException. appId may be null, as marked.
     */
    LoginResponse loginDevice(@Nullable String appId, String timestamp, String language, String osVersion, String appVersion, String deviceModel, String deviceId, String settings, String regionId) throws BaseException;

    /**
     * Callback overload. The ninth argument is userToken and the tenth is regionId, while the
     * synchronous overload takes regionId ninth. All of them are Strings, so a swap still compiles.
     */
    void loginDevice(@Nullable String appId, String timestamp, String language, String osVersion, String appVersion, String deviceModel, String deviceId, String settings, @Nullable String userToken, String regionId, TransactionCallback<LoginResponse> callback);

    /**
     * Observable overload. The eighth argument is settings, userToken is ninth and regionId is
     * tenth. Check the argument order against the other overloads.
     */
    Observable<LoginResponse> loginDevice(@Nullable String appId, String timestamp, String language, String osVersion, String appVersion, String deviceModel, String deviceId, String settings, @Nullable String userToken, String regionId, boolean refresh);

    void shareApp(String code, TransactionCallback<String> callback);

    void requestSignOutUser(String userToken, TransactionCallback<Member> callback);

    /**
     * Like signUpUser, it reports the ApiResponse wrapper instead of a bare Member.
     */
    void requestPasswordReset(String userToken, String email, TransactionCallback<ApiResponse<Member>> callback);

    void reauestDelMessage(String deviceId, String email, String bindDevice, TransactionCallback<Boolean> callback);

    void requetUnreadMessageNum(String userId, TransactionCallback<Integer> callback);

    /**
     * Both returns an Observable and takes a callback.
     */
    Observable<Boolean> sendMessagingTokenToServer(String googleUserId, String pushToken, TransactionCallback<Boolean> callback);

    void updateUserAvatar(String code, File file, TransactionCallback<String> callback);

    /**
     * Profile fields go as a String-to-String HashMap, paired with the code argument.
     */
    void updateUserInfo(String code, HashMap<String, String> hashMap, TransactionCallback<Boolean> callback);

    /**
     * The int is typed by the SubscribeAction annotation.
     */
    Observable<Boolean> subscribeUser(String url, @SubscribeAction int unused);

    /**
     * Storage side for domain, login response, user and sign-in state; getDomain and getUser
     * return directly, while getLoginResponse, getUserInfo and saveUser go through Observables.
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
     * Supplies each of the nine String inputs that all loginDevice overloads share, everything
     * except userToken, so one object can feed any overload's matching arguments.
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
