/*
 * Adapts the shared player presenter to play only videos already downloaded to the device.
 * getPlaylist filters the inherited playlist down to completed downloads and caches the result.
 * Every lookup by code goes through that list, so a video that is not fully downloaded is reported
 * as a local path error. A found video is turned into a single playback rate pointing at its local
 * file. The latest play history for it is then fetched, and both are handed to the view to start
 * playing.
 */
package com.valvorix.video.uimodule.localplayer;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.player.PlayerContract2;
import com.valvorix.video.uimodule.player.PlayerPresenter2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LocalPlayerPresenter2 extends PlayerPresenter2 {
    /**
     * Cache of completed downloads; once it holds any entry, getPlaylist returns it without
     * looking at the inherited playlist again.
     */
    private final List<Video> mLocalVideos = new ArrayList<>();

    @Inject
    public LocalPlayerPresenter2(PlayerContract2.View view,
            VideoDetailsRepository repository, VideosRepository videosRepository,
            PlayHistoryRepository phRepo) {
        super(view, repository, videosRepository, phRepo);
    }

    @Override
    public void loadVideoPlaylist(String videoCode, boolean forceRefresh, int episodePos) {
        // forceRefresh is forced to true whatever the caller passes.
        super.loadVideoPlaylist(videoCode, true, episodePos);
    }

    @Override
    protected void findTheLatestPlayedVideoToPrepare(List<Video> playlist, String latestVideoCode) {
        // A code not in the filtered list ends in the local path error instead of showing details.
        Video latest = getVideoByCode(latestVideoCode);
        if(latest == null) {
            mView.showError(new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_PLAY_GET_LOCAL_PATH));
        } else {
            mView.showVideoDetails(latest);

            // The playMobileNetwork flag is ignored by the override below.
            requestVideoPlayableUrl(latestVideoCode, false);
        }
    }

    @Override
    public void requestVideoPlayableUrl(String videoCode, boolean playMobileNetwork) {
        Video localVideo = getVideoByCode(videoCode);
        Timber.d("local video %s", localVideo);
        if(localVideo == null || TextUtils.isEmpty(localVideo.getLocalFilePath())) {
            // Video should be available from local repository, forbid to do action related to
            // network.
            mView.showError(new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_PLAY_GET_LOCAL_PATH));
        } else {
            // The code is recorded as playing before the history lookup finishes, so it stays set
            // even if that lookup fails.
            mCurrentPlayingCode = videoCode;

            // The only rate offered is the file itself: its resolution gives the name, its parsed
            // bitrate string gives the rate, and its local path is the URI, so the view has
            // exactly one choice.
            MediaRates mediaRates = new MediaRates();
            MediaRates.Rate rate = new MediaRates.Rate();
            rate.setName(localVideo.getResolution());
            rate.setRate(NumberUtil.parseStringToInt(localVideo.getBitrate()));
            rate.setUri(localVideo.getLocalFilePath());

            final List<MediaRates.Rate> availableRates = new ArrayList<>();
            availableRates.add(rate);
            mediaRates.setRates(availableRates);

            // Playback starts when the history lookup emits. On error it is logged and playback
            // starts without history.
            syncWithLocalHistory(videoCode, mediaRates);
        }
    }

    @Override
    public void requestVideoPlayableUrlOld(String videoCode, boolean playMobileNetwork,
            String playToken) {
        // The play token is ignored and the same local path lookup runs.
        requestVideoPlayableUrl(videoCode, playMobileNetwork);
    }

    @Nullable
    private Video getVideoByCode(String videoCode) {
        // Scans the whole list and keeps the last match, so with duplicate codes the later entry
        // wins; returns null when nothing matches.
        Video matchVideo = null;
        for (Video video : getPlaylist()) {
            if(TextUtils.equals(video.getCode(), videoCode)) {
                matchVideo = video;
            }
        }
        return matchVideo;
    }

    private void syncWithLocalHistory(String videoCode, MediaRates mediaRates) {
        // subscribeOn affects the source wherever it sits in the chain, so the lookup runs on the
        // io scheduler while results arrive on the main thread.
        mPhRepo.fetchLatestPlayHistoryByParentCode(videoCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                playHistory -> mView.showAvailableRatesAndPlay(mediaRates, playHistory),
                throwable -> {
                    Timber.e(throwable, "play history lookup failed for %s", videoCode);
                    mView.showAvailableRatesAndPlay(mediaRates, null);
                });
    }

    @Override
    public List<Video> getPlaylist() {
        if(!mLocalVideos.isEmpty()) {
            return mLocalVideos;
        }

        // Keep only the videos whose download status is 4
        List<Video> videos = super.getPlaylist();
        // Copies every video first, then removes each entry not marked complete. If none is
        // complete, the cache stays empty and the next call filters again.
        mLocalVideos.addAll(videos);
        for(Video video : videos) {
            if(video.getDownloadStatus() != Download.DOWNLOAD_STATUS_COMPLETE) {
                mLocalVideos.remove(video);
            }
        }

        return mLocalVideos;
    }
}
