package com.valvorix.video.uimodule.download;

import android.util.SparseArray;

import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeriesVideosPresenter implements SeriesVideosContract.Presenter {

  private final VideoDetailsRepository mRepository;
  private final SeriesVideosContract.View mView;

  /**
   * The mode this presenter last requested. onDeleteSelectDownload resets it.
   */
  private boolean mEditMode;

  @Inject public SeriesVideosPresenter(SeriesVideosContract.View view,
      VideoDetailsRepository repository) {
    mRepository = repository;
    mView = view;
  }

  /**
   * Deletes every selected video, then asks the view to leave edit mode.
   */
  @Override public void onDeleteSelectDownload(SparseArray<Video> selectedVideos) {
    for (int i = 0; i < selectedVideos.size(); i++) {
      onDeleteDownload(selectedVideos.valueAt(i));
    }
    onEditVideo(false);
  }

  /**
   * The delete runs on the io scheduler. The row is removed on success; errors are only printed.
   */
  @Override public void onDeleteDownload(Video video) {
    mRepository.deleteEpisodeByCode(video)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(aBoolean -> mView.showRemoveVideo(video), Throwable::printStackTrace);
    // The row is removed only once the delete has finished.
  }

  @Override public void onOpenVideo(Video video) {
    mView.showVideo(video);
  }

  @Override public void onEditVideo(List<Video> series) {
    // A null or empty list shows a toast and leaves the mode unchanged.
    if (series == null || series.isEmpty()) {
      mView.showEmptyEdit(true);
    } else {
      onEditVideo(!mEditMode);
    }
  }

  @Override public void onEditVideo(boolean editMode) {
    mEditMode = editMode;
    mView.setEditMode(mEditMode);
  }

}
