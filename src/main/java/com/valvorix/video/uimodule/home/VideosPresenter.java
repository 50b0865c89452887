/*
 * Forwards the home screen's requests to its view. loadVideosFromNet runs at most once until
 * forceUpdate clears the mCacheAvailable flag; it checks connectivity and then either loads from
 * cache or resets the view and loads the page. The other methods hand detail, browse and
 * activity-page requests straight to the view. The view can be asked with isInactive to stop
 * loading or the activity-page request.
 */
package com.valvorix.video.uimodule.home;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Channel;

import javax.inject.Inject;

public class VideosPresenter implements VideosContract.Presenter {

    private final VideosRepository mVideosRepository;
    private final VideosContract.View mView;
    /**
     * Set on the first call to loadVideosFromNet, even when offline. While true, further loads
     * return at once; only forceUpdate resets it.
     */
    private boolean mCacheAvailable;

    @Inject
    public VideosPresenter(VideosContract.View view, VideosRepository videoRepository) {
        mView = view;
        mVideosRepository = videoRepository;
    }

    @Override
    public void loadVideosFromNet(boolean forceUpdate) {
        if (mView.isInactive() || mCacheAvailable) return;
        mCacheAvailable = true;

        // When offline, showChannelVideos(false) loads with a cache-first setting, so a stored
        // copy of the page can still appear.
        if (!NetworkUtil.isConnected()) {
            mView.showChannelVideos(false);
            return;
        }

        // Makes the page visible, clears any error notice and starts the spinner before the load
        // begins.
        mView.showVideoDetailUI(true);
        mView.showError(null);
        mView.setProgressIndicator(true);
        mView.showChannelVideos(forceUpdate);
    }

    @Override
    public void openVideoDetail(String videoId) {
        mView.showVideoDetailUI(videoId);
    }

    @Override
    public void forceUpdate(Channel channel) {
        // The channel argument is ignored. Clearing the flag first lets the load through, and
        // passing true makes the view load with LOAD_DEFAULT instead of cache-first.
        mCacheAvailable = false;
        loadVideosFromNet(true);
    }

    @Override
    public void loadAllClassifiedVideos(String url) {
        mView.showAllClassifiedVideos(url);
    }

    @Override
    public void loadActivityPage(String appPackage, String appScheme, String fallbackUrl) {
        if (mView.isInactive()) return;

        mView.showActivityPage(appPackage, appScheme, fallbackUrl);
    }

}
