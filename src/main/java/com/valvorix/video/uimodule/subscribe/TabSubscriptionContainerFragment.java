/*
 * Hosts two tabs in a ViewPager linked to a TabLayout: a discover page and the subscription feed.
 * The root view is inflated once and reused, so the pager and tabs are set up only on the first
 * onCreateView. Pages are created by a FragmentPagerAdapter in this fragment's child manager, and
 * tab labels come from the adapter's titles.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;

public class TabSubscriptionContainerFragment extends BaseFragment {
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;

    private View mView;
    private FragmentAdapter mAdapter;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tab_subscription_container, container, false);
            ButterKnife.bind(this, mView);

            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            mAdapter = new FragmentAdapter(mContext, getChildFragmentManager());
            mViewPager.setAdapter(mAdapter);
            // Tab labels are taken from getPageTitle for each pager position.
            mTabLayout.setupWithViewPager(mViewPager);
        }

        return mView;
    }

    private static class FragmentAdapter extends FragmentPagerAdapter {
        /**
         * Page count; getItem and getPageTitle handle positions 0 and 1.
         */
        private static final int FRAGMENT_SIZE = 2;
        private final Context mContext;

        public FragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        /**
         * The pager asks only for positions below getCount, here 0 and 1. The subscription page
         * gets no URL argument, so its list header is shown.
         */
        @Override public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new DiscoverFragment();
                    break;
                case 1:
                    fragment = new TabSubscribeFragment();
                    break;
            }
            return fragment;
        }

        @Override public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = mContext.getString(R.string.text_title_subscription_discover);
                    break;
                case 1:
                    title = mContext.getString(R.string.text_tab_subscription);
                    break;
            }

            return title;
        }

        @Override public int getCount() {
            return FRAGMENT_SIZE;
        }
    }
}
