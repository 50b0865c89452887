/*
 * Holds the details screen's two pages in a ViewPager linked to a TabLayout: position 0 is the
 * video details page and position 1 is the comment page. The tabs are rebuilt with custom text
 * views whose order must match the adapter's positions. The activity reaches each page only
 * through the position lookups, which return null until the pager has created that page.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.os.Bundle;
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
import com.valvorix.video.uimodule.comment.CommentFragment;

public class VideoDetailsTabsFragment extends BaseFragment {
	private FragmentAdapter mAdapter;
	@BindView(R.id.view_pager) ViewPager mViewPager;
	@BindView(R.id.tab_layout) TabLayout mTabLayout;

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_video_details_tabs, container, false);
		ButterKnife.bind(this, rootView);
		// The child fragment manager makes both pages children of this fragment.
		mAdapter = new FragmentAdapter(getChildFragmentManager(), mContext);
		mViewPager.setAdapter(mAdapter);
		mTabLayout.setupWithViewPager(mViewPager);
		initTablayout();
		return rootView;
	}

	private void initTablayout() {
		// setupWithViewPager has already made tabs from the adapter, so they are cleared first to
		// avoid duplicate tabs.
		mTabLayout.removeAllTabs();

		String[] tabStrings = new String[]{mContext.getString(R.string.text_video_details_tab_video),
				mContext.getString(R.string.title_fragment_comment)};
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		for (String tabString : tabStrings) {
			View view = layoutInflater.inflate(R.layout.videodetail_scroll_tab, null);
			TextView tv = (TextView) view;
			tv.setText(tabString);

			TabLayout.Tab detailsTab = mTabLayout.newTab();
			detailsTab.setCustomView(view);
			mTabLayout.addTab(detailsTab);
		}

	}

	@Nullable
	public VideoDetailFragment2 getVideoDetailsFragment2() {
		Fragment fragment = mAdapter.getRegisteredFragment(0);
		// The cast relies on getItem creating VideoDetailFragment2 at position 0.
		return fragment != null ? (VideoDetailFragment2) fragment : null;
	}

	@Nullable public CommentFragment getCommentFragment() {
		Fragment fragment = mAdapter.getRegisteredFragment(1);
		return fragment != null ? (CommentFragment) fragment : null;
	}

	public void selectCommentFragment() {
		if (mViewPager != null) {
			// Position 1 is the comment page; the switch is animated.
			mViewPager.setCurrentItem(1, true);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}

	private static class FragmentAdapter extends BaseFragmentStatePagerAdapter<Fragment> {
		private final Context mContext;

		public FragmentAdapter(FragmentManager fm, Context context) {
			super(fm);
			mContext = context;
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return new VideoDetailFragment2();
			} else {
				// Created with empty arguments; the activity later sets the comment id and title
				// through refreshCommentPage.
				return CommentFragment.newInstance("", false, "", "");
			}
		}

		@Override
		public int getCount() {
			// Must equal the number of tab strings in initTablayout.
			return 2;
		}

	}

}
