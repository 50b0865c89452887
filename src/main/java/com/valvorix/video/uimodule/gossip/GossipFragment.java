/*
 * Shows a tag's gossip page: a collapsing header with title, description and image above two
 * tabbed pages of posts and videos. onCreate reads the tag id, title and image from the arguments
 * and builds the presenter with this fragment as its view. onCreateView then binds the views,
 * fills the header from those arguments and asks the presenter to load the tag. When the result
 * arrives, showGossipInfo overwrites the header and adds counts to both tab labels on the tabs the
 * pager adapter created.
 */
package com.valvorix.video.uimodule.gossip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerGossipComponent;
import com.valvorix.video.di.module.GossipPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Gossip;
import com.valvorix.video.uimodule.tag.NewTagFragment;
import com.valvorix.video.uimodule.taglist.vo.StringUtil;
import com.valvorix.video.uimodule.topics.PostsFragment;
import com.valvorix.video.util.StringUtils;

import timber.log.Timber;

public class GossipFragment extends BaseFragment implements GossipContract.View {
    /**
     * Bundle keys shared with GossipActivity.show for passing the tag id, title and image.
     */
    public static final String EXTRA_TAGID = "extra_tagid";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IMAGE = "extra_image";
    public static final String EXTRA_MODE = "extra_mode";

    private View mView;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.res)
    TextView mTvRes;
    @BindView(R.id.imageview)
    ImageView mImageView;

    public String mTagId;
    private String mTitle;
    private String mImageUrl;
    private GossipPresenter mPresenter;

    /**
     * Returns a fragment with no arguments, so onCreate leaves mTagId, mTitle and mImageUrl null
     * unless arguments are set before creation.
     */
    public static BaseFragment getInstance() {
        return new GossipFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            mTagId = args.getString(EXTRA_TAGID);
            mTitle = args.getString(EXTRA_TITLE);
            mImageUrl = args.getString(EXTRA_IMAGE);
        }
        // Each fragment instance builds its own Dagger component, which injects this fragment into
        // the presenter as its GossipContract.View.
        mPresenter = DaggerGossipComponent.builder().applicationComponent(getAppComponent())
                .gossipPresenterModule(new GossipPresenterModule(this)).build().getGossipPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_gossip, container, false);
        // Fills the @BindView fields from mView, and ititView needs them.
        ButterKnife.bind(this, mView);
        ititView();
        // Runs after ititView so the tabs from setupWithViewPager already exist when
        // showGossipInfo relabels tabs 0 and 1.
        mPresenter.loadTagVideos(mTagId, NewTagFragment.MODE_TAG);
        return mView;
    }

    private void ititView() {
        mToolbar.setNavigationOnClickListener(v -> ((BaseActivity) mContext).onBackPressed());
        // Converted once here, so the collapsed toolbar title and the header text both use the
        // converted string.
        mTitle = StringUtil.fromHtml(mTitle);
        // Switch the toolbar between dark (collapsed) and light (expanded) styles
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Checked on every offset change. With a range of 300, an offset of -300 means fully
            // collapsed and gets the black arrow and the title, while 0 means fully expanded and
            // gets the white arrow and no title. Any offset in between keeps the previous style,
            // and a range of 0 matches the collapsed branch.
            int range = mAppBarLayout.getTotalScrollRange();
            if (Math.abs(verticalOffset) == Math.abs(range)) {
                mToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_black);
                mToolbar.setTitle(mTitle);
                mToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.black));
            } else if (Math.abs(verticalOffset) == 0) {
                mToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_white);
                mToolbar.setTitle("");
                mToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.white_primary));
            }
        });
        mTvTitle.setText("#" + mTitle);
        ImageLoader.loadImage(mContext, mImageView, mImageUrl);
        // Pages are created through this fragment's child fragment manager.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mContext, mTagId);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void showGossipInfo(Gossip gossip) {
        // Replaces the header built from the arguments with the loaded name, description and
        // picture. Each tab label is rebuilt from its string resource plus the post or video count
        // in parentheses, and getTabAt(0) and getTabAt(1) rely on the adapter's two pages.
        mTvTitle.setText(StringUtils.appendCharactor(("#"), StringUtil.fromHtml(gossip.getName())));
        mTvRes.setText(gossip.getDescription());
        ImageLoader.loadImage(mContext, mImageView, gossip.getPic());
        mTabLayout.getTabAt(0).setText(
                StringUtils.appendCharactor(getString(R.string.title_gossip_post), "(", gossip.getPost(), ")"));
        mTabLayout.getTabAt(1).setText(
                StringUtils.appendCharactor(getString(R.string.text_title_profile_videos), "(", gossip.getVideo(), ")"));
    }

    @Override
    public boolean isInactive() {
        // The fragment counts as inactive whenever it is not added; the presenter checks this
        // before and after its request.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
    }

    private static class FragmentAdapter extends FragmentPagerAdapter {
        private final Context mContext;
        private String[] mTitles;
        private final String mTagid;
        /**
         * Starts at the title array's length, 2, and changes only through setCount.
         */
        private int mCount;

        public FragmentAdapter(FragmentManager fm, Context context, String tagid) {
            super(fm);
            this.mContext = context;
            this.mTagid = tagid;
            this.mTitles = new String[] {mContext.getString(R.string.title_gossip_post), mContext.getString(R.string.text_title_profile_videos)};
            this.mCount = mTitles.length;
        }

        @Override public Fragment getItem(int position) {
            // Position 0 is the posts page in "reply" mode and 1 is the video list; any other
            // position falls back to a posts page.
            switch (position) {
                case 0:
                    return PostsFragment.newInstance("reply", mTagid);
                case 1:
                    return NewTagFragment.getInstance(mTagid, NewTagFragment.MODE_VODEO);
                default:
                    return PostsFragment.newInstance("reply", mTagid);
            }
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Nullable @Override public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, so position must be 0 or 1.
            return mTitles[position];
        }

        /**
         * Overrides the count reported to the pager and logs it; titles still come from the
         * two-entry array.
         */
        public void setCount(int count) {
            Timber.d("count %s", count);
            mCount = count;
        }
    }
}
