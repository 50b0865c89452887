/*
 * Loads a code's clip list from VideosRepository on an IO thread and reports it on the main
 * thread, turning the outcome into progress, list or error calls on the view. Only one load is
 * live at a time, because each request clears the previous subscription before adding its own. The
 * constructor keeps only the view and the videos repository.
 */
package com.valvorix.video.uimodule.videoclipsinfo;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;
import com.valvorix.video.util.LocaleHelper;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the clips of one video code (api/video/info) for VideoClipsInfoContract.View.
 */
public class VideoClipsInfoPresenter implements VideoClipsInfoContract.Presenter {
    private final VideoClipsInfoContract.View mView;
    private final VideosRepository mVideosRepository;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public VideoClipsInfoPresenter(VideoClipsInfoContract.View view, UserRepository userRepository,
                                   PostRepository postRepository, VideosRepository videosRepository,
                                   VideoDetailsRepository videoDetailsRepository) {
        mView = view;
        mVideosRepository = videosRepository;
    }

    @Override
    public void loadClipsInfo(String code) {
        // A detached view gets no calls at all, not even the progress indicator.
        if (mView.isInactive()) {
            return;
        }
        // Clears any earlier error before the progress indicator appears.
        mView.showError(null);
        mView.setProgressIndicator(true);
        // Drops a load still in flight so its late result can't overwrite this one.
        mSubscriptions.clear();
        // The region id is read from the view's context each time a load starts.
        mSubscriptions.add(mVideosRepository.fetchVideoClipsInfolistByCode(code,
                LocaleHelper.getCurrentRegionId(mView.getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clips -> {
                    mView.setProgressIndicator(false);
                    // A null or empty list is reported as a sync failure, so showClipsInfo never
                    // receives an empty list.
                    if (clips != null && !clips.isEmpty()) {
                        mView.showClipsInfo(clips);
                    } else {
                        mView.showError(new Error(Error.ERROR_SYNC_FAILURE));
                    }
                }, throwable -> {
                    mView.setProgressIndicator(false);
                    // Error.adapt turns the throwable into the Error type the view displays.
                    mView.showError(Error.adapt(throwable));
                }));
    }

    @Override
    public void onUnsubscribe() {
        // Cancels the current load; a later loadClipsInfo can still add a new one.
        mSubscriptions.clear();
    }
}
