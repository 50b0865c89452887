/*
 * Runs the account tab: it shows the signed-in user's nickname, saying and avatar or a sign-in
 * block, opens other screens from its entries and toolbar menu, and loads a native ad block at the
 * bottom. Its MePresenter is built through Dagger in onCreate and calls back into the view methods
 * here, such as showUserInfo, resetUserInfoView, showLoginView and setMessageNum. onResume asks
 * the presenter for fresh user info each time the tab comes back, and onDestroyView unsubscribes
 * the presenter and releases the ad block. When PackageUtils reports a pending update, the
 * fragment binds to UpdateService for its whole life and gives the service the download URL once
 * connected.
 */
package com.valvorix.video.uimodule.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.background.UpdateService;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.favorite.MoreCollectionsActivity;
import com.valvorix.video.uimodule.feedback.FeedbackActivity;
import com.valvorix.video.uimodule.history.MoreHistoriesActivity;
import com.valvorix.video.uimodule.notification.NotificationActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.profile.VideosActivity;
import com.valvorix.video.uimodule.settings.SettingActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;

import timber.log.Timber;

public class MeFragment extends BaseFragment implements UserContract.MeView {
    private static final String TAG = MeFragment.class.getSimpleName();

    @BindView(R.id.poster)
    CircleImageView mHeadIcon;
    @BindView(R.id.hello_username)
    TextView mUserName;
    @BindView(R.id.tv_say)
    TextView mTvSay;
    @BindView(R.id.ll_userinfo)
    ViewGroup mLlUserinfo;
    @BindView(R.id.ll_unsignin)
    ViewGroup mLlUnsignin;
    @BindView(R.id.tv_shareapp)
    View mTvShareapp;
    @BindView(R.id.tv_download)
    View mTvDownload;
    @BindView(R.id.ad_detailbottom)
    ViewGroup mAdDetailbottom;
    /**
     * Created again on every onCreateView call by loadAdv and released in onDestroyView.
     */
    private NativeAdBlockView mCustomNativeAdBlockView;
    @Override
    public void showError(com.valvorix.video.model.api.Error error) {

    }

