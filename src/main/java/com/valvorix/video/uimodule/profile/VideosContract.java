/*
 * Pairs a video list screen with its presenter. The presenter fetches a user's videos by page
 * index and opens or favorites a video, and the view receives lists, single videos, progress and
 * load-more errors.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface VideosContract {
  interface View extends CommonView {
    void setProgressIndicator(boolean active);

    void showSubscribeVideos(List<Video> videos);

    void showVideo(Video video);

    void setLoadingMoreVisible(boolean active);

    void showLoadingMoreError(com.valvorix.video.model.api.Error error);

    @Override
    Context getContext();
  }

  interface Presenter {
    void requestUserVideos(String userId, int index);

    void openVideo(Video video);

    void favoriteVideo(String videoCode, String userToken);
  }
}
