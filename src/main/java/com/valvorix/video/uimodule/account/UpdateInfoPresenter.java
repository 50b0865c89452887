/*
 * Updates profile fields through UserRepository and drives one progress indicator per field on the
 * view. An avatar change runs in two steps. First the file is uploaded and the returned path is
 * kept in mAvatarUrl. That path is then saved as the member[avatar] field through updateUserInfo,
 * whose success shows the avatar image built from the stored path.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.data.contract.TransactionCallback;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

public class UpdateInfoPresenter implements UpdateInfoContract.Presenter {

    private final UpdateInfoContract.View mView;
    private final Context mContext;
    private final UserRepository mRepository;

    /**
     * Set only by a successful upload, and read in the updateUserInfo success handler for the
     * avatar indicator.
     */
    private String mAvatarUrl;

    @Inject
    public UpdateInfoPresenter(UpdateInfoContract.View view, UserRepository repository) {
        mView = view;
        mContext = view.getContext();
        mRepository = repository;
    }

    @Override
    public void updateUserAvatar(String userId, File avatar) {
        if (mView.isInactive()) {
            return;
        }

        mView.setProgressIndicator(UpdateInfoContract.View.INDICATOR_TYPE_AVATAR, true);
        mRepository.updateUserAvatar(userId, avatar, new MainThreadCallback<String>() {
            @Override
            protected void onMTSuccess(String data) {
                mAvatarUrl = data;

                HashMap<String, String> fields = new HashMap<String, String>(1);
                fields.put("member[avatar]", data);

                // The field update is sent with the token of the globally cached user. The avatar
                // indicator stays on until this second request ends.
                updateUserInfo(UserRepository.getGlobalCachedUser(mContext).getUserToken(), fields);
            }

            @Override
            protected void onMTException(Error error) {
                mView.showError(error);
                mView.setProgressIndicator(UpdateInfoContract.View.INDICATOR_TYPE_AVATAR, false);
            }
        });
    }

    @Override
    public void updateUserInfo(String userId, HashMap<String, String> field) {
        // An empty map returns before any indicator is shown.
        if (mView.isInactive() || field.isEmpty()) {
            return;
        }

        final int indicatorType;
        // The indicator comes from the first key the map yields; with several keys, that is
        // whichever key the HashMap iterates first. An unknown key gives -1, which is still passed
        // to the view. For example, {member[slogan]=...} selects INDICATOR_TYPE_INTRO.
        switch (field.keySet().iterator().next()) {
            case "member[nickname]":
                indicatorType = UpdateInfoContract.View.INDICATOR_TYPE_NAME;
                break;
            case "member[birthday]":
                indicatorType = UpdateInfoContract.View.INDICATOR_TYPE_BIRTHDAY;
                break;
            case "member[slogan]":
                indicatorType = UpdateInfoContract.View.INDICATOR_TYPE_INTRO;
                break;
            case "member[gender]":
                indicatorType = UpdateInfoContract.View.INDICATOR_TYPE_GENDER;
                break;
            case "member[avatar]":
                indicatorType = UpdateInfoContract.View.INDICATOR_TYPE_AVATAR;
                break;
            default:
                indicatorType = -1;
                break;
        }

        mView.setProgressIndicator(indicatorType, true);
        mRepository.updateUserInfo(userId, field, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Only avatar updates refresh the image, by putting a fixed base address in front
                // of mAvatarUrl; other fields just turn off their indicator.
                if (indicatorType == UpdateInfoContract.View.INDICATOR_TYPE_AVATAR) {
                    mView.showAvatar("http://pic.videoapp.example/" + mAvatarUrl);
                }
                mView.setProgressIndicator(indicatorType, false);
            }

            @Override
            public void onFail(Error error) {
                mView.showError(error);
                mView.setProgressIndicator(indicatorType, false);
            }
        });
    }


}
