/*
 * Contract for downloads: a video list chosen by an int download type with a forceUpdate flag,
 * plus a summary of downloads in progress.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import rx.Observable;

public interface DownloadsDataSource {
    Observable<List<Video>> retrieveDownloads(int downloadType, boolean forceUpdate);

    Observable<DownloadStats> retrieveDownloadingSummary();
}
