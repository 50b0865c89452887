/*
 * Pairs the series download screen with its presenter: the Presenter takes user actions and the
 * View shows their results. The list overload of onEditVideo checks for emptiness before toggling.
 */
package com.valvorix.video.uimodule.download;

import android.util.SparseArray;

import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface SeriesVideosContract {

  interface View {

    void showVideo(Video video);

    void showRemoveVideo(Video video);

    void setEditMode(boolean enable);

    void showEmptyEdit(boolean isEmpty);
  }

  interface Presenter {

    void onDeleteSelectDownload(SparseArray<Video> selectedVideos);

    void onDeleteDownload(Video video);

    void onOpenVideo(Video video);

    void onEditVideo(List<Video> mSeries);

    void onEditVideo(boolean edit);

  }
}
