/*
 * Shows the search results for one keyword as tabbed pages, one child fragment per entry in the
 * search_title array, under a search box fragment. The keyword arrives in the fragment arguments
 * and seeds both the pages and the search box. It changes later through onSubmitQuery, which the
 * search box's word listener or outside callers invoke. Each new keyword returns to the first page
 * and is pushed to every page the adapter has registered. The view is inflated once and then kept,
 * so a recreated view hierarchy reuses the same pages.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosFragment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchResultFragment extends BaseFragment {
    public static final String TAG_ALL = "all";
    public static final String TAG_LONG = "long";
    public static final String TAG_SHORT = "short";
    public static final String TAG_SHARER = "sharer";
    public static final String TAG = "searched_videos_fragment";

    /**
     * Order matters: index 0 is all, 1 long, 2 short, matching how showSearchedVideosSummary
     * assigns counts to tabs, and 3 the sharers, whose count showSharerCounts writes.
     */
    public static final String[] TAGS = new String[]{
            TAG_ALL, TAG_LONG, TAG_SHORT, TAG_SHARER
    };

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * With four tags, an offscreen limit of four keeps all pages alive at once. The adapter can
     * then hand each of them to propagateSearchAction.
     */
    private static final int CACHESZIE = TAGS.length;

    /**
     * Set in onAttach. onCreate and the view setup read it to get strings and resources, so they
     * rely on attach having run first.
     */
    private Context mContext;
    private VPagerAdapter mVPagerAdapter;
    private String mKeyword;
    private SearchViewFragment mSearchViewFragment;
    private List<BaseSearchedFragment> mFragments;
    private String mPageCode;
    private View mView;

    /**
     * The keyword is stored under "query". If it is null, mKeyword stays null until the first
     * submitted query.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mKeyword = arguments.getString("query");
        }

        // Builds the page code from the app event formatter with "search" and "result", and uses
        // it to start load tracking.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "search", "result");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only while mView is null keeps the pages, the adapter and the search box
        // listener across repeated onCreateView calls. The cached view is returned unchanged.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_search_result, container, false);
            ButterKnife.bind(this, mView);
            initAdapter();

            // The search box is declared in this layout, so the child fragment manager finds it by
            // id. A clicked word first fills the box, then runs the search.
            mSearchViewFragment = (SearchViewFragment) getChildFragmentManager().findFragmentById(R.id.search_view_fragment);
            SearchViewFragment.OnWordClickListener onWordClickListener = new SearchViewFragment.OnWordClickListener() {
                @Override
                public void OnWordClick(String word) {
                    mSearchViewFragment.setKeyword(word);
                    onSubmitQuery(word);
                }
            };

            mSearchViewFragment.setOnWordClickListener(onWordClickListener);
            mSearchViewFragment.setKeyword(mKeyword);
        }

        return mView;
    }

    private void initAdapter() {
        mFragments = new ArrayList<>();

        // The length of the title array sets the page count, and each index takes its tag from
        // TAGS. The array must therefore be no longer than TAGS.
        for (int i = 0; i < mContext.getResources().getStringArray(R.array.search_title).length; i++) {
            mFragments.add(BaseSearchedFragment.newInstance(mKeyword, TAGS[i]));
        }

        mVPagerAdapter = new VPagerAdapter(getChildFragmentManager(), TAGS, mContext, mFragments);
        mViewPager.setOffscreenPageLimit(CACHESZIE);
        mViewPager.setAdapter(mVPagerAdapter);
        // setupWithViewPager creates tabs from the adapter. initTablayout then replaces them with
        // custom views.
        mTabLayout.setupWithViewPager(mViewPager);
        initTablayout();
    }

    private void initTablayout() {
        // Drops the tabs that setupWithViewPager made, then adds one tab per title, each using the
        // search tab layout as a text view.
        mTabLayout.removeAllTabs();
        String[] mTabTitles = mContext.getResources().getStringArray(R.array.search_title);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (String type : mTabTitles) {
            View tabView = inflater.inflate(R.layout.widget_scroll_tab_search, null);
            TextView tabTitle = (TextView) tabView;
            tabTitle.setText(type);

            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(tabView);
            mTabLayout.addTab(tab);
        }
    }

    /**
     * Replaces every tab with one tab per channel, labelled with the channel name, using the plain
     * scroll tab layout.
     */
    private void useCustomTabs(List<Channel> channels) {
        mTabLayout.removeAllTabs();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (Channel channel : channels) {
            View tabView = inflater.inflate(R.layout.widget_scroll_tab, null);
            TextView tabTitle = (TextView) tabView;
            tabTitle.setText(channel.getName());

            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(tabView);
            mTabLayout.addTab(tab);
        }
    }

    /**
     * Covers every tab except the last. Index 0 gets the total, index 1 the long count, and any
     * higher index the short count. With four tabs and counts "12", "3" and "9", tab 0 reads
     * title(12), tab 1 title(9) and tab 2 title(3). Tab 3 keeps its label for showSharerCounts.
     */
    public void showSearchedVideosSummary(String totalCounts, String shortCounts, String longCounts) {
        Timber.d("total counts %s, short counts %s, longCounts %s", totalCounts, shortCounts, longCounts);
        String count = null;
        for (int i = 0; i < mTabLayout.getTabCount() - 1; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);

            if (i == 0) {
                count = totalCounts;
            } else if (i == 1) {
                count = longCounts;
            } else {
                count = shortCounts;
            }

            tab.setText(mVPagerAdapter.getPageTitle(i) + "(" + count + ")");
        }
    }

    public void showSharerCounts(String counts) {
        // Index 3 is the sharer tab in TAGS order, so at least four tabs must exist.
        TabLayout.Tab tab = mTabLayout.getTabAt(3);
        tab.setText(mVPagerAdapter.getPageTitle(3) + "(" + counts + ")");
    }

    public void updateTheFragmentSharers(List<VideoSharer> videoSharers) {
        // Page 0 is cast to SearchedAllVideosFragment. It must already be registered with the
        // adapter, or the call on it fails.
        SearchedAllVideosFragment searchedFragment =
                (SearchedAllVideosFragment) mVPagerAdapter.getRegisteredFragment(0);
        searchedFragment.showVideosAndSharers(videoSharers);
    }


    private void propagateSearchAction() {
        // Pages the adapter has not registered yet return null and are skipped, so they keep their
        // old keyword.
        for (int i = 0; i < mContext.getResources().getStringArray(R.array.search_title).length; i++) {
            BaseSearchedFragment fragment =
                    (BaseSearchedFragment) mVPagerAdapter.getRegisteredFragment(i);

            if (fragment != null) {
                fragment.doSearch(mKeyword);
            }
        }
    }

    public void onSubmitQuery(String query) {
        // An empty query or one equal to the current keyword does nothing. Submitting "cat" twice
        // therefore searches once.
        if (TextUtils.isEmpty(query)) {
            return;
        }

        if (TextUtils.equals(mKeyword, query)) {
            return;
        }
        // The keyword is stored before propagation, because propagateSearchAction reads mKeyword
        // rather than the argument.
        mKeyword = query;
        mViewPager.setCurrentItem(0);
        propagateSearchAction();
    }

    /**
     * Serves pages by position from the list built in initAdapter, so the page count and order
     * follow that list.
     */
    static class VPagerAdapter extends BaseFragmentStatePagerAdapter<BaseSearchedFragment> {
        private final List<BaseSearchedFragment> mFragments;

        VPagerAdapter(FragmentManager fm, String[] titles,
                      Context context, List<BaseSearchedFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
