/*
 * Shows a topics tab made of a view pager and tab strip, where each page is a posts list for a
 * channel loaded by a channels presenter. onCreate builds the presenter and starts listening for
 * content location changes. The root view is inflated once and then reused. Channel loading is
 * attempted from onResume and setUserVisibleHint, but it only runs while the tab is visible and a
 * refresh is pending. showChannels fills the adapter and clears the pending flag, and a location
 * change sets the flag again. Activity results are forwarded only to the visible page.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerChannelsViewComponent;
import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.uimodule.home.ChannelsContract;
import com.valvorix.video.uimodule.home.ChannelsPresenter;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TabTopicFragment extends BaseFragment implements ChannelsContract.View {
    /**
     * Marks the channel list stale when the content location preference changes and stores the new
     * region id, or "0" if the key has no value. The reload itself waits for the next visible
     * onResume or visibility change.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener = (preferences, key) -> {
        // Ignores changes while the fragment is not added to an activity.
        if (isInactive()) {
            return;
        }

        if (TextUtils.equals(key, mContext.getString(R.string.pref_key_content_location_id))) {
            mShouldRefresh = true;
            mRegionId = preferences.getString(key, "0");
        }
    };
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    private Adapter mViewPagerAdapter;
    private ChannelsPresenter mPresenter;
    private String mRegionId;
    /**
     * Starts true so the first visible request loads, and is cleared only once channels have been
     * applied in showChannels.
     */
    private boolean mShouldRefresh = true;
    /**
     * Cached root. Later onCreateView calls return it unchanged, so binding, the adapter and the
     * tab listener are set up only once.
     */
    private View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter module receives this fragment as its ChannelsContract.View.
        mPresenter = DaggerChannelsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .channelsPresenterModule(new ChannelsPresenterModule(this))
                .build()
                .getChannelsPresenter();

        // Listen for content location changes.
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
        // Initiate with default region id
        mRegionId = LocaleHelper.getCurrentRegionId(mContext);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tab_topic, container, false);
            ButterKnife.bind(this, mRootView);

            // setup toolbar
            setupToolbar(mRootView, false, -1);
            setToolbarTitle(mContext.getString(R.string.text_tab_plaza), Gravity.CENTER);

            // Uses the child fragment manager because the pages are fragments nested inside this
            // one.
            mViewPagerAdapter = new Adapter(getChildFragmentManager());

            mTabLayout.setupWithViewPager(mViewPager);
            // Sends the selected channel's name to analytics. getChannel returns null for an
            // out-of-range position, and nothing is sent then.
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Channel channel = mViewPagerAdapter.getChannel(tab.getPosition());
                    if (channel != null) {
                        WMAnalytics.trackWithGA(mContext,
                                mContext.getString(R.string.ga_category_topics),
                                mContext.getString(R.string.ga_event_topics),
                                String.format(mContext.getString(R.string.ga_label_topics),
                                        channel.getName()));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            mViewPager.setAdapter(mViewPagerAdapter);

        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs on every visibility change. requestUserChannels drops the call when the fragment is
        // not visible.
        requestUserChannels(mRegionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUserChannels(mRegionId);
    }

    /**
     * Requests channels only when the fragment is visible and a refresh is pending. It passes the
     * menu id that AppConfigs maps to the "topic" tab name.
     */
    private void requestUserChannels(String regionId) {

        if (!getUserVisibleHint()) {// only load when visible to the user
            return;
        }

        if (mShouldRefresh) {
            Timber.d("request user channels");
            // The second argument is always true here, because this branch only runs when
            // mShouldRefresh is set.
            mPresenter.loadUserChannels(regionId, mShouldRefresh, false,
                    AppConfigs.getMenuIdByTabName(mContext, "topic"));
        }
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error e) {
        // The notice widget's retry action repeats the request with the current region id.
        mNoticeWidget.displayError(e, () -> requestUserChannels(mRegionId));
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // INVISIBLE keeps the tab strip's space in the layout while the progress bar is shown;
        // GONE frees the bar's space once loading ends.
        mTabLayout.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChannels(List<Channel> channels) {
        // Cuts the list in place down to its first entry, so the pager gets one page and one tab;
        // for example [A, B, C] becomes [A]. An empty list throws IndexOutOfBoundsException here.
        Channel showChannel = channels.get(0);
        channels.clear();
        channels.add(showChannel);

        // The channels are applied 50 ms later on the pager's queue. mShouldRefresh is cleared
        // only when that runs, so a request made before then is still sent.
        mViewPager.postDelayed(() -> {
            mViewPagerAdapter.addChannels(channels);
            useCustomTabs(channels);

            mViewPager.setCurrentItem(0);
            // Tab 0 exists here because useCustomTabs has just added one tab per channel.
            mTabLayout.getTabAt(0).select();

            mShouldRefresh = false;
        }, 50);

    }

    /**
     * Removes all existing tabs and adds one custom tab per channel in list order. The cast below
     * requires the root of widget_scroll_tab to be a TextView.
     */
    private void useCustomTabs(List<Channel> channels) {
        mTabLayout.removeAllTabs();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (Channel channel : channels) {
            View custom = inflater.inflate(R.layout.widget_scroll_tab, null);
            ((TextView) custom).setText(channel.getName());

            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(custom);
            mTabLayout.addTab(tab);
        }
    }

    @Override
    public void onDetach() {
        // Removes the listener registered in onCreate.
        super.onDetach();

        // Unregister the preference listen
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * Avoid share posts action result will be sent many times by many registered {@link Fragment}s
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each registered page receives the result only if its user-visible hint is true.
        // Positions with no registered fragment return null and are skipped.
        super.onActivityResult(requestCode, resultCode, data);

        int numFragments = mViewPagerAdapter.getCount();
        for (int i = 0; i < numFragments; i++) {
            PostsFragment fragment = mViewPagerAdapter.getRegisteredFragment(i);
            if (fragment != null && fragment.getUserVisibleHint()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Pager adapter that creates one PostsFragment per channel from the channel URL. The base
     * class keeps the live page fragments, which can be read back by position.
     */
    private static class Adapter extends BaseFragmentStatePagerAdapter<PostsFragment> {

        private List<Channel> mChannels;

        public Adapter(FragmentManager fm) {
            super(fm);
            mChannels = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            Channel channel = mChannels.get(position);

            Timber.d("getinstance %s", position);
            return PostsFragment.newInstance(channel.getUrl(), "");
        }

        @Override
        public int getCount() {
            return mChannels.size();
        }

        /**
         * If pages already exist, they are pointed at the new channels before the list is
         * replaced. notifyDataSetChanged then updates the pager to the new count.
         */
        public void addChannels(List<Channel> channels) {
            Timber.d("show channels %s", channels);

            if (!mChannels.isEmpty()) {
                refreshPages(channels);
            }

            mChannels.clear();
            mChannels.addAll(channels);

            notifyDataSetChanged();
        }

        /**
         * For each registered page position that has a channel in the new list, resets that page
         * to the channel URL, page 1 and a pending refresh, then calls its onResume directly.
         * Positions past the new list are left unchanged; for example, with 3 pages and 1 new
         * channel, only position 0 is reset.
         */
        private void refreshPages(List<Channel> channels) {
            SparseArray<PostsFragment> fragments = getRegisteredFragments();
            int registeredFragments = fragments.size();
            int channelsLen = channels.size();
            for (int i = 0; i < registeredFragments; i++) {
                PostsFragment fragment = fragments.get(i);

                if (fragment != null && fragment.isAdded() && i < channelsLen) {
                    Channel channel = channels.get(i);
                    if (channel != null) {
                        fragment.resetRequestParameters(channel.getUrl(), "");
                        fragment.setToLoadPage(1);
                        fragment.setShouldRefresh(true);

                        fragment.onResume();
                    }
                }
            }
        }

        /**
         * Returns null for an empty list or a position outside 0..size-1, for example position 1
         * when there is only one channel.
         */
        public Channel getChannel(int position) {
            return (mChannels == null
                    || mChannels.isEmpty()
                    || position < 0
                    || position >= mChannels.size()) ? null : mChannels.get(position);
        }
    }
}
