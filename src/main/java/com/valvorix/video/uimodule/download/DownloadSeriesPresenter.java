/*
 * Loads completed downloads, groups them into series by parent code and drives the download-series
 * view, including edit mode and deletion. requestAllDownloads queries the downloads repository on
 * the io scheduler and handles the result on the main thread. The view either receives the grouped
 * list or is switched to its empty state. Each delete runs one fire-and-forget subscription per
 * video against the details repository. The view is updated as soon as those deletes are started,
 * not when they finish.
 */
package com.valvorix.video.uimodule.download;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.Series;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens to user actions from the UI, retrieves the data and updates the UI as
 * required.
 */
public class DownloadSeriesPresenter implements DownloadSeriesContract.Presenter {

    private final DownloadSeriesContract.View mView;
    private final VideoDetailsRepository mDetailsRepository;
    private final DownloadsRepository mDownloadsRepo;

    @Inject
    public DownloadSeriesPresenter(DownloadSeriesContract.View view, VideoDetailsRepository
            detailsRepository, DownloadsRepository downloadsRepo) {
        mView = view;
        mDetailsRepository = detailsRepository;
        mDownloadsRepo = downloadsRepo;
    }

    @Override
    public void requestAllDownloads() {
        // An inactive view gets no progress indicator and no request, so nothing is delivered to a
        // view that is not in an active lifecycle stage.
        if (mView.isInactive()) {
            return;
        }

        mView.setProgressIndicator(true);
        mView.setEmptyDownloadsVisibility(View.GONE);
        // Clears any error left by an earlier load before the new request starts.
        mView.showError(null);

        // The repository work runs on the io scheduler, and results are observed on the main
        // thread so that every view call below runs on the UI thread.
        mDownloadsRepo.retrieveDownloads(Download.DOWNLOAD_STATUS_COMPLETE, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(videos -> {
                    mView.setProgressIndicator(false);
                    // A null list and an empty list are both shown as the empty-downloads state
                    // rather than as an empty series list.
                    if (videos != null && !videos.isEmpty()) {
                        mView.showAllDownloads(videoAsSeries(videos));
                    } else {
                        mView.setEmptyDownloadsVisibility(View.VISIBLE);
                    }
                }, e -> {
                    mView.setProgressIndicator(false);
                    // Errors are converted by Error.adapt before the view shows them, and the
                    // progress indicator is turned off on this path too.
                    mView.showError(com.valvorix.video.model.api.Error.adapt(e));
                });
    }

    @Override
    public void onDeleteSeries(Series series) {
        if (series == null) {
            return;
        }

        List<Video> videos = series.getVideos();
        // A series without videos returns before showRemoveSeries, so the view keeps showing it.
        if (videos == null || videos.size() == 0) {
            return;
        }

        for (Video video : videos) {
            deleteVideo(video);
        }
        // The series is removed from the view right after its deletes are subscribed; a failed
        // delete is only printed and does not bring the series back.
        mView.showRemoveSeries(series);
    }

    @Override
    public void onDeleteAllSeries(List<Series> data) {
        // Every video of every series is deleted. Edit mode is then toggled through onEdit and the
        // empty state is shown without waiting for the deletes.
        for (Series series : data) {
            for (Video video : series.getVideos()) {
                deleteVideo(video);
            }
        }

        onEdit();
        mView.setEmptyDownloadsVisibility(View.VISIBLE);
    }

    /**
     * The boolean result is ignored and errors are only printed, so callers cannot tell whether
     * the episode was removed.
     */
    private void deleteVideo(Video video) {
        mDetailsRepository.deleteEpisodeByCode(video)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(b -> {
                }, Throwable::printStackTrace);
    }

    // Groups completed downloads into series by parent code
    private List<Series> videoAsSeries(List<Video> videos) {
        // The map is keyed by parent code, and because it is a HashMap the returned series order
        // does not follow the input order.
        Map<String, Series> seriesSet = new HashMap<>();

        for (Video video : videos) {
            // Only complete downloads are grouped, even though the list was already requested with
            // the complete status.
            if (video.getDownloadStatus() == Download.DOWNLOAD_STATUS_COMPLETE) {
                Series series = seriesSet.get(video.getParentCode());
                if (series == null) {
                    series = new Series();
                    series.setCode(video.getParentCode());
                    // The first video seen for a parent code sets the title, falling back to its
                    // own title when the parent title is empty; for example, an empty parent title
                    // and the title "Ep 1" give a series titled "Ep 1".
                    series.setTitle(TextUtils.isEmpty(video.getParentTitle())
                            ? video.getTitle() : video.getParentTitle());

                    series.setSeriesPicture(getParentPicture(video));
                }
                // Videos A and B with parent X and video C with parent Y give two series: X holds
                // A and B plus the sum of their total sizes, and Y holds C.
                series.addVideo(video);
                series.addSize(video.getTotalSize());
                seriesSet.put(video.getParentCode(), series);
            }
        }

        return new ArrayList<>(seriesSet.values());
    }

    /**
     * Prefers the parent picture, then the episode picture; the result is an empty string rather
     * than null when neither is set or the video is null.
     */
    private String getParentPicture(Video video) {
        if (video == null) {
            return "";
        }

        if (!TextUtils.isEmpty(video.getParentPicture())) {
            return video.getParentPicture();
        }

        if (!TextUtils.isEmpty(video.getEpisodePicture())) {
            return video.getEpisodePicture();
        }

        return "";
    }

    @Override
    public void openSeries(Series series) {
        if (series == null) {
            return;
        }

        // Only the first video decides the screen, so a series must hold at least one video;
        // series built by videoAsSeries always do.
        if (series.getVideos().get(0).isSingleType()) {
            mView.showDownloadedVideo(series.getVideos().get(0));
        } else {
            mView.showSeries(series);
        }
    }

    @Override
    public void onEdit() {
        mView.updateEditMode();
    }

    @Override
    public void deleteSelected(SparseArray<Series> selectedEpisodes) {
        // SparseArray is walked by index with valueAt. Each series goes through onDeleteSeries and
        // gets its own showRemoveSeries call, and edit mode is toggled once at the end.
        for (int i = 0; i < selectedEpisodes.size(); i++) {
            onDeleteSeries(selectedEpisodes.valueAt(i));
        }
        mView.updateEditMode();
    }
}
