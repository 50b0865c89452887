/*
 * Fetches a tag's gossip info from the posts repository and passes it to the view. The view's
 * isInactive is checked before subscribing and again when the response arrives, so a fragment
 * detached in the meantime is not updated.
 */
package com.valvorix.video.uimodule.gossip;

import com.valvorix.video.model.vo.Gossip;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.taglist.vo.PostsDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GossipPresenter implements GossipContract.Presenter {

    private final GossipContract.View mView;
    private final PostsDataSource mRepository;
    private List<StaticPost> mData;

    @Inject
    public GossipPresenter(GossipContract.View view, PostsRepository repository) {
        mView = view;
        mRepository = repository;
        mData = new ArrayList<>();
    }


    @Override
    public void loadTagVideos(String tagId, String mode) {
        if (mView.isInactive()) {
            return;
        }
        // The request runs on the io scheduler, and the result is delivered on the Android main
        // thread, where the view may touch its widgets.
        mRepository.getGossipInfo(tagId, mode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (mView.isInactive()) {
                        return;
                    }
                    Gossip gossip = response.getGossipInfo();
                    mView.showGossipInfo(gossip);
                }, throwable -> {
                });

    }
}
