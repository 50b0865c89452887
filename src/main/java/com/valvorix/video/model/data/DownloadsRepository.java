/*
 * Read-only repository for download summaries and paged download lists, answered entirely by the
 * injected local source with no remote fallback.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.DownloadsDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class DownloadsRepository implements DownloadsDataSource {

    private final DownloadsDataSource mLsds;

    @Inject
    public DownloadsRepository(@Local DownloadsDataSource localDataSource) {
        mLsds = localDataSource;
    }

    @Override
    public Observable<DownloadStats> retrieveDownloadingSummary() {
        return mLsds.retrieveDownloadingSummary();
    }

    /**
     * The page number and the isFinished flag go to the local source unchanged.
     */
    @Override
    public Observable<List<Video>> retrieveDownloads(int page, boolean isFinished) {
        return mLsds.retrieveDownloads(page, isFinished);
    }
}
