/*
 * Checks the sign-up form and, if it passes, records an analytics event and asks UserRepository to
 * register the user, showing progress until the callback arrives. Input checks report the first
 * failing rule as a single notice through the view. On success the view is told to move to
 * sign-in; on failure the Error is passed to the view.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.util.analytics.WMAnalytics;

import javax.inject.Inject;

public class SignUpPresenter implements SignUpContract.Presenter {

    private SignUpContract.View mView;
    private UserRepository mRepository;

    /**
     * Taken from the view in the constructor and used for string resources and analytics.
     */
    private final Context mContext;

    @Inject
    public SignUpPresenter(SignUpContract.View view, UserRepository userRepository) {
        mView = view;
        mContext = mView.getContext();
        mRepository = userRepository;
    }

    /**
     * Returns true when the input is invalid. Checks run on the username, then the email, then the
     * password, and stop at the first failure. A username needs at least two characters and must
     * contain none of the listed symbols, including space, dot and underscore: "jo_e" fails on the
     * underscore. Here the password only needs at least 6 characters, with no upper limit.
     */
    private boolean judgeInputInfo(String username, String email, String password) {
        Resources resources = mContext.getResources();
        if (TextUtils.isEmpty(username)) {
            mView.showNotice(resources.getString(R.string.message_input_username));
            return true;
        }
        if (username.length() < 2) {
            mView.showNotice(resources.getString(R.string.message_error_short_username));
            return true;
        }
        if (StringUtils.isRegexMatched(".*[\\~\\!\\@\\#\\$\\%\\^\\&\\*\\ \\.\\(\\)\\_\\+].*", username)) {
            mView.showNotice(resources.getString(R.string.message_error_invalid_username));
            return true;
        }
        if (TextUtils.isEmpty(email)) {
            mView.showNotice(resources.getString(R.string.message_input_email));
            return true;
        }
        // This is the same pattern as in sign-in: at least two letters or digits before the @, and
        // a final part of two or more letters.
        if (!StringUtils.isRegexMatched(
                "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
            mView.showNotice(resources.getString(R.string.message_error_invalid_email));
            return true;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showNotice(resources.getString(R.string.message_illegal_password));
            return true;
        }
        if (password.length() < 6) {
            mView.showNotice(resources.getString(R.string.message_input_password_length));
            return true;
        }
        return false;
    }

    @Override
    public void requestLoginUp(String token,
            String email,
            String password,
            String timestamp,
            int loginMode,
            int sex,
            String username) {
        if (mView.isInactive()) {
            return;
        }
        // input is validated whether or not the device is connected
        if (judgeInputInfo(username, email, password)) {
            return;
        }

        // The event is tracked whenever the request goes ahead, including when offline.
        WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_login), mContext.getString(R.string.ga_event_sign_up), null);
        // Both callbacks hide progress before acting, so the loading dialog is gone before
        // navigation or the error toast.
        mView.showLoadingProgress(true);
        mRepository.signUpUser(token, email, password, timestamp, loginMode, sex,
                        username, new TransactionCallback<ApiResponse<Member>>() {
                    @Override
                    public void onSuccess(ApiResponse<Member> apiResponse) {
                        mView.showLoadingProgress(false);
                        mView.loginUpSuccessfully();
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.showLoadingProgress(false);
                        mView.showError(error);
                    }
                });
    }


    @Override
    public void openSignIn() {
        mView.openLoginIn();
    }

}
