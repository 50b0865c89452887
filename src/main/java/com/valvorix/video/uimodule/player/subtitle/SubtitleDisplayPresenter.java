/*
 * Fetches subtitle data for a video from the repository on an IO thread and hands the results to
 * the view on the main thread. Once a non-empty language list arrives, requestAvailableSubtitles
 * chains into requestSubtitleSettings. It also remembers the last video, so a successful list load
 * is not repeated for it. Setting changes are written through updateSubtitleSetting, and their
 * outcome is only logged.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.content.ContentValues;
import android.text.TextUtils;

import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.model.vo.Subtitle;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * All load requests share one CompositeSubscription. Each load clears it first, so only the most
 * recent load delivers results. Setting saves are kept in a separate set.
 */
public class SubtitleDisplayPresenter implements SubtitleContract.Presenter {

    private final SubtitleContract.View mView;

    private final SubtitleRepository mRepository;

    /**
     * True only after the list request for mPreviousCode delivered a result, even an empty one;
     * reset on a new request or an error.
     */
    private boolean mLoadedAlready;

    private String mPreviousCode;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private final CompositeSubscription mSaveSubscriptions = new CompositeSubscription();

    @Inject
    public SubtitleDisplayPresenter(SubtitleContract.View view, SubtitleRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void onUnsubscribe() {
        // Also cancels saves still in flight, not only loads.
        mSubscriptions.clear();
        mSaveSubscriptions.clear();
    }

    @Override
    public void loadSubtitleFile(String subtitleUrl, String videoId) {
        // Returns before clearing, so for an inactive view earlier loads keep running and no new
        // fetch starts.
        if (mView.isInactive()) {
            return;
        }
        mSubscriptions.clear();
        Subscription subscription = mRepository.fetchSubtitleFile(videoId, subtitleUrl, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subtitle -> mView.showSubtitle(subtitle),
                        throwable -> Timber.e(throwable, "load subtitle file failed"));
        mSubscriptions.add(subscription);
    }

    @Override
    public void requestAvailableSubtitles(String videoId) {
        // Example: after a successful call for v1, a second v1 call returns here; a call for v2,
        // or for v1 after an error, fetches again.
        if (TextUtils.equals(mPreviousCode, videoId) && mLoadedAlready) {
            return;
        }
        // Reset before fetching so that a cancelled or failed request leaves this video open to a
        // retry.
        mLoadedAlready = false;
        mPreviousCode = videoId;
        mSubscriptions.clear();
        Subscription subscription = mRepository.fetchAvailableSubtitles(videoId, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subtitles -> {
                    mLoadedAlready = true;
                    if (subtitles != null
                            && subtitles.getLanguages() != null
                            && !subtitles.getLanguages().isEmpty()) {
                            mView.invalidateSubtitlesView(subtitles);
                            // Called from inside this subscriber; its clear() unsubscribes this
                            // list request, which has already delivered.
                            requestSubtitleSettings(mPreviousCode);
                    }
                }, throwable -> mLoadedAlready = false);
        mSubscriptions.add(subscription);
    }

    @Override
    public void requestSubtitleSettings(String videoId) {
        mSubscriptions.clear();
        Subscription subscription = mRepository.fetchSubtitleSetting(videoId, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(data -> {
                    mView.restoreSubtitleSetting(data);
                }, throwable -> mView.restoreSubtitleSetting(null));
        mSubscriptions.add(subscription);
    }

    @Override
    public void onSubtitleSettingsChanged(ContentValues values, String videoId) {
        // Null or empty values mean there is nothing to save, so no repository call is made.
        if (values == null || values.size() == 0) {
            return;
        }

        // Unlike the loads, this does not clear pending requests. Saves use their own set, so a
        // later load's clear() does not cancel a save that has not finished.
        Subscription subscription = mRepository.updateSubtitleSetting(values, videoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(success -> {
                    Timber.d("save subtitle settings %s", success);
                }, throwable -> {
                    Timber.e(throwable, "save subtitle settings failed");
                });
        mSaveSubscriptions.add(subscription);
    }
}
