/*
 * Loads discover data for a location and hands it to the view. findChannels returns at once if the
 * view reports itself inactive. Otherwise it turns progress on, runs the repository query on the
 * IO scheduler and delivers the result on the Android main thread. There a successful response
 * fills channels, tags and gossip in that order, and progress is switched off after both success
 * and error.
 */
package com.valvorix.video.uimodule.newdiscover;

import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.contract.ChannelsDataSource;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewDiscoverPresenter implements NewDiscoverContract.Presenter {
    private final NewDiscoverContract.View mView;
    private final ChannelsDataSource mChannelsRepository;

    @Inject
    public NewDiscoverPresenter(NewDiscoverContract.View mView, ChannelsRepository mChannelsRepository) {
        this.mView = mView;
        this.mChannelsRepository = mChannelsRepository;
    }

    @Override
    public void findChannels(String locationId) {
        if (mView.isInactive()) return;
        mView.showProgress(true);
        mChannelsRepository.fetchUserTagsChannels(locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tagsChannelsResponse -> {
                    // The view content is updated only when the response reports success; the
                    // progress is reset either way.
                    if (tagsChannelsResponse.isSuccessful()) {
                        mView.showChannels(tagsChannelsResponse.getChannels());
                        mView.showTags(tagsChannelsResponse.getTags());
                        mView.showGossip(tagsChannelsResponse.getGossops());
                    }
                    mView.showProgress(false);
                }, throwable -> mView.showProgress(false));
    }
}
