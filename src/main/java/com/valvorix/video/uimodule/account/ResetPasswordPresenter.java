/*
 * Checks a recovery email address and, if it passes, asks the user repository to send a
 * password-reset request. It drives the view's progress state around that asynchronous call. Both
 * callback paths first turn the progress indicator off, then show either the sent dialog or the
 * error.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;

import javax.inject.Inject;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {
    private ResetPasswordContract.View mView;
    private UserRepository mRepository;

    @Inject
    public ResetPasswordPresenter(ResetPasswordContract.View view, UserRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void sendRecoveryEmail(String userToken, String email) {
        // Nothing happens when the view reports inactive, so a removed screen gets no notice and
        // no request.
        if (mView.isInactive()) return;

        boolean matched = StringUtils.isRegexMatched(
                "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email);
        if (!matched) {
            String message = mView.getContext().getResources().getString(R.string.message_error_invalid_email);
            mView.showNotice(message);
            return;
        }

        // The button is locked before the request starts and unlocked again in both callbacks.
        mView.setProgressIndicator(true);
        mRepository.requestPasswordReset(userToken, email, new TransactionCallback<ApiResponse<Member>>() {
            @Override
            public void onSuccess(ApiResponse<Member> response) {
                mView.setProgressIndicator(false);
                mView.showRequestSent();
            }

            @Override
            public void onFail(Error error) {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }
}
