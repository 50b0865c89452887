/*
 * Defines the two sides of the simple user info screen. The view shows loading, a member, follow
 * state and sign-in, and tells other screens of a follow change. The presenter loads a user by id
 * and sends follow actions.
 */
package com.valvorix.video.uimodule.userinfo;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.vo.Member;

public interface SimpleUserInfoContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void showUserInfo(Member user);

        void showSubscribeSuccess(boolean isSelected);

        void notifySubscribeResultToOthers(boolean isSubscribe);

        void showLoginView();
    }

    interface Presenter extends PresenterIn {

        void requestUserInfo(String userId);

        void subscribeUser(String userId, @SubscribeAction int action);
    }

}
