/*
 * Defines the view and presenter pair for a screen of downloaded series. The presenter receives
 * requests to load all downloads, open a series, toggle edit mode and delete one, all or selected
 * series. The view draws the list, progress, empty state, edit mode and removals.
 */
package com.valvorix.video.uimodule.download;

import android.util.SparseArray;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Series;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface DownloadSeriesContract {

  interface View extends CommonView {

    void setProgressIndicator(boolean active);

    void showSeries(Series series);

    void showAllDownloads(List<Series> series);

    void showDownloadedVideo(Video video);

    void setEmptyDownloadsVisibility(int visibility);

    void updateEditMode();

    void showRemoveSeries(Series series);
  }

  interface Presenter {

    void requestAllDownloads();

    void openSeries(Series series);

    void onEdit();

    void onDeleteSeries(Series series);

    void onDeleteAllSeries(List<Series> seriesList);

    void deleteSelected(SparseArray<Series> array);
  }
}
