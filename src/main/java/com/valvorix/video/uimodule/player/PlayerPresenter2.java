/*
 * Drives the video player screen: it loads a playlist by code, picks the episode to play, and
 * checks the mobile network setting. It then asks for a play token and, five seconds later, for
 * the playable rates, which are paired with any saved play history before both go to the view.
 * Each network step runs on the io scheduler, with results on the main thread. Each step clears
 * mSubscriptions before adding its own, so starting a step cancels the one before it. History
 * lookups live in mPhSubscriptions, so those clears leave them running. The playlist and the code
 * of the video whose rates last loaded are the state that later calls such as playNextVideo read.
 */
package com.valvorix.video.uimodule.player;

import android.os.Handler;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PlayerPresenter2 implements PlayerContract2.Presenter {

    /**
     * Holds the one in-flight request of the load chain; every request method clears it before
     * adding its own.
     */
    private final CompositeSubscription mSubscriptions;
    /**
     * Kept apart from mSubscriptions so a new chain request does not cancel a pending history
     * lookup; it is cleared only by syncRateAndPositionWithLocalHistory and onUnsubscribe.
     */
    private final CompositeSubscription mPhSubscriptions;
    /**
     * Filled in place and returned as is by getPlaylist, so holders of that reference see later
     * reloads.
     */
    private final List<Video> mCurrentPlayList;
    protected final PlayerContract2.View mView;
    private final VideoDetailsRepository mVideoRepository;
    private final VideosRepository mVideosRepository;
    protected final PlayHistoryRepository mPhRepo;
    /**
     * Set only once a video's rates load, and null until then.
     */
    protected String mCurrentPlayingCode;

    @Inject
    public PlayerPresenter2(PlayerContract2.View view,
                            VideoDetailsRepository repository,
                            VideosRepository videosRepo,
                            PlayHistoryRepository phRepo) {

        mSubscriptions = new CompositeSubscription();
        mPhSubscriptions = new CompositeSubscription();
        mCurrentPlayList = new ArrayList<>();

        mView = view;
        mVideoRepository = repository;
        mVideosRepository = videosRepo;
        mPhRepo = phRepo;
    }

    @Override
    public void onUnsubscribe() {
        // Cancels pending Rx work in both groups; delayed handler posts and savePlayHistory writes
        // are not tracked here.
        mSubscriptions.clear();
        mPhSubscriptions.clear();
    }


    @Override
    public void loadVideoPlaylist(String code, boolean forceRefresh, int episodePos) {
        if (mView.isInactive()) {
            return;
        }

        mView.showError(null);
        mView.setProgressIndicator(true);
        mSubscriptions.clear();

        String regionId = LocaleHelper.getCurrentRegionId(mView.getContext());
        Timber.d("regionId %s", regionId);

        // The filter drops null lists. An empty list reaches the subscriber and is shown as an
        // error.
        Subscription subscription = mVideosRepository.fetchVideoPlaylistByCode(code, forceRefresh, regionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(videos -> videos != null)
                .subscribe(list -> {
                    mCurrentPlayList.clear();
                    mCurrentPlayList.addAll(list);
                    mView.notifyPlaylist(mCurrentPlayList);

                    // The view has already been given the list, so an empty result sends it both
                    // the empty list and the error.
                    if (list.isEmpty()) {
                        mView.showError(new Error(Error.ERROR_LOAD_VIDEO_DETAILS));
                        return;
                    }

                    // An out-of-range position, e.g. -1 or 3 for a three-item list, falls back to
                    // the last played episode.
                    if (episodePos >= list.size() || episodePos < 0) {
                        findTheLatestPlayedVideoToPrepare(list, code);
                    } else {
                        Video video = list.get(episodePos);
                        mView.showVideoDetails(video);
                        // Mobile playback is allowed unless the Wi-Fi-only preference is set.
                        requestVideoPlayableUrl(video.getCode(),
                                !PreferenceUtils.isPlayWifiOnly(mView.getContext()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.showError(Error.adapt(throwable));
                }, () -> {
                    mView.setProgressIndicator(false);
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Pick the video to play: the latest played one of the playlist, otherwise the first one.
     * <p>
     * 获取要播放的视频对象
     *
     * @param list       列表集合
     * @param parentCode 根视频Code
     */
    protected void findTheLatestPlayedVideoToPrepare(final List<Video> list,
                                                     final String parentCode) {
        if (mView.isInactive()) {
            return;
        }
        // 先获取最后播放的视频
        mView.setProgressIndicator(true);
        mView.showError(null);

        // This runs from inside the playlist subscriber, so clearing here also cancels that
        // request and its completion callback does not run; later requests turn the progress
        // indicator off.
        mSubscriptions.clear();
        Subscription subscription = mPhRepo.fetchLatestPlayHistoryByParentCode(parentCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(lastPh -> {
                    Timber.d("play history %s", lastPh);
                    // With no history the parent code itself is searched for; if no item matches,
                    // findToPlayVideo falls back to the first item.
                    String playCode = lastPh != null ? lastPh.getCode() : parentCode;
                    Video toPlayVideo = findToPlayVideo(list, playCode);
                    mView.showVideoDetails(toPlayVideo);
                    requestVideoPlayableUrl(toPlayVideo.getCode(),
                            !PreferenceUtils.isPlayWifiOnly(mView.getContext()));
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.showError(Error.adapt(throwable));
                    mView.setProgressIndicator(false);
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Returns the first item whose code equals toPlayVCode, else the first item, so the list must
     * not be empty.
     */
    private Video findToPlayVideo(List<Video> list, String toPlayVCode) {
        for (Video video : list) {
            if (TextUtils.equals(toPlayVCode, video.getCode())) {
                return video;
            }
        }
        return list.get(0);
    }

    @Override
    public List<Video> getPlaylist() {
        return mCurrentPlayList;
    }

    @Override
    public void requestVideoPlayableUrl(final String code, final boolean playMobileNetwork) {
        // The flag only matters on a mobile connection: when it is false the alert is shown
        // instead of playing; on any other connection the prepare step runs directly.
        if (NetworkUtil.isMobileConnected()) {
            if (playMobileNetwork) {
                requestPreparePlayableUrl(code, playMobileNetwork);
            } else {
                mView.showMobileNetworkAlert();
            }
        } else {
            requestPreparePlayableUrl(code, playMobileNetwork);
        }
    }

    /**
     * 请求播放地址的操作
     */
    @Override
    public void requestPreparePlayableUrl(final String code, final boolean playMobileNetwork) {

        // Repeats the check so a direct call also respects the mobile setting.
        if (NetworkUtil.isMobileConnected() && !playMobileNetwork) {
            mView.showMobileNetworkAlert();
            return;
        }

        mView.setProgressIndicator(true);
        mView.showError(null);
        mSubscriptions.clear();

        Subscription subscription = mVideoRepository
                .requestPrepareSourceUrl("play", code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccessful()) {
                        Timber.d("baseResponse -- %s ", baseResponse);
                        // The rates request runs five seconds after the token arrives, through the
                        // handler rather than mSubscriptions, so onUnsubscribe does not stop it;
                        // the isInactive check skips it for an inactive view.
                        mHandler.postDelayed(() -> {
                            if (mView.isInactive()) {
                                return;
                            }
                            requestVideoPlayableUrlOld(code, playMobileNetwork,
                                    baseResponse.getPlayToken());
                        }, 5000);

                        // The ad request starts right away, during that delay.
                        mView.requestPrepareVideoAd();

                    } else {
                        mView.showError(new Error(Error.ERROR_GET_VIDEO_SOURCE_URL));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.showError(Error.adapt(throwable));
                }, () -> {
                    mView.setProgressIndicator(false);
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Handler() binds to the looper of the thread that builds the presenter, so delayed posts run
     * there.
     */
    Handler mHandler = new Handler();

    @Override
    public void playNextVideo() {
        List<Video> currentPList = getPlaylist();
        int nextPos = 0;
        // Takes the index of the last match: with codes A, B, C and B playing, nextPos becomes 1,
        // then 2, selecting C. If nothing matches, nextPos stays 0 and the second item is chosen.
        for (Video video : currentPList) {
            if (TextUtils.equals(video.getCode(), mCurrentPlayingCode))
                nextPos = currentPList.indexOf(video);
        }
        nextPos += 1;
        // On the last item nothing is selected.
        if (nextPos < currentPList.size()) {
            Video video = currentPList.get(nextPos);
            // Selection goes through the view only if it implements the episode listener;
            // otherwise the call does nothing.
            if (mView instanceof PlaylistFragment.OnEpisodeSelectedListener)
                ((PlaylistFragment.OnEpisodeSelectedListener) mView).onEpisodeSelected(video);
        }
    }

    private void syncRateAndPositionWithLocalHistory(MediaRates rates, String code) {
        mPhSubscriptions.clear();
        Subscription subscription = mPhRepo.fetchThePlayHistoryByCode(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(playHistory -> {
                            mView.showAvailableRatesAndPlay(rates, playHistory);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            // A failed lookup still starts playback, just without history.
                            mView.showAvailableRatesAndPlay(rates, null);
                        });
        mPhSubscriptions.add(subscription);
    }

    @Override
    public void savePlayHistory(final PlayHistory history) {
        // Not added to either composite, so onUnsubscribe does not cancel the write, and the
        // returned id is ignored.
        mPhRepo.savePlayHistory(history)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(id -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    public String getCurrentPlayingCode() {
        return mCurrentPlayingCode;
    }

    @Override
    public String getPlaylistParentCode() {
        if (!mCurrentPlayList.isEmpty()) {
            // The parent code is read from the first item; an empty playlist gives null.
            return mCurrentPlayList.get(0).getParentCode();
        }
        return null;
    }

    @Override
    public Video findVideoFromPlaylist(String code) {
        for (Video video : mCurrentPlayList) {
            if (TextUtils.equals(video.getCode(), code)) {
                return video;
            }
        }
        return null;
    }

    /**
     * Requests the playable rates of a video with the given play token.
     */
    @Deprecated
    @Override
    public void requestVideoPlayableUrlOld(String code, boolean playMobileNetwork,
            String playToken) {
        mView.setProgressIndicator(true);
        mView.showError(null);

        mSubscriptions.clear();
        Subscription subscription = mVideoRepository
                .requestVideoSourceUrlOld("play", code, playToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rates -> {
                    // Succeeds when rates exist and carry either a first playable URL or a
                    // non-empty rate list; && binds tighter than ||.
                    if (rates != null && (rates.getFirstPlayableUrl() != null
                            || rates.getRates() != null && !rates.getRates().isEmpty())) {
                        // The playing code changes only on success, so if this fails playNextVideo
                        // still counts from the previous video.
                        mCurrentPlayingCode = code;

                        syncRateAndPositionWithLocalHistory(rates, code);
                    } else {
                        mView.showError(new Error(Error.ERROR_GET_VIDEO_SOURCE_URL));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mView.showError(Error.adapt(throwable));
                }, () -> {
                    mView.setProgressIndicator(false);
                });
        mSubscriptions.add(subscription);
    }
}