    /**
     * Set in onAttach; almost every method here uses it, so they assume the fragment is attached.
     */
    private Context mContext;
    private UserContract.MePresenter mPresenter;
    private View mView;
    private CustomDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MePresenter casts the view it receives to UserContract.MeView, so this fragment, which
        // is handed to the module, must keep implementing that interface.
        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this))
                .build()
                .getMePresenter();
        // Shown and hidden only through showSharedProgress.
        mLoadingDialog = new CustomDialog(getContext());
        // The splash's version check found a newer version: the update service downloads it.
        mUpdateBound = PackageUtils.SHOULDUPDATEVERSION;
        // The flag is read once here, and onDestroy unbinds only when it was true, so bind and
        // unbind stay paired even if PackageUtils.SHOULDUPDATEVERSION changes later.
        if (mUpdateBound) {
            UpdateService.bind(mContext, mServiceConnection);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUpdateBound) {
            mContext.unbindService(mServiceConnection);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across onDestroyView and onCreateView, so inflation,
        // ButterKnife binding and toolbar setup happen once. initView and loadAdv still run on
        // every call, so a fresh ad block is made each time the view is shown again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, mView);
            setupStandAloneToolbar(mView, -1, R.menu.menu_me);
        }
        initView();
        loadAdv();
        return mView;
    }

    private void loadAdv() {
        // The ad fills mAdDetailbottom and uses the config for the user-center location as a
        // block-type ad.
        mCustomNativeAdBlockView = new NativeAdBlockView(mContext, mAdDetailbottom,
                AdConfig.getConfigOption(mContext,AdConfig.AdLocal.USERCENTER),AdModel.TYPE_BLOCK);
                mCustomNativeAdBlockView.loadAdv();
    }

    private void initView() {
        // The share entry is hidden when PackageUtils.isKubo123() is true, and the download entry
        // when PackageUtils.hideDownload says so.
        if (PackageUtils.isKubo123()) {
            mTvShareapp.setVisibility(View.GONE);
        }
        if(PackageUtils.hideDownload(mContext)){
            mTvDownload.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        if (item.getItemId() == R.id.action_notification_open) {
            handleNotifyClicked();
        }
        // The return value always comes from the superclass, even when the notification item was
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Signed-out users are sent to openProfilePage, which in MePresenter ends in showLoginView
     * because the user is not signed in.
     */
    private void handleNotifyClicked() {
        boolean signIn = UserRepository.isUserSignIn(mContext);
        if (signIn) {
            NotificationActivity.show(mContext);
        } else {
            mPresenter.openProfilePage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached member is read even when signed out; MePresenter then only resets the view,
        // and the unread-message count is asked for only when a user is signed in.
        Member member = UserRepository.getGlobalCachedUser(mContext);
        mPresenter.requestUserInfo(member.getUserId(), member.getUserToken(), true);
        if (UserRepository.isUserSignIn(mContext)) {
            mPresenter.requestMessageNum(member.getUserToken());
        }
    }



    @Override
    public boolean isInactive() {
        // The fragment counts as inactive whenever it is not added to an activity.
        return !isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's pending work before the views it would update are gone.
        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }

        if(mCustomNativeAdBlockView!=null){
            mCustomNativeAdBlockView.onActivityDestroy();
        }

    }

    @OnClick({R.id.poster, R.id.tv_signin, R.id.feedback, R.id.tv_download,
            R.id.tv_shareapp, R.id.tv_history, R.id.setting,R.id.tv_favorite})
    public void onClick(View v) {
        // The poster and the sign-in text share one path: openProfilePage shows the profile when
        // signed in and the login screen otherwise.
        switch (v.getId()) {
            case R.id.poster:
            case R.id.tv_signin:
                mPresenter.openProfilePage();
                break;
            case R.id.setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.tv_download:
                DownloadViewerActivity.showDownloadViewer(mContext);
                break;
            case R.id.feedback:
                FeedbackActivity.show(mContext);
                break;
            case R.id.tv_shareapp:
                // The share link is built here from the stored user id and passed straight to
                // onSharedUrlAvailable, so no loading dialog is shown on this path.
                onSharedUrlAvailable(buildShareUrl(UserRepository.getUserId(mContext)));
                break;
            case R.id.tv_history:
                MoreHistoriesActivity.show(mContext);
                break;

            case R.id.tv_favorite:
                // An analytics event is sent before the collections screen opens.
                WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_collection), mContext.getString(R.string.ga_event_collection_list), null);
                MoreCollectionsActivity.show(mContext);

                break;
        }
    }

    @NonNull
    public static String buildShareUrl(String userId) {
        // LinkedHashMap keeps insertion order, so query parameters reach ApiGenerator in the order
        // they are put; for user id "42" the map holds only u=42, joined to the api/package/promo
        // path on the EPG base URL.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u", userId);
        return ApiGenerator.buildFullGetUrl(params, "api/package/promo", ApiGenerator.BASE_URL_EPG);
    }

    @Override
    public void showLoginView() {
        startActivity(new Intent(mContext, SignInActivity.class));
    }

    @Override
    public void showMyVideos() {
        Member member = UserRepository.getGlobalCachedUser(mContext);
        VideosActivity.show(mContext, member.getUserId());
    }



    @Override
    public void setMessageNum(Integer num) {
        // Writes the count into the notification item's title through a format string; this relies
        // on the toolbar menu set up in onCreateView.
        mStandaloneToolbar.getMenu().findItem(R.id.action_notification_open)
                .setTitle(getString(R.string.formatter_unread_messages, num));
    }

    @Override
    public void showProfilePage() {
        Member member = UserRepository.getGlobalCachedUser(mContext);
        ProfileActivity.show(mContext, member.getUserId());
    }

    @Override
    public void resetUserInfoView() {
        // Returns the screen to the signed-out state: placeholder avatar, info block hidden,
        // sign-in block shown.
        mHeadIcon.setImageResource(R.drawable.ic_placeholder_user);
        mLlUserinfo.setVisibility(View.GONE);
        mLlUnsignin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProfileInfoPage() {
        startActivity(new Intent(mContext, EditAccountActivity.class));
    }

    @Override
    public void showSharedProgress(boolean showIndicator) {
        if (showIndicator) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onSharedUrlAvailable(String sharedUrl) {
        // A null URL comes from the failure path of MePresenter.fetchSharedUrl and opens nothing.
        if (sharedUrl != null) {
            ShareActivity.show(mContext, sharedUrl);
        }
    }

    @Override
    public void showUserInfo(Member member) {
        Timber.d("member %s ", member);
        mLlUnsignin.setVisibility(View.GONE);
        mLlUserinfo.setVisibility(View.VISIBLE);
        mUserName.setText(member.getNickname());
        mTvSay.setText(member.getSaying());
        // Glide is tied to this fragment's lifecycle, and the placeholder resource is passed for
        // the avatar.
        ImageLoader.loadImage(Glide.with(this), mHeadIcon, member.getAvatar(), R.drawable.ic_placeholder_user);
    }

    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
        // The toolbar stays fully opaque whatever the offset.
        appBarLayout.getTotalScrollRange();
        mStandaloneToolbar.setAlpha(1f);
    };


    /**
     * True only when this fragment bound UpdateService in onCreate.
     */
    private boolean mUpdateBound;

    /**
     * When the connected binder is an UpdateService.UpdateBinder, the download URL from
     * PackageUtils.PACKAGEVO is handed to it; any other binder type is ignored.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof UpdateService.UpdateBinder) {
                UpdateService.UpdateBinder binder = (UpdateService.UpdateBinder) service;
                binder.prepareDownload(PackageUtils.PACKAGEVO.getDownloadUrl());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
}
