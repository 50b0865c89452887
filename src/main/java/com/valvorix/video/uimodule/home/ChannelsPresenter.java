/*
 * Loads channels into a view through an RxJava fetch and keeps the regions from the last
 * successful result. loadUserChannels first checks the view's state and a cache flag. It then
 * fetches on an IO thread and delivers on the main thread, updating progress, error and channel
 * display. The flag is set on success and cleared on failure or a forced update, so repeated calls
 * do nothing until one of those happens. onUnsubscribe cancels any fetch still running.
 */
package com.valvorix.video.uimodule.home;

import android.content.Context;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ChannelsPresenter implements ChannelsContract.Presenter {

    private final ChannelsContract.View mChannelsView;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private final ChannelsRepository mChannelsRepository;

    private final Context mContext;

    /**
     * True after a successful load; while true, loadUserChannels returns without fetching unless
     * forceUpdate is passed.
     */
    private boolean mCacheAvailable;

    /**
     * Refilled from each successful result; getAllContentRegions returns this same list, which is
     * empty before the first success.
     */
    private final List<Region> mRegions = new ArrayList<>();

    @Inject
    UserRepository mUserRepository;

    @Inject
    public ChannelsPresenter(ChannelsContract.View channelsView,
                             ChannelsRepository channelsRepository) {
        mChannelsView = channelsView;
        // The context is read from the view here, so the view must already have one when the
        // presenter is built.
        mContext = mChannelsView.getContext();
        mChannelsRepository = channelsRepository;

        ((WatchMeApplication) mChannelsView.getContext()
            .getApplicationContext()).getApplicationComponent().getUserRepository();
    }

    @Override
    public void onUnsubscribe() {
        // clear() unsubscribes current fetches but leaves the composite usable for later loads,
        // unlike unsubscribe().
        mSubscriptions.clear();
    }

    @Override
    public void loadUserChannels(String regionId, boolean forceUpdate, boolean onlyUserChannel,
                                 String fields) {
        if (forceUpdate) {
            mCacheAvailable = false;
        }

        if (mChannelsView.isInactive() || mCacheAvailable) {
            return;
        }

        trackPageEvent("pagestart");

        mChannelsView.setProgressIndicator(true);
        mChannelsView.showError(null);
        // Cancels a fetch still in flight so only the newest result reaches the view.
        mSubscriptions.clear();

        Subscription subscription = mChannelsRepository
            .fetchUserChannels(regionId, onlyUserChannel, fields)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(wrapper -> {
                           // The view may have become inactive while the fetch ran.
                           if (mChannelsView.isInactive()) {
                               return;
                           }
                           Timber.d("regions %s", wrapper.mRegions);
                           mRegions.clear();
                           mRegions.addAll(wrapper.mRegions);

                           mCacheAvailable = true;
                           mChannelsView.setProgressIndicator(false);
                           List<Channel> channels = wrapper.mChannels;
                           // A null or empty channel list is shown as an empty-content error
                           // rather than as an empty list.
                           if (channels == null || channels.isEmpty()) {
                               mChannelsView.showError(new Error(Error.ERROR_EMPTY_CONTENT));
                           } else {
                               mChannelsView.showChannels(channels);
                           }

                           trackPageEvent("pageloade");
                       }, e -> {
                           // Clearing the flag lets the next call retry.
                           mCacheAvailable = false;
                           mChannelsView.showError(Error.adapt(e));
                           mChannelsView.setProgressIndicator(false);
                       }
            );
        mSubscriptions.add(subscription);
    }

    @Override
    public List<Region> getAllContentRegions() {
        return mRegions;
    }

    /**
     * The page name is the formatter string resource filled with "home" and "channels".
     */
    private void trackPageEvent(String event) {
        WMAnalytics.trackPageLoadEvent(event,
            String.format(mContext.getString(R.string.formatter_app_event),
                "home", "channels"), "s");
    }
}
