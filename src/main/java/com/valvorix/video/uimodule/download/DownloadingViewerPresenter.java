/*
 * Presenter for the downloads list. It loads downloads from DownloadsRepository on an IO thread
 * and hands them to the view on the main thread. Pause, resume and delete requests go to the
 * DownloadManager singleton. Status changes come back through a ServiceResultReceiver, which the
 * manager holds only between onViewResume and onViewPause: a failure reloads the whole list, a
 * deletion removes the episode, and any other result updates a single row. Every list subscription
 * lives in one CompositeSubscription, which is cleared before each reload and by onUnsubscribe.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.background.ServiceResultReceiver;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Listens to user actions from the UI, retrieves the data and updates the UI
 * as required.
 */
public class DownloadingViewerPresenter implements DownloadingViewerContract.Presenter {

    private DownloadingViewerContract.View mView;
    private final VideoDetailsRepository mDetailsRepository;
    private DownloadsRepository mDownloadsRepository;

    /**
     * Holds the current list-loading subscription so that a reload or onUnsubscribe can cancel it.
     */
    private final CompositeSubscription mSubscriptions;
    private final Context mContext;
    private final ServiceResultReceiver mResultReceiver;
    private final DownloadManager mDownloadManager;


    @Inject
    public DownloadingViewerPresenter(DownloadingViewerContract.View view, VideoDetailsRepository videoRepository, DownloadsRepository downloadsRepository) {
        mSubscriptions = new CompositeSubscription();

        mView = view;
        mDetailsRepository = videoRepository;
        mDownloadsRepository = downloadsRepository;

        // The context is read from the view during construction, so the view must already be able
        // to supply one when the presenter is created.
        mContext = mView.getContext();
        // The Handler is bound to the constructing thread's Looper, so the callbacks below run on
        // that thread; the new state arrives as a Video parcelable under EXTRA_DATA_NEW_STATE.
        mResultReceiver = new ServiceResultReceiver(new Handler(), (resultCode, resultData) -> {
            final Video video = resultData.getParcelable(PipelineService.EXTRA_DATA_NEW_STATE);
            switch (resultCode) {
                // reload the whole list
                case PipelineService.ResultStatus.RESULT_FAILURE:
                    requestAllDownloading();
                    break;
                case PipelineService.ResultStatus.RESULT_DELETED:
                    doRealDeleteAndNotifyView(video);
                    break;
                // if status code is other
                default:
                    // Other status codes need both a video and a view; without either, the result
                    // is dropped.
                    if (null == video || null == mView) {
                        break;
                    }
                    // A video that reaches the complete status is taken out of this list; any
                    // other status only refreshes its row.
                    if (Download.DOWNLOAD_STATUS_COMPLETE == video.getDownloadStatus()) {
                        mView.showRemoveEpisode(video);
                    } else {
                        mView.showDownloadStateChanged(video);
                    }
                    break;
            }
        });

        // The manager is fetched once here; the result receiver is attached to it later, in
        // onViewResume.
        mDownloadManager = DownloadManager.getInstance(mContext);
    }

    private void doRealDeleteAndNotifyView(Video video) {
        // The delete runs on an IO thread and nothing waits for it: success is ignored and errors
        // are only printed. The view is told to remove the episode right away, whatever the
        // outcome.
        mDetailsRepository.deleteEpisodeByCode(video)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
        mView.showRemoveEpisode(video);
    }

    @Override
    public void requestAllDownloading() {
        // Loading for a view that reports itself inactive is skipped, so no callbacks reach a
        // detached view.
        if(mView.isInactive()) return;

        mView.setProgressIndicator(true);
        mView.setEmptyDownloadsVisibility(View.GONE);
        mView.showError(null);

        Timber.d("request all downloading ");

        // Clearing first cancels any earlier load, so at most one list request is in flight and an
        // older result cannot overwrite a newer one.
        mSubscriptions.clear();
        Subscription subscription = mDownloadsRepository.retrieveDownloads(Download.DOWNLOAD_STATUS_COMPLETE, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(videos -> {
                    if (videos == null || videos.isEmpty()) {
                        mView.setEmptyDownloadsVisibility(View.VISIBLE);
                    } else {
                        Timber.d("update all downloads");
                        // The pause-or-resume flag is the negation of "any video is downloading":
                        // if one item is downloading, false is passed; if none are, true.
                        mView.showPauseOrResume(!isDownloadingContained(videos));
                        mView.showAllDownload(videos);
                    }
                }, t -> {
                    // The progress indicator is turned off only on error or completion, not when
                    // each list arrives.
                    mView.setProgressIndicator(false);
                    mView.showError(com.valvorix.video.model.api.Error.adapt(t));
                }, () -> {
                    mView.setProgressIndicator(false);
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDeleteDownload(Video video) {
        if (video == null) {
            mView.showError(new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_INCOMPATIBLE_DELETE_VIDEO));
            return;
        }

        // Videos whose status is neither 1 nor 2 are deleted directly. Those two statuses go
        // through the DownloadManager, whose result later arrives as RESULT_DELETED and finishes
        // the delete in the receiver.
        if (canDirectDelete(video)) {
            doRealDeleteAndNotifyView(video);
        } else {
            mDownloadManager.deleteDownload(video);
        }
    }

    @Override
    public void onDeleteDownloads(SparseArray<Video> downloads) {
        // Each selected value goes through the single-item path, so a null entry shows an error
        // but does not stop the rest; edit mode is left once afterwards.
        for (int i = 0; i < downloads.size(); i++) {
            onDeleteDownload(downloads.valueAt(i));
        }
        mView.onEditMode();
    }

    @Override
    public void onDownloadOperating(Video video) {
        if (null == video) {
            mView.showError(new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_INCOMPATIBLE_DOWNLOADING_OPERATION));
            return;
        }
        mView.showDownloadStateChanged(video);
        mDownloadManager.handleDownloadOperation(video);
    }

    private boolean canDirectDelete(Video video) {
        final int status = video.getDownloadStatus();
        return status != 2 && status != 1;
    }

    @Override
    public void onViewPause() {
        // The receiver is detached while the view is paused, so service results are not delivered
        // to it until onViewResume attaches it again.
        mDownloadManager.onPause();
        mDownloadManager.setResultReceiver(null);
    }

    @Override
    public void onViewResume() {
        mDownloadManager.onResume();
        mDownloadManager.setResultReceiver(mResultReceiver);
    }

    @Override
    public void onDownloadOperating(List<Video> videos, boolean isAllDownloading) {
        // The view's button is flipped before the manager acts: true for isAllDownloading shows
        // the non-downloading state.
        mView.showPauseOrResume(!isAllDownloading);
        mDownloadManager.handleDownloadOperationOnVideos(videos, isAllDownloading);

    }

    @Override
    public void onEditVideo(List<Video> videos) {
        // A null or empty list shows the empty-edit message instead of entering edit mode.
        if (videos == null || videos.isEmpty()) {
            mView.showEmptyEdit(true);
            return;
        }
        onEditVideo();

    }

    @Override
    public void onEditVideo() {
        mView.onEditMode();
    }

    private boolean isDownloadingContained(List<Video> videos) {
        for (Video video : videos) {
            // Returns on the first video with the downloading status; an empty list gives false.
            if (video.getDownloadStatus() == Download.DOWNLOAD_STATUS_DOWNLOADING)
                return true;
        }
        return false;
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }
}
