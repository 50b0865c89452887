/*
 * Declares the view and presenter contracts for user screens. UpdateView and UpdatePresenter cover
 * message counts, user info and subscribing to a user. MeView and MePresenter extend them with
 * navigation to the user's videos and profile pages, a shared-URL fetch with its own progress and
 * result callback, and a reset of the user info display.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Member;

public interface UserContract {

    interface UpdateView extends CommonView {

        void setMessageNum(Integer num);

        void showUserInfo(Member user);
    }

    interface UpdatePresenter extends PresenterIn {

        void requestMessageNum(String userId);

        void requestUserInfo(String userId, String token, boolean forceUpdate);

        /**
         * Subscribe a user
         *
         * @param id   the user id
         * @param type the subscription type
         */
        void subscribeUser(String id, int type);
    }


    interface MeView extends UpdateView {

        void showLoginView();

        void showMyVideos();

        void showProfilePage();

        void showProfileInfoPage();

        void showSharedProgress(boolean active);

        void onSharedUrlAvailable(String sharedUrl);

        void resetUserInfoView();
    }

    interface MePresenter extends UpdatePresenter {

        void openMyVideos();

        void openProfilePage();

        void openEditProfilePage();

        void fetchSharedUrl(String id);
    }
}
