package com.valvorix.video.uimodule.welcome;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserViewComponent;
import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Version;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.util.Constants;
import com.valvorix.video.util.LoginParamsUtil;
import com.valvorix.video.util.PreferenceUtils;

/**
 * The launcher: logs the device in, loads the ad config and checks for a new version, shows the
 * marketing poster when there is one, then opens the onboarding on the first run or the main
 * screen.
 */
public class WelcomeActivity extends BaseActivity implements AppInitContract.View {

    /**
     * How long the marketing poster stays before the app goes on to the main screen.
     */
    private static final long POSTER_DURATION = 3000;

    private ProgressBar mProgressBar;
    private ImageView mPosterView;
    private View mSkipView;

    private AppInitPresenter mPresenter;

    private boolean mNavigated;

    private final Runnable mLeavePoster = () -> navigateToMain(null, false);

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = findViewById(R.id.progress_circular);
        mPosterView = findViewById(R.id.iv_poster);
        mSkipView = findViewById(R.id.tv_skip);
        mPosterView.setOnClickListener(v -> mPresenter.requestOpenMarketingPage());
        mSkipView.setOnClickListener(v -> navigateToMain(null, false));

        mPresenter = DaggerUserViewComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build().getUserPresenter();

        mPresenter.loadAdConfig();
        mPresenter.requestNewVersion();
        // requestLogin hands its arguments on to UserRepository.loginDevice in another order; they
        // arrive there as in BaseActivity's silent re-login (appid, timestamp, lang, osver, ...).
        LoginParamsUtil util = new LoginParamsUtil(this);
        mPresenter.requestLogin(util.deviceId(), util.timestamp(), util.language(), util.osVersion(),
                util.appVersion(), util.deviceModel(), util.appId(), util.settings(), util.regionId());
    }

    @Override
    protected void onDestroy() {
        mPosterView.removeCallbacks(mLeavePoster);
        mPresenter.onUnsubscribe();
        super.onDestroy();
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void showLoginSuccess(@Nullable Version version) {
        if (version == null) {
            navigateToMain(null, false);
        } else {
            navigateToMain(version.url, version.force == 1);
        }
    }

    /**
     * The server can't be reached: the main screen opens on what is stored on the device.
     */
    @Override
    public void showOfflineCache() {
        navigateToMain(null, false);
    }

    @Override
    public void showMarketingPage(String url) {
        mPosterView.removeCallbacks(mLeavePoster);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app can open the link; go on to the main screen.
        }
        navigateToMain(null, false);
    }

    @Override
    public void showMarketingPoster(String posterPath) {
        mPosterView.setVisibility(View.VISIBLE);
        mSkipView.setVisibility(View.VISIBLE);
        Glide.with(this).load(posterPath).into(mPosterView);
        mPosterView.postDelayed(mLeavePoster, POSTER_DURATION);
    }

    @Override
    public void navigateToMain(String updateUrl, boolean forceUpdate) {
        if (mNavigated) {
            return;
        }
        mNavigated = true;
        Bundle extras = getIntent().getExtras();
        if (PreferenceUtils.getBoolean(this, Constants.IS_OLD_ENTER)) {
            MainActivity.show(this, updateUrl, forceUpdate, extras);
        } else {
            SwipActivity.show(this, updateUrl, forceUpdate, extras);
        }
        finish();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAudit() {
        navigateToMain(null, false);
    }

    /**
     * The login failed (null: no network): the app goes on with what is stored on the device.
     */
    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        Toast.makeText(this, R.string.message_error_offline, Toast.LENGTH_SHORT).show();
        showOfflineCache();
    }

    @Override
    public boolean isInactive() {
        return isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
