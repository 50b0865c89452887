/*
 * Hosts the home screen: a tab strip and a view pager whose pages are built from a list of
 * channels. The channels are either handed in through arguments or loaded by a ChannelsPresenter
 * for the current region. The presenter answers through the ChannelsContract.View methods
 * setProgressIndicator, showChannels and showError; showChannels clears old child fragments, feeds
 * the nested FragmentAdapter and rebuilds the custom tabs. The top-left image either opens
 * AllRegionsFragment to reload channels for another region, or, with the web socket feature on,
 * shows the connection state reported by a bound WebSocketService. Two RecyclerView pools are
 * created here and handed out through getters.
 */
package com.valvorix.video.uimodule.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerChannelsViewComponent;
import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.filter.FilterFragment;
import com.valvorix.video.uimodule.highlight.HighLightFragment2;
import com.valvorix.video.uimodule.regions.AllRegionsFragment;
import com.valvorix.video.uimodule.subjects.TabSubjectFragment;
import com.valvorix.video.uimodule.subscribe.DiscoverFragment;
import com.valvorix.video.uimodule.subscribe.TabSubscribeFragment;
import com.valvorix.video.uimodule.websocket.DefaultOnConnListener;
import com.valvorix.video.uimodule.websocket.WebSocketDialogFragment;
import com.valvorix.video.uimodule.websocket.WebSocketFactory;
import com.valvorix.video.uimodule.websocket.WebSocketService;
import com.valvorix.video.uimodule.websocket.WebsocketNoticeDialogFragment;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MainFragment extends BaseFragment implements ChannelsContract.View,
        AllRegionsFragment.OnLocationSelectedListener {

    /**
     * Request code handled in onActivityResult: a RESULT_OK reply carrying a location_result
     * region forces a channel reload for that region.
     */
    public static final int REQUEST_CONTENT_LOCATION = 0xd;

    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_location_notice)
    View mTvLocationNotice;
    @BindView(R.id.national_flag_top)
    ImageView mNationalFlagImgTop;
    @BindView(R.id.iv_back)
    View mIvBack;
    @BindView(R.id.notice_view)
    NoticeWidget mErrorTV;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.container_viewpager)
    ViewGroup mViewPagerContainer;

    private FragmentAdapter mAdapter;

    /**
     * Built once in onCreateView and returned on later calls, so the bindings, adapter, presenter,
     * listeners and socket setup happen a single time per fragment instance.
     */
    private View mRootView;
    private ChannelsPresenter mPresenter;
    private String mPageCode;
    private RecyclerView.RecycledViewPool mLandItemViewRecyclerViewPool;
    private RecyclerView.RecycledViewPool mPortraitItemViewRecyclerViewPool;
    /**
     * Channels passed in under extra_channels; when present, they are shown directly and no
     * presenter load happens on creation.
     */
    private List<Channel> mChannels;
    /**
     * True only for a non-empty passed-in list. It picks the back button over the flag image and
     * is also passed to every presenter load.
     */
    private boolean mIsFromChannel = false;
    private AllRegionsFragment mRegionsFragment;
    /**
     * Index of the tab that showChannels selects when channels came from arguments; Bundle.getInt
     * gives 0 when extra_position is absent.
     */
    private int mSelectedPosition;

    public static BaseFragment getInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The formatter_app_event string filled with home and category; it keys the loading-start,
        // loaded and load-failure events tracked by this fragment.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "home", "category");
        super.trackLoadingStartEvent(mPageCode);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mChannels = (List<Channel>) arguments.getSerializable("extra_channels");
            // An empty passed-in list leaves this flag false while mChannels is non-null, so
            // onCreateView still calls showChannels with it rather than requesting channels.
            mIsFromChannel = mChannels != null && !mChannels.isEmpty();
            mSelectedPosition = arguments.getInt("extra_position");
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        if (mRootView == null) {

            setHasOptionsMenu(true);

            // The presenter is built with this fragment as its view and must exist before
            // showChannels or requestUserChannels run below.
            mPresenter = DaggerChannelsViewComponent.builder()
                    .applicationComponent(getAppComponent())
                    .channelsPresenterModule(new ChannelsPresenterModule(this))
                    .build().getChannelsPresenter();

            mRootView = inflater.inflate(R.layout.fragment_main, container, false);
            ButterKnife.bind(this, mRootView);

            mAdapter = new FragmentAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
            // setupWithViewPager links tabs to the adapter's pages; showChannels then replaces
            // those tabs with the custom views built in useCustomTabs.
            mTabLayout.setupWithViewPager(mViewPager);
            if (mChannels != null) {
                showChannels(mChannels);
            } else {
                // Without passed-in channels, the presenter loads them for the current region
                // without forcing an update, and the results come back through showChannels or
                // showError.
                requestUserChannels(false, getRegionId());
            }
            mLandItemViewRecyclerViewPool = new RecyclerView.RecycledViewPool();
            mPortraitItemViewRecyclerViewPool = new RecyclerView.RecycledViewPool();
            setupLeftTopBasedOnVariant();
            mViewPager.addOnPageChangeListener(mPageChangeListener);
            initWebSocket();
        }
        return mRootView;
    }

    /**
     * Gives the tab at position the selected text appearance and every other tab the unselected
     * one. Every tab must carry a custom view with a tab_title view, as useCustomTabs creates.
     */
    public void setTablayoutSelectedStyle(int position) {
        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            View customView = mTabLayout.getTabAt(i).getCustomView();
            TextView tab_title = customView.findViewById(R.id.tab_title);
            tab_title.setTextAppearance(mContext, position == i ? R.style.TextAppearance_tag_indictor_selected : R.style.TextAppearance_tag_indictor_unselected);
        }
    }

    private void initWebSocket() {
        // With the web socket feature on, the flag image becomes a connection indicator. Its
        // selected state starts from WebSocketFactory and is then updated by mOnConnListener once
        // the service binds.
        if (PackageUtils.showWebSocket()) {
            WebSocketService.startSocketService(mContext, mServiceConnection);
            mNationalFlagImgTop.setImageResource(R.drawable.selector_websocket_select);
            mNationalFlagImgTop.setSelected(WebSocketFactory.isWebSocketOpen());
            // The notice dialog shows once: the preference is saved as true before the dialog
            // opens, so later creations skip it.
            if (!PreferenceUtils.getBoolean(mContext, mContext.getString(R.string.pref_key_websocket_notice_show))) {
                PreferenceUtils.saveBooleanConfig(mContext, mContext.getString(R.string.pref_key_websocket_notice_show), true);
                WebsocketNoticeDialogFragment.show(mContext);
            }
        }
    }

    /**
     * This function is to check which app is running and alter the drawable according to
     * the default language setting.
     */
    private void setupLeftTopBasedOnVariant() {
        // When opened from a channel, the back button takes the place of the flag. When the first
        // PackageUtils check passes instead, the flag is shown without a region drawable; only the
        // last branch also sets the region's flag.
        if (PackageUtils.isKubo123() || mIsFromChannel) {
            mIvBack.setVisibility(mIsFromChannel ? View.VISIBLE : View.GONE);
            mNationalFlagImgTop.setVisibility(mIsFromChannel ? View.GONE : View.VISIBLE);

        } else {
            mIvBack.setVisibility(View.GONE);
            mNationalFlagImgTop.setVisibility(View.VISIBLE);
            setNationalFlagImgTopDrawable(LocaleHelper.getCurrentRegionId(mContext));
        }
    }

    private void setNationalFlagImgTopDrawable(String regionId) {
        // Skipped while the flag is hidden, so picking a region on a page opened from a channel
        // leaves the image as it was.
        if (mNationalFlagImgTop.getVisibility() == View.VISIBLE) {
            @DrawableRes int imageResourceBasedOnRegionId = getImageResourceBasedOnRegionId(regionId);
            // An id missing from the table yields 0, which keeps the image currently set.
            if (imageResourceBasedOnRegionId > 0) {
                mNationalFlagImgTop.setImageResource(imageResourceBasedOnRegionId);
            }
        }
    }


    @DrawableRes
    private int getImageResourceBasedOnRegionId(String regionId) {
        // Fixed table from region id to flag drawable, rebuilt on every call; any id not listed,
        // null included, returns 0.
        Map<String, Integer> map = new HashMap<>();
        map.put("10000004", R.drawable.ic_lang_cn);
        map.put("10000005", R.drawable.ic_lang_en);
        map.put("10000007", R.drawable.ic_lang_bm);
        map.put("10000015", R.drawable.ic_lang_id);
        map.put("10000016", R.drawable.ic_lang_ph);
        map.put("10000018", R.drawable.ic_lang_vi);
        map.put("10000021", R.drawable.ic_lang_th);
        map.put("10000024", R.drawable.ic_lang_hi);

        Integer integer = map.get(regionId);
        if (integer != null) {
            return integer;
        }
        return 0;
    }

    private void requestUserChannels(boolean forceUpdate, String regionId) {
        Timber.d("request user channels %s , regionId %s, mIsFromChannel %s, tabName %s",
                forceUpdate, regionId, mIsFromChannel, AppConfigs.getMenuIdByTabName(mContext, "home"));
        // Only the initial load in onCreateView passes forceUpdate false; region picks, activity
        // results and the error retry all pass true.
        mPresenter.loadUserChannels(regionId, forceUpdate, mIsFromChannel,
                AppConfigs.getMenuIdByTabName(mContext, "home"));
    }

    private String getRegionId() {
        return LocaleHelper.getCurrentRegionId(mContext);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The tab strip and the small progress bar alternate: while loading, the tabs are gone and
        // the bar is visible.
        mTabLayout.setVisibility(active ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChannels(List<Channel> channels) {
        super.trackLoadedEvent(mPageCode);
        Timber.d("mchannels %s", mChannels);
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Every child fragment is removed and the removals are executed at once, so the adapter
        // builds fresh pages for the new list instead of finding fragments from the previous one.
        // commitAllowingStateLoss lets this run even after state has been saved.
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            fragmentManager.executePendingTransactions();
        }

        // notifyDataSetChanged together with getItemPosition returning POSITION_NONE makes the
        // pager drop and recreate every page.
        mAdapter.updateChannels(channels);

        useCustomTabs(channels);
        // The pager first goes to page 0. For passed-in channels, the tab at mSelectedPosition is
        // then selected; mChannels is never reassigned after onCreate, so a later region reload
        // selects that index again.
        mViewPager.setCurrentItem(0);
        if (mChannels != null) {
            mTabLayout.getTabAt(mSelectedPosition).select();
        }
        // The current tab gets the selected style here; after that, onPageSelected restyles the
        // tabs on each page change.
        setTablayoutSelectedStyle(mChannels != null ? mSelectedPosition : 0);
    }

    /**
     * Each tab gets a custom view inflated from widget_scroll_tab, whose root is used as the
     * TextView holding the channel name. Tab order therefore matches the channel list and the
     * adapter's page order.
     */
    private void useCustomTabs(List<Channel> channels) {
        mTabLayout.removeAllTabs();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for (Channel channel : channels) {
            View view = layoutInflater.inflate(R.layout.widget_scroll_tab, null);
            ((TextView) view).setText(channel.getName());
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CONTENT_LOCATION:
                Region location = data.getParcelableExtra("location_result");
                requestUserChannels(true, location.getRegionId());

                break;
        }
    }

    @Override
    public boolean isInactive() {
        // Reports the view as inactive whenever the fragment is not added to its activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        // The failure event is tracked only for a non-null error, but the error widget is shown
        // either way, and its retry forces a reload for the current region.
        if (error != null) super.trackLoadedFailureEvent(mPageCode);
        mErrorTV.displayError(error, () -> requestUserChannels(true, getRegionId()));
    }

    @OnClick({R.id.national_flag_top, R.id.iv_back})
    public void onButtonsClicked(View view) {
        switch (view.getId()) {
            case R.id.national_flag_top:
                // In the two variants checked here, the flag opens the region picker; otherwise it
                // opens the connection dialog when the web socket feature is on, and does nothing
                // in any other case.
                if (PackageUtils.isWatchme() || PackageUtils.isWatchmePro()) {
                    showAllLocationsUi();
                } else if (PackageUtils.showWebSocket()) {
                    WebSocketDialogFragment.showDialog(getFragmentManager());
                }
                break;
            case R.id.iv_back:
                ((BaseActivity) mContext).onBackPressed();
                break;
            default:
                break;
        }
    }

    public void showAllLocationsUi() {
        List<Region> regions = getRegions();
        if (regions != null && !regions.isEmpty()) {
            // Clicking again while the picker is shown or added dismisses it instead of opening a
            // second one.
            if (hideRegionsFragment()) {
                return;
            }
            // The replace is posted to the pager container so it runs on a later main-thread pass.
            // The picker is added to the back stack so Back pops it.
            mViewPagerContainer.post(() -> {
                mRegionsFragment = AllRegionsFragment.newInstance(regions);
                mRegionsFragment.setOnLocationSelectedListener(MainFragment.this);
                getFragmentManager().beginTransaction().replace(R.id.regions_fragment_container,
                        mRegionsFragment).addToBackStack(null).commitAllowingStateLoss();
            });
        }
    }

    private boolean hideRegionsFragment() {
        // Checking isAdded as well covers a picker that is attached but not currently visible.
        if (mRegionsFragment != null && (mRegionsFragment.isVisible() || mRegionsFragment.isAdded())) {
            mRegionsFragment.dismissWithAnimation();
            return true;
        }
        return false;
    }

    public List<Region> getRegions() {
        return mPresenter.getAllContentRegions();
    }

    public RecyclerView.RecycledViewPool getLandItemViewRecyclerViewPool() {
        return mLandItemViewRecyclerViewPool;
    }

    public RecyclerView.RecycledViewPool getPortraitItemViewRecyclerViewPool() {
        return mPortraitItemViewRecyclerViewPool;
    }

    /**
     * Callback from AllRegionsFragment: forces a channel reload for the chosen region and swaps
     * the flag drawable if the flag is shown.
     */
    @Override
    public void onLocationSelected(Region location) {
        String regionId = location.getRegionId();
        requestUserChannels(true, regionId);
        setNationalFlagImgTopDrawable(regionId);
    }

    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.select();
            Channel channel = mAdapter.getChannel(tab.getPosition());
            WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_channels),
                    mContext.getString(R.string.ga_event_category),
                    String.format(mContext.getString(R.string.ga_label_category), channel.getName()));
            // Changing tabs also closes an open region picker.
            hideRegionsFragment();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private WebSocketService.WebSocketBinder mBinder;
    /**
     * The update goes through runOnUiThread so the flag view is touched on the main thread; the
     * flag is selected only for the STATUE_SUCC status.
     */
    WebSocketService.OnConnListener mOnConnListener = new DefaultOnConnListener() {
        @Override
        public void onConnStatueChanged(WebSocketService.WebSocketStatue statue, NsdServiceInfo serviceInfo) {
            ((BaseActivity) mContext).runOnUiThread(() -> {
                mNationalFlagImgTop.setSelected(statue == WebSocketService.WebSocketStatue.STATUE_SUCC);
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors initWebSocket. The listener is unregistered only if a binder was delivered, then
        // the service is stopped with the same connection object used to start it.
        if (PackageUtils.showWebSocket()) {
            if (mBinder != null) {
                mBinder.unRegisterOnConnListener(mOnConnListener);
            }
            WebSocketService.stopSocketServide(mContext, mServiceConnection);

        }
    }

    /**
     * Passed to startSocketService in initWebSocket. On connection, it keeps the binder and
     * registers mOnConnListener so status changes reach the flag image.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (WebSocketService.WebSocketBinder) service;
            mBinder.registerOnConnListener(mOnConnListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * Pager adapter over the current channel list. getFragment picks a dedicated fragment for some
     * modes, and getItem falls back to a ClassifiedVideosFragment for the rest.
     */
    private static class FragmentAdapter extends BaseFragmentStatePagerAdapter<ClassifiedVideosFragment> {
        private List<Channel> mChannels;

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        void updateChannels(List<Channel> channels) {
            mChannels = channels;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            if (mChannels == null || mChannels.isEmpty()) {
                return null;
            }
            Channel channel = mChannels.get(position);
            Timber.d("mode " + channel.getMode());
            BaseFragment fragment = getFragment(channel);
            Timber.d("get item fragment： %s ", fragment);
            if (fragment != null) {
                return fragment;
            }
            // Only the channel at position 0 that reaches this fallback is marked filter-useless
            // before its ClassifiedVideosFragment is built.
            if (position == 0) {
                channel.setFilterUseless(true);
            }
            Fragment classifiedFragment = ClassifiedVideosFragment.newInstance(channel, position);
            Timber.d("classfied fragment %s", channel.getMode());
            return classifiedFragment;
        }

        /**
         * Returns null for any mode not listed, which tells getItem to build a
         * ClassifiedVideosFragment; one mode is compared against the literal 16.
         */
        public BaseFragment getFragment(Channel channel) {
            BaseFragment fragment = null;
            if (channel.getMode() == Channel.MODE_MOVIE) {
                fragment = DiscoverFragment.getInstance(true, false, null);
            } else if (channel.getMode() == Channel.MODE_BUBBLE) {
                fragment = DiscoverFragment.getInstance(false, true, channel.getUrl());
            } else if (channel.getMode() == Channel.MODE_SUBSCRIPTION) {
                fragment = TabSubscribeFragment.getInstance(null);
            } else if (channel.getMode() == Channel.MODE_COLUMN) {
                fragment = TabSubjectFragment.getInstance(false, channel.getUrl());
            } else if (channel.getMode() == 16) {
                fragment = HighLightFragment2.getInstance(channel.getUrl());
            } else if (channel.getMode() == Channel.MODE_MOVIE_FILTER) {
                fragment = FilterFragment.getInstance(channel.getUrl(), channel.getParams());
            }
            return fragment;
        }


        /**
         * Null for a missing or empty list, or for a position outside 0 to size minus one.
         */
        public Channel getChannel(int position) {
            if (mChannels != null && !mChannels.isEmpty() && position >= 0 && position < mChannels.size()) {
                return mChannels.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return mChannels == null ? 0 : mChannels.size();
        }

        /**
         * Marks every existing page as gone whenever the data set changes, so the pager
         * re-requests all pages after updateChannels.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }


    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Release players of highlight pages before switching
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof HighLightFragment2) {
                        ((HighLightFragment2) fragment).releaseCurrentPlayer(true);
                    }
                }
            }
            // Keeps the selected tab style in step with swipes as well as tab taps.
            setTablayoutSelectedStyle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
