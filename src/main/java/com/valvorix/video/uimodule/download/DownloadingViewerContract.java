/*
 * Declares the two sides of the downloading list screen. View holds the calls the presenter makes
 * to render the list, progress, the empty state, edit mode and per-video changes. Presenter holds
 * the calls the view makes for user actions and lifecycle events. DownloadingViewerFragment
 * implements View; on each resume it calls onViewResume and then requestAllDownloading.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.util.SparseArray;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface DownloadingViewerContract {

    interface View extends CommonView {

        void setEmptyDownloadsVisibility(int visibility);

        @Override
        Context getContext();

        void showAllDownload(List<Video> videoList);

        void setProgressIndicator(boolean active);

        void showDownloadStateChanged(Video video);

        void showRemoveEpisode(Video video);

        /**
         * In the fragment, true sets the controller label to start-all and marks the controller
         * selected.
         */
        void showPauseOrResume(boolean showStart);

        void onEditMode();

        void showEmptyEdit(boolean show);
    }

    interface Presenter extends PresenterIn {

        void requestAllDownloading();

        void onDeleteDownload(Video video);

        void onDownloadOperating(Video video);

        /**
         * The fragment passes the controller's selected state, which is true while the button
         * reads start-all.
         */
        void onDownloadOperating(List<Video> videoList, boolean selected);

        void onEditVideo(List<Video> videoList);

        void onDeleteDownloads(SparseArray<Video> selectedVideos);

        void onEditVideo();

        void onViewPause();

        void onViewResume();
    }

}
