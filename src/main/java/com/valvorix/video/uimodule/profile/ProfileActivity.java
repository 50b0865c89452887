/*
 * Shows one member's profile. The user id from the launching intent drives a pager of content
 * tabs. A presenter built in onCreate fetches the member and calls back into showUserInfo, which
 * fills the header, rebuilds the tabs from the member's tab list, stores the member in mMember,
 * and picks the follow button or the edit button by comparing ids with the signed-in user. Clicks
 * on either button go to onSubscribeClick, which reads mMember and so depends on showUserInfo
 * having run first. mInactive, set in onStart and onDestroy, is reported through isInactive, and
 * the app bar offset fades the toolbar title in.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.ViewUtils;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.EditAccountActivity;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.account.UserContract;
import com.valvorix.video.uimodule.comment.UserCommentFragment;
import com.valvorix.video.uimodule.subjects.TabSubjectFragment;
import com.valvorix.video.uimodule.topics.PostsFragment;
import com.valvorix.video.util.analytics.WMAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends BaseActivity implements UserContract.UpdateView,
        AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.avatar)
    CircleImageView mAvatarImg;
    @BindView(R.id.name)
    TextView mNameTV;
    @BindView(R.id.introduction)
    TextView mIntroTV;
    @BindView(R.id.subscribe)
    ImageView mSubscribeBtn;
    @BindView(R.id.editprofile)
    View mEditprofile;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_fan)
    TextView mTvFan;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    /**
     * Holds the tab list; showUserInfo replaces its contents and removeExistFragmentsBeforeUpdate
     * reads its count.
     */
    private FragmentAdapter mAdapter;

    private static final String EXTRA_USER_ID = "user_id";

    /**
     * False from onStart on and true once onDestroy runs; returned by isInactive.
     */
    private boolean mInactive;

    private UserContract.UpdatePresenter mPresenter;

    private String mUserId;

    /**
     * The member last shown; first assigned in showUserInfo and flipped locally when the viewer
     * toggles following.
     */
    private Member mMember;

    /**
     * Built once in onCreate and reused, so the start and load events carry the same page code.
     */
    private String mPageCode;

    /**
     * Limits the load event to one send per activity instance, even if showUserInfo runs again.
     */
    private boolean mHasTracked;

    /**
     * Starts the profile for userId and records one analytics profile-view event per call, using
     * the caller's context.
     */
    public static void show(Context context, String userId) {
        final Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);

        WMAnalytics.trackWithGA(
                context,
                context.getString(R.string.ga_category_profile),
                context.getString(R.string.ga_event_profile_views),
                null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initViewPager because the adapter is created with this id.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Binding must come before initVie and initViewPager, which use the bound app bar, pager
        // and tab layout.
        ButterKnife.bind(this);
        Toolbar toolbar = ViewUtils.findById(this, R.id.toolbar);
        setToolbar(toolbar);
        setUpToolbarAndHomeAsUp(true, -1);
        initVie();
        initViewPager();
        // The presenter is built after the views exist because its user-info result is drawn
        // straight into them.
        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this))
                .build()
                .getUserPresenter();
        mPresenter.requestUserInfo(mUserId, UserRepository.getUserToken(this), false);

        // The format string gets two fixed parts; pagestart is sent here and pageloade later from
        // showUserInfo.
        mPageCode = String.format(getString(R.string.formatter_app_event), "profile", "container");
        WMAnalytics.trackPageLoadEvent("pagestart", mPageCode, "s");
    }

    private void initVie() {
        mAppBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mInactive = false;
    }

    /**
     * Reached only for other members: it swaps in the follow button, hides the edit button, and
     * picks the following or follow drawable from member.isFollow().
     */
    private void changeSubscribeButtonState(Member member) {
        mSubscribeBtn.setVisibility(View.VISIBLE);
        mEditprofile.setVisibility(View.GONE);
        final int resId;
        if (member.isFollow()) {
            resId = R.drawable.ic_profile_following;
        } else {
            resId = R.drawable.ic_profile_follow;
        }
        mSubscribeBtn.setBackgroundResource(resId);
    }

    /**
     * Linking the tab layout to the pager fills it with tabs from the adapter; useCustomTabs later
     * replaces them with custom views.
     */
    private void initViewPager() {
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mUserId);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Both subscribe and editprofile go to onSubscribeClick, which decides by user id whether to
     * edit the account or toggle following.
     */
    @OnClick({R.id.subscribe, R.id.editprofile, R.id.tv_to_fun, R.id.tv_to_follow})
    public void onClicked(View v) {
        switch (v.getId()) {
            // Opens the follower list for this profile with USER_TYPE_OBSERVER and false; the
            // following list below uses USER_TYPE_OBSERVABLE and true.
            case R.id.tv_to_fun:
                FollowerActivity.show(this,
                        mUserId,
                        UniformMembersFragment.USER_TYPE_OBSERVER,
                        false,
                        getString(R.string.text_bottom_followers));
                break;
            case R.id.tv_to_follow:
                FollowingActivity.show(this,
                        mUserId,
                        UniformMembersFragment.USER_TYPE_OBSERVABLE,
                        true,
                        getString(R.string.text_bottom_following));
                break;
            case R.id.subscribe:
            case R.id.editprofile:
                onSubscribeClick();
                break;

        }
    }

    /**
     * On the viewer's own profile (the mMember id equals the cached signed-in user id), this opens
     * account editing and stops. Otherwise a signed-in user toggles the follow and a signed-out
     * user is sent to sign in.
     */
    private void onSubscribeClick() {
        if (TextUtils.equals(mMember.getUserId(),
                UserRepository.getGlobalCachedUser(ProfileActivity.this).getUserId())) {
            EditAccountActivity.show(this);
            return;
        }
        if (UserRepository.isUserSignIn(ProfileActivity.this)) {
            // The state sent is the one before the toggle: UNSUBSCRIBE while following, SUBSCRIBE
            // while not. The local flag then flips and the button is redrawn without waiting for
            // the server.
            onSubscribe(mMember.getUserId(),
                    mMember.isFollow() ? SubscribeAction.UNSUBSCRIBE : SubscribeAction.SUBSCRIBE);
            mMember.setIsFollow(!mMember.isFollow());
            changeSubscribeButtonState(mMember);
        } else {
            Intent intent = new Intent(ProfileActivity.this, SignInActivity.class);
            startActivity(intent);
        }
    }

    private void onSubscribe(String userId, int followState) {
        mPresenter.subscribeUser(userId, followState);
    }

    /**
     * Called with the fetched member. A null or empty tab list leaves the current tabs and pages
     * as they are, while the header is still refreshed.
     */
    @Override
    public void showUserInfo(final Member user) {
        final List<Member.Tab> tabs = user.getTabs();
        if (tabs != null && !tabs.isEmpty()) {
            // Old tab fragments are taken out of the fragment manager before the adapter receives
            // the new list, so pages from the previous list do not stay attached.
            removeExistFragmentsBeforeUpdate();
            //reset tabs
            mAdapter.addData(tabs);
            useCustomTabs(tabs);
            mViewPager.setCurrentItem(0);
            mTabLayout.getTabAt(0).select();
            // Keeps every page alive: with 3 tabs the limit is 2, so from page 0 pages 1 and 2
            // stay loaded. With one tab the value 0 is below the ViewPager minimum, and ViewPager
            // uses its default of 1.
            mViewPager.setOffscreenPageLimit(tabs.size() - 1);
        }

        if (!mHasTracked) {
            WMAnalytics.trackPageLoadEvent("pageloade", mPageCode, "s");
            mHasTracked = true;
        }

        if (user != null) {
            mMember = user;
        }
        mNameTV.setText(user.getNickname());
        mTvTitleName.setText(user.getNickname());
        mIntroTV.setText(user.getSaying());
        mTvFan.setText(String.valueOf(user.getFans()));
        mTvFollow.setText(String.valueOf(user.getFollow()));
        ImageLoader.loadImage(this,
                mAvatarImg, user.getAvatar(), R.drawable.ic_placeholder_user);
        // Compares against the cached signed-in user: another member gets the follow button, and
        // the viewer's own profile gets the edit button instead.
        if (!TextUtils.equals(mMember.getUserId(),
                UserRepository.getGlobalCachedUser(ProfileActivity.this).getUserId())) {
            changeSubscribeButtonState(user);
        } else {
            mSubscribeBtn.setVisibility(View.GONE);
            mEditprofile.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A single tab hides the whole strip. Each tab gets a view inflated from widget_scroll_tab
     * whose root is cast to TextView, so that layout's root must be a TextView.
     */
    private void useCustomTabs(List<Member.Tab> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        if (tabs.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
        }
        // Clears the tabs that setupWithViewPager built from the adapter, then adds the custom
        // ones in list order.
        mTabLayout.removeAllTabs();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Member.Tab tabItem : tabs) {
            final View tabFrame = inflater.inflate(R.layout.widget_scroll_tab,
                    null);
            TextView nameTv = (TextView) tabFrame;
            nameTv.setText(tabItem.name);
            final TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(tabFrame);
            mTabLayout.addTab(tab);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void setMessageNum(Integer count) {

    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {

    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    /**
     * Removes every fragment the adapter has registered in one transaction, and commitNow runs it
     * before the adapter is refilled. With no pages yet, nothing is removed and no transaction is
     * opened.
     */
    private void removeExistFragmentsBeforeUpdate() {
        final int count = mAdapter.getCount();
        if (count == 0) {
            return;
        }
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < count; i++) {
            ft.remove(mAdapter.getRegisteredFragment(i));
        }
        ft.commitNow();
        fm.executePendingTransactions();
    }

    /**
     * Maps each tab to a fragment by its mode string; pages come from mTabs, which is empty until
     * addData runs.
     */
    private static class FragmentAdapter extends BaseFragmentStatePagerAdapter<Fragment> {
        private List<Member.Tab> mTabs;
        private String mUserId;

        public FragmentAdapter(FragmentManager fm, String userId) {
            super(fm);
            mUserId = userId;
        }

        @Override
        public Fragment getItem(int position) {
            // Mode 12 gets a videos page for the profile's user id; modes 15, 14 and 17 get pages
            // built from the tab's pathWithParameters. Any other mode yields null.
            final Member.Tab tabItem = mTabs.get(position);
            for (int index = 0; index < getCount(); index++) {
                if (TextUtils.equals(tabItem.mode, "12")) {
                    return VideosFragment.newInstance(mUserId);
                } else if (TextUtils.equals(tabItem.mode, "15")) {
                    return PostsFragment.newInstance(tabItem.pathWithParameters, "");
                } else if (TextUtils.equals(tabItem.mode, "14")) {
                    return TabSubjectFragment
                            .getInstance(false, tabItem.pathWithParameters);
                } else if (TextUtils.equals(tabItem.mode, "17")) {
                    return UserCommentFragment.newInstance(tabItem.pathWithParameters);
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return mTabs == null ? 0 : mTabs.size();
        }

        /**
         * Copies the tabs into the adapter's own list, dropping any previous ones, then tells the
         * pager the data set changed.
         */
        public void addData(List<Member.Tab> tabs) {
            if (mTabs == null) {
                mTabs = new ArrayList<>();
            }
            mTabs.clear();
            mTabs.addAll(tabs);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isInactive() {
        return mInactive;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInactive = true;
    }

    /**
     * Fades the title in as the app bar collapses: an offset of -150 with a scroll range of 300
     * gives alpha 0.5, and a fully collapsed bar gives 1.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) (Math.abs(verticalOffset) * 1.0 / maxScroll);
        mTvTitleName.setAlpha(percentage);
    }

    /**
     * Callback shape for follow requests: the same user id and follow state pair that onSubscribe
     * sends to the presenter.
     */
    public interface OnSubscribeListener {
        void onSubscribe(String userId, int followState);
    }
}
