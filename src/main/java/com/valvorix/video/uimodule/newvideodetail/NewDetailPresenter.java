/*
 * Runs the detail screen's server requests and passes their results to the view. Each request
 * subscribes on the io scheduler and delivers on the Android main thread. Each public method
 * returns early when the view reports itself inactive. `loadVideoDetails` and
 * `fetchBooleanFavorite` add their subscriptions to `mSubscriptions`. Voting is a two-step
 * exchange: `fetchBooleanLike` either reports the existing vote or opens voting through
 * `shouldLike`, and `fetchAddLike` then records a vote and reopens voting if the request fails.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LocaleHelper;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class NewDetailPresenter implements NewDetailContract.Presenter {


    private final VideosRepository mVideosRepo;
    /**
     * Sent to `uploadAddLikeStatus`. On success `fetchAddLike` maps `ACTION_LIKE` to a selected
     * like, and every other value to a selected unlike.
     */
    public static final int ACTION_LIKE = 1;
    public static final int ACTION_UN_LIKE = 2;

    private final NewDetailContract.View mView;

    private final VideoDetailsRepository mRepository;

    private final Context mContext;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public NewDetailPresenter(NewDetailContract.View view, VideoDetailsRepository repository, VideosRepository videosRepo) {

        mView = view;

        mRepository = repository;

        // The context is read from the view once, at construction, and later used for the region
        // lookup and the sign-in check.
        mContext = mView.getContext();

        mVideosRepo = videosRepo;
    }

    public void loadVideoDetails(String mVideoCode, String token) {

        if (mView.isInactive()) {

            return;

        }

        // A null error clears any earlier error before the new load starts.
        mView.showError(null);

        mView.setProgressIndicator(true);

        String regionId = LocaleHelper.getCurrentRegionId(mContext);

        Timber.d("regionId %s", regionId);

        Subscription subscription = mVideosRepo.fetchVideoPlaylistByCode(mVideoCode, false, regionId)

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(videoList -> {

                    if (mView.isInactive()) return;
                    mView.setProgressIndicator(false);
                    // A null or empty playlist is reported as `ERROR_SYNC_FAILURE`; otherwise one
                    // entry is picked by `findToPlayEpisode`, which relies on the list being
                    // non-empty.
                    if (videoList != null && !videoList.isEmpty()) {
                        Video video = findToPlayEpisode(videoList, mVideoCode);
                        mView.showVideoDetails(video);
                    } else {
                        mView.showError(new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_SYNC_FAILURE));
                    }

                }, throwable -> {
                    if (mView.isInactive()) return;
                    mView.setProgressIndicator(false);

                    mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));

                });
        mSubscriptions.add(subscription);

    }


    @Override public void favorProgram(String token, String id, boolean alreadyFaved) {

        if (mView.isInactive()) {

            return;

        }

        // Signed-out users are sent to login and no request is made.
        if (!UserRepository.isUserSignIn(mContext)) {

            mView.showLoginPage();

            return;

        }

        // Only the id is sent. Any successful emission flips the button from `alreadyFaved`
        // whatever value it carries, so true becomes unselected and false becomes selected.
        mRepository.favorVideo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> mView.setFavor(!alreadyFaved), Throwable::printStackTrace);

    }

    @Override public void fetchBooleanFavorite(String token, String videoCode) {
        if (mView.isInactive()) {

            return;

        }
        Subscription subscription = mRepository
                .requestBooleanFavorite(token, videoCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> {
                    mView.setFavor(aBoolean);

                }, Throwable::printStackTrace);
        mSubscriptions.add(subscription);
    }

    @Override public void fetchBooleanLike(String token, String videoCode) {
        if (mView.isInactive()) {

            return;

        }
        mRepository
                .uploadCheckLikeStatus(token, videoCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(booleanLikeReponse -> {
                    // Only successful responses change the view. A like takes precedence over an
                    // unlike, which takes precedence over permission to vote, and a response with
                    // none of the three changes nothing.
                    if (booleanLikeReponse.getResult().isSuccStatus()) {
                        if (booleanLikeReponse.isLike()) {
                            mView.setLike(true);
                        } else if (booleanLikeReponse.isUnlike()) {
                            mView.setLike(false);
                        } else if (booleanLikeReponse.shouldLike()) {
                            mView.shouldLike();
                        }
                    }
                }, throwable -> {
                });
    }

    @Override public void fetchAddLike(String token, String videoCode, int action) {
        if (mView.isInactive()) {

            return;

        }
        mRepository
                .uploadAddLikeStatus(token, videoCode, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(booleanLikeReponse -> {
                    if (booleanLikeReponse.getResult().isSuccStatus()) {
                        // ACTION_LIKE selects like. Any other action selects unlike.
                        mView.setLike(ACTION_LIKE == action);
                    }
                }, throwable -> {
                    // The vote was not recorded, so it stays open for another tap.
                    mView.shouldLike();
                    mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
                });
    }

    /**
     * 选择当前播放的节目；<br/>
     * 取列表中最后一个单集节目或code匹配的节目；
     * <br/>
     * 都没有时，默认返回第一个
     *
     * @param videoList 目标节目对象
     * @param videoCode 当前节目code
     * @return 目标播放节目
     */
    @Nullable private Video findToPlayEpisode(List<Video> videoList, String videoCode) {

        Video toPlayVideo = null;
        // The loop keeps overwriting, so the last match wins. For [A series, B single, C code
        // match], C is chosen; for [A series, B single] with no code match, B is chosen; if no
        // entry matches, A is chosen.
        for (Video bean : videoList) {
            if (bean.isSingleType() || TextUtils.equals(videoCode, bean.getCode())) {
                toPlayVideo = bean;
            }
        }
        if (toPlayVideo == null) toPlayVideo = videoList.get(0);
        return toPlayVideo;
    }

}
