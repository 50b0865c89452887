/*
 * Keeps the downloading summary current by combining a one-shot summary query with live updates
 * from the download service. requestSummary loads the summary and records the total size. Service
 * callbacks then turn each update's percentage into bytes using that stored total. onViewResume
 * and onViewPause attach and detach the result receiver and must follow the fragment's lifecycle.
 * For deletion, videos that are neither downloading nor waiting are removed from the repository at
 * once. Other videos are handed to DownloadManager, whose RESULT_DELETED callback then removes the
 * repository record.
 */
package com.valvorix.video.uimodule.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.background.ServiceResultReceiver;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LogUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DownloadingOverviewPresenter implements DownloadingOverviewContract.Presenter {
    /**
     * Holds only the summary subscription; delete subscriptions are not added here.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final DownloadingOverviewContract.View mView;
    private final DownloadsRepository mRepository;
    private final VideoDetailsRepository mVideoDetailsRepository;
    private final ResultReceiver mReceiver;
    private final DownloadManager mServiceManager;

    /**
     * Total bytes from the latest summary; it starts at 0, so updates arriving before any summary
     * report 0 of 0.
     */
    private long mTotalSize;

    @Inject
    public DownloadingOverviewPresenter(DownloadingOverviewContract.View v,
                                        DownloadsRepository repository,
                                        VideoDetailsRepository videoDetailsRepository) {
        mView = v;
        mRepository = repository;
        mVideoDetailsRepository = videoDetailsRepository;

        // Handler() binds to the constructing thread's looper, which is the main thread when the
        // fragment builds this in onCreate, so callbacks arrive there.
        mReceiver = new ServiceResultReceiver(new Handler(), mDownloadResultReceiver);
        mServiceManager = DownloadManager.getInstance(mView.getContext());
    }

    @Override
    public void requestSummary() {
        if (mView.isInactive()) {
            return;
        }

        // Cancels any earlier summary load, so at most one is in flight.
        mSubscriptions.clear();

        // Null stats are filtered out and produce no view call, while an error is treated as an
        // empty summary.
        Subscription subscription = mRepository.retrieveDownloadingSummary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(stats -> stats != null)
                .subscribe(downloadStats -> {
                    Timber.d("download stats %s", downloadStats);

                    // A zero count hides the card and resets progress to 0 of 0.
                    if (downloadStats.getCount() == 0) {
                        mView.setEmptyViewVisible(true);
                        mView.updateDownloadProgress(0, 0);
                    } else {
                        mView.setEmptyViewVisible(false);
                        mTotalSize = downloadStats.getSize();
                        mView.updateDownloadState(downloadStats);
                        // Progress is a percentage of the stored total; for example, 40 with a
                        // size of 500,000,000 gives 200,000,000 bytes of 500,000,000.
                        mView.updateDownloadProgress((long) (downloadStats.getProgress() * 0.01 * mTotalSize), mTotalSize);
                    }
                }, e -> mView.setEmptyViewVisible(true));

        mSubscriptions.add(subscription);
    }

    private final ServiceResultReceiver.Receiver
            mDownloadResultReceiver = new ServiceResultReceiver.Receiver() {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // The video is read before the switch because both the update and delete branches use
            // it.
            Video video = resultData.getParcelable(PipelineService.EXTRA_DATA_NEW_STATE);

            switch (resultCode) {
                // progress and status callbacks
                case PipelineService.ResultStatus.RESULT_OK:
                // Both codes are handled identically as state updates.
                case PipelineService.ResultStatus.RESULT_UPDATE_DOWNLOADING_STATUS:
                    // The summary is rebuilt from this single video, so count, status and progress
                    // reflect that update.
                    DownloadStats downloadSummary = DownloadStats.asDownloadStats(video);
                    // A finished download asks the hosting downloads viewer to refresh.
                    if (downloadSummary.getStatus() == Download.DOWNLOAD_STATUS_COMPLETE) {
                        mView.notifyDownloadsViewer();
                    }

                    if (downloadSummary.getCount() == 0) {
                        mView.setEmptyViewVisible(true);
                    } else {
                        mView.updateDownloadState(downloadSummary);
                        // The byte figures use the total from the last summary, not from this
                        // update.
                        if (mTotalSize >= 0) {
                            mView.updateDownloadProgress((long) (downloadSummary.getProgress() * 0.01 * mTotalSize), mTotalSize);
                        }
                    }
                    break;
                // delete succeeded
                case PipelineService.ResultStatus.RESULT_DELETED:
                    // The service has finished deleting, so the repository record is removed and
                    // the card hidden.
                    deleteVideo(video);
                    mView.setEmptyViewVisible(true);
                    break;
            }

        }
    };

    @Override
    public void onViewPause() {
        if (mServiceManager != null) {
            // The receiver is detached before pausing the manager, so no callbacks reach a paused
            // view.
            mServiceManager.setResultReceiver(null);
            mServiceManager.onPause();
        }

        // Also drops any pending summary load.
        onUnsubscribe();
    }

    @Override
    public void onViewResume() {
        if (mServiceManager != null) {
            // Steps run in the reverse order of onViewPause: the manager resumes, then the
            // receiver is attached.
            mServiceManager.onResume();
            mServiceManager.setResultReceiver(mReceiver);
        }
    }

    @Override
    public void onDeleteDownloading(DownloadStats downloadStats) {
        if (downloadStats == null) {
            return;
        }

        List<Video> videos = downloadStats.getVideos();
        LogUtils.LOGD(getClass().getSimpleName(), "video size " + videos.size());
        for (Video video : videos) {
            // Each video is routed by its own status, so one summary can mix direct and service
            // deletes.
            if (canDirectDelete(video)) {
                deleteVideo(video);
            } else {
                mServiceManager.deleteDownload(video);
            }
        }

        // The card is hidden at once, before any delete has completed.
        mView.setEmptyViewVisible(true);
    }

    private void deleteVideo(Video video) {
        // Fire-and-forget: the result is ignored and errors are only printed.
        mVideoDetailsRepository.deleteEpisodeByCode(video)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(b -> {
                }, Throwable::printStackTrace);
    }

    // Videos that are downloading or queued must be removed through the download service
    private boolean canDirectDelete(Video video) {
        int status = video.getDownloadStatus();
        // Any other status, such as complete, is deleted directly from the repository.
        return status != Download.DOWNLOAD_STATUS_DOWNLOADING && status != Download.DOWNLOAD_STATUS_WAITING;
    }

    @Override
    public void onUnsubscribe() {
        // clear unsubscribes the current members but leaves the composite usable, so a later
        // requestSummary can add to it again.
        mSubscriptions.clear();
    }
}
