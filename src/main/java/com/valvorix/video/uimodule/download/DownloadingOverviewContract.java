/*
 * Defines the view and presenter pair for the downloading summary card. The presenter checks
 * isInactive before loading and pushes counts, state and byte progress into the view.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;

import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.DownloadStats;

public interface DownloadingOverviewContract {

    interface View {
        Context getContext();

        /**
         * Is {@link View} inactive? when it is not in an active lifecycle stage.
         */
        boolean isInactive();

        void setEmptyViewVisible(boolean visible);

        /**
         * Both values are byte counts, which the fragment formats; a total of zero shows an empty
         * progress bar.
         */
        void updateDownloadProgress(long current, long total);

        void updateDownloadState(DownloadStats downloads);

        void notifyDownloadsViewer();
    }

    interface Presenter extends PresenterIn {
        void requestSummary();

        void onDeleteDownloading(DownloadStats downloadStats);

        void onViewResume();

        void onViewPause();
    }
}
