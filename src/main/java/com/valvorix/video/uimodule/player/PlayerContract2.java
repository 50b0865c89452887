/*
 * Pairs the player screen's View with its Presenter. The View shows video details, the playlist, a
 * progress indicator, a mobile-network alert and the available rates. The Presenter holds the
 * playlist and resolves playable URLs and play history. Both extend the framework's base view and
 * presenter types.
 */
package com.valvorix.video.uimodule.player;

import androidx.annotation.Nullable;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface PlayerContract2 {

    interface View extends CommonView {

        void showVideoDetails(Video video);

        void showVideosPlaylist();

        void notifyPlaylist(List<Video> videos);

        void requestPrepareVideoAd();

        void setProgressIndicator(boolean active);

        void showMobileNetworkAlert();

        /**
         * currentPlayHistory may be null, so implementations must cope with no saved history.
         */
        void showAvailableRatesAndPlay(MediaRates rates, @Nullable PlayHistory currentPlayHistory);
    }

    interface Presenter extends PresenterIn {

        List<Video> getPlaylist();

        /**
         * May return null, so callers must check the result before use.
         */
        @Nullable
        Video findVideoFromPlaylist(String code);

        String getCurrentPlayingCode();

        String getPlaylistParentCode();

        void loadVideoPlaylist(String videoCode, boolean forceRefresh, int episodePos);

        void savePlayHistory(PlayHistory playHistory);

        void playNextVideo();

        void requestVideoPlayableUrl(String code, boolean playMobileNetwork);

        /**
         * Marked deprecated; its signature differs from requestVideoPlayableUrl only by the extra
         * playToken.
         */
        @Deprecated
        void requestVideoPlayableUrlOld(String code, boolean playMobileNetwork, String playToken);

        void requestPreparePlayableUrl(String code, boolean playMobileNetwork);


    }
}
