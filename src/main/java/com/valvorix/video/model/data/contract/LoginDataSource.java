/*
 * Contract for the signed-in user's profile, token and avatar image, plus the integer codes and
 * limits that login code shares.
 */
package com.valvorix.video.model.data.contract;

import android.graphics.Bitmap;

import com.valvorix.video.model.vo.Member;

public interface LoginDataSource {
    /**
     * Interface fields are implicitly public static final, so these codes are compile-time
     * constants inlined into callers.
     */
    int AGREEMENT_YES = 1;
    int AGREEMENT_NO = 0;
    int TYPE_LOGIN_NORMAL = 1;
    int TYPE_LOGIN_FACEBOOK = 2;
    int TYPE_LOGIN_TWITTER = 3;
    int TYPE_LOGIN_GOOGLE = 4;

    int PASSWORD_LENGTH_STANDARD = 6;
    int USERNAME_LENGTH_STANDARD = 2;

    String PATH_CACHE = "watchme/user/";
    String AVATAR = "avatar.jpg";

    void setUserImg(TransactionCallback<Bitmap> callback);

    Member getUserInfo();

    void updateUserInfo(Member user);

    void updateUserStatus(boolean update);

    void saveUserImg(String app, Bitmap bitmap, TransactionCallback transactionCallback);

    String updateUserToken(String token);
}
