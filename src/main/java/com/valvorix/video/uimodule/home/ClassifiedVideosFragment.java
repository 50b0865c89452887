/*
 * Shows one channel's content as a page of the home view pager. The channel arrives through the
 * fragment arguments, and onCreateView inflates an empty container once. reattachView then fills
 * that container with a web-page view or a native list view, chosen by the channel's mode. Only
 * the native view has a lifecycle of its own: loadData moves it to interactive through
 * onInteractive, and releaseData moves it to inactive through onInactive. Callers can also pass a
 * new channel to reattachView to swap the content in place; any previous native view is released
 * first.
 */
package com.valvorix.video.uimodule.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.util.analytics.WMAnalytics;

import timber.log.Timber;

public class ClassifiedVideosFragment extends BaseFragment {
    /**
     * Argument keys that newInstance writes into the bundle and onCreate reads back.
     */
    private static final String EXTRA_DATA_CHANNEL = "channel";
    private static final String EXTRA_POSITION_IN_VIEWPAGER = "position_in_viewpager";

    private View mView;
    private VideosNativeView mVideosNativeView;
    /**
     * Kept for the fragment's lifetime, so later onCreateView calls return this same container
     * instead of inflating a new one.
     */
    private ViewGroup mContainer;
    private Channel mChannel;

    /**
     * @param pagerItemPosition position of this fragment in the view pager
     */
    public static Fragment newInstance(Channel channel, int pagerItemPosition) {
        Fragment fragment = new ClassifiedVideosFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_DATA_CHANNEL, channel);
        args.putInt(EXTRA_POSITION_IN_VIEWPAGER, pagerItemPosition);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mChannel = arguments.getParcelable(EXTRA_DATA_CHANNEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {

        // Because inflation only happens while mContainer is null, reattachView runs here at most
        // once per fragment instance, and the content built then is reused on later calls.
        if (mContainer == null) {
            mContainer = (ViewGroup) inflater.inflate(R.layout.activity_singlepane_empty,
                    container, false);
            // mChannel is the one read in onCreate; if the arguments were missing it is null,
            // reattachView returns at once and the container stays empty.
            reattachView(mChannel);
        }
        return mContainer;
    }

    /**
     * A null channel leaves the current content untouched. For a mode other than MODE_NATIVE_OLD,
     * MODE_WEBPAGE or MODE_NATIVE_NEW, nothing new is built and whatever mView already held is
     * added back.
     */
    public void reattachView(Channel channel) {
        if (channel == null) {
            return;
        }
        mChannel = channel;
        int mode = mChannel.getMode();

        LayoutInflater inflater = LayoutInflater.from(mContext);

        Timber.d("mode %s", mode);

        if (mode == Channel.MODE_WEBPAGE) {
            // The old native view is told it is inactive before it is dropped, so switching a page
            // from native to web content does not leave it active.
            releaseData();
            mVideosNativeView = null;
            mView = new VideosWebView(inflater, mContainer, mChannel.getUrl()).build();

        } else if (mode == Channel.MODE_NATIVE_NEW || mode == Channel.MODE_NATIVE_OLD) {
            releaseData();
            mVideosNativeView = new VideosNativeView(this, mContainer, channel);
            mView = mVideosNativeView.build(mChannel.getCid());
            // During the first call from onCreateView, getView() is still null, so loading waits
            // for onActivityCreated. When reattachView is called on a page whose view already
            // exists, loading starts at once.
            if (getView() != null) {
                loadData();
            }
        }
        mContainer.removeAllViews();
        Timber.d("mView %s", mView);
        if (mView != null) {
            mContainer.addView(mView);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    protected void trackScreenView() {
        // Tracks only while the page is the user-visible one in the pager and a context is
        // attached; a channel named Drama, for example, is tracked as home_Drama.
        if (getUserVisibleHint() && mContext != null) {
            WMAnalytics.trackScreenView(mContext, "home_" + mChannel.getName());
        }
    }

    private void loadData() {
        if (mVideosNativeView != null) {
            mVideosNativeView.onInteractive();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching deactivates the native view, but mVideosNativeView itself stays referenced.
        releaseData();
    }

    private void releaseData() {
        if (mVideosNativeView != null) {
            mVideosNativeView.onInactive();
        }
    }
}
