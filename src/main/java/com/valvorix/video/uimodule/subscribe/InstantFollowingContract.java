package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Member;

import java.util.List;

/**
* Specifies the contract between the view and the presenter.
*/
public interface InstantFollowingContract {
    interface View extends CommonView {
        /**
         * Receives a non-empty list in which every member is already marked as followed.
         */
        void showFirstPageFollowings(List<Member> members);

        /**
         * Set to true when the user is signed out, has no followings or loading fails, and to false
         * when the card is closed.
         */
        void setGuideCardVisibility(boolean visible);

        void showAllMyFollowingsView();

        void showUserProfilePage(Member member);
    }

    interface Presenter {
        void requestFollowings(int page, String userId, String accessToken);

        void openAllFollowingsView();

        void closeGuideCard();

        void openUserProfileView(Member item);
    }

}
