package com.valvorix.video.uimodule.videos;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the videos of one tag page by page and hands each page to the view.
 */
public class TaggedVideosPresenter implements TaggedVideosContract.Presenter {

    private final TaggedVideosContract.View mView;
    private final VideosRepository mRepository;

    @Inject
    public TaggedVideosPresenter(TaggedVideosContract.View view, VideosRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void requestTaggedVideos(String tagId, String searchName, String realName, int page) {
        if (mView.isInactive()) {
            return;
        }
        mView.showError(null);
        // The remote source sends the second argument as the tag name and the third as the tag id.
        mRepository.fetchTaggedVideos(realName, searchName, tagId, page,
                new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> result) {
                        if (mView.isInactive()) {
                            return;
                        }
                        // Only an empty first page is an error; an empty later page ends the list.
                        if (result != null && !result.isEmpty()) {
                            mView.showTaggedVideos(result, page);
                        } else if (page == 0) {
                            mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS_SHARED));
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        if (!mView.isInactive()) {
                            mView.showError(error);
                        }
                    }
                });
    }
}
