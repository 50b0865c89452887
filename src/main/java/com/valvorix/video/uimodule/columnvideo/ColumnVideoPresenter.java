/*
 * Loads the videos of one column and drives a ColumnVideoContract.View with the result. A request
 * first turns the progress indicator on, then subscribes to the repository's observable with the
 * fetch on an IO thread and the result delivered on the Android main thread. On success it hands
 * over the response's video list and turns the indicator off. On failure it only turns the
 * indicator off.
 */
package com.valvorix.video.uimodule.columnvideo;

import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColumnVideoPresenter implements ColumnVideoContract.Presenter {
    private final ColumnVideoContract.View mView;
    private final SubjectsRepository mRepository;

    @Inject
    public ColumnVideoPresenter(ColumnVideoContract.View view, SubjectsRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void requestColumnVideos(String columnCId) {
        mView.showProgress(true);
        // subscribeOn moves the fetch off the caller's thread, and observeOn makes both callbacks
        // run on the main thread, where the view may touch its widgets.
        mRepository.fetchColumnVideos(columnCId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    List<Video> videos = response.getVideos();
                    mView.showColumnVideos(videos);
                    // Progress stops only after the list is handed over; the error path also stops
                    // it, so the indicator never stays spinning.
                    mView.showProgress(false);
                }, throwable -> mView.showProgress(false));
    }
}
