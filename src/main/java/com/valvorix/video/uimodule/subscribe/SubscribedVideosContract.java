/*
 * Declares both sides of the subscribed-videos screen: the View, which the presenter drives with
 * list, loading, error and navigation calls, and the Presenter, which the screen calls on user
 * actions.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SubscribeVideo;

import java.util.List;

public interface SubscribedVideosContract {

    interface View extends CommonView {

        /**
         * SubscribePresenter reads this once in its constructor and uses it for preferences,
         * strings and toasts.
         */
        @Override
        Context getContext();

        void showContentView(boolean show);

        void showSubscribeVideos(List<SubscribeVideo> videos);

        void showSubscribeSuccess(String userId);

        void showSubscribeFailed();

        void setProgressIndicator(boolean active);

        void setLoadingMoreVisible(boolean visible);

        void setLoadingMoreEnd();

        /**
         * SubscribePresenter passes null here from the trend feed and the actual error from the
         * subscribed feed.
         */
        void showLoadingMoreError(Error error);

        void showLoginView();

        void showUserProfile(Member member);

        void showRefreshCountNotice(int count);

        void showVideo(SubscribeVideo video);
    }

    interface Presenter {

        void requestSubscribeVideos(String token, int pageFrom, String id);

        void requestSubscribeUser(String channelId, int subscribeFlag);

        void openUserProfile(Member member);

        void openVideo(SubscribeVideo video);

        void favoriteVideo(String videoId, String userToken);
    }

}
