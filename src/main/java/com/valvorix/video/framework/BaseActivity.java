/*
 * Base activity that sets the app locale, inflates a content layout and, when a subclass asks,
 * adds one fragment from onCreatePane into R.id.root_container under the tag "single_pane". It
 * holds a toolbar whose icon and centered title view can be set by the activity or by
 * BaseFragment, and passes permission results to handlePermissionResult. While resumed it listens
 * for a close-system-dialogs broadcast and RxBus events; a CODE_HOME event loads an interstitial,
 * which onRestart shows once three minutes have passed. An exception handler registered in
 * onCreate answers by logging the device in again, and onDestroy unregisters it.
 */
package com.valvorix.video.framework;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.exceptions.ExceptionHandler;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.receiver.InnerRecevier;
import com.valvorix.video.receiver.RxbusEvent;
import com.valvorix.video.uimodule.adv.InterstitialBlockView;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.LoginParamsUtil;
import com.valvorix.video.util.StatueBarUtils;

import rx.Subscription;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Request codes that subclasses pass to requestPermissionIfNeed; the same value returns as
   * requestCode in handlePermissionResult.
   */
  public static final int REQUEST_PERMISSION_WRITE_EXTERNAL = 501;
  public static final int REQUEST_PERMISSION_CAMERA_GROUP = 502;
  public static final int REQUEST_PERMISSION_READ_EXTERNAL = 503;
  public static final int CODE_REQUEST_LOGIN = 61;
  protected ActionBar mActionBar;
  private View mDecorView;
  private TextView mTitleView;
  private Fragment mFragment;
  private Toolbar mToolbar;
  private int mTitleColor;
  private InnerRecevier mInnerReceiver;
  private Subscription mSubscription;
  private InterstitialBlockView mInterstitialBlockView;

  /**
   * Wall-clock millis of the last interstitial load. It stays 0 until loadInterstitial runs, but
   * onRestart also needs a non-null ad view, so the 0 never triggers a show on its own.
   */
  private long mStartTime;

  /**
   * Layout used in onCreate; when shouldInsertFragment is true it must contain
   * R.id.root_container, because the pane is added there.
   */
  protected int getContentViewResId() {
    return R.layout.activity_singlepane_empty;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (PackageUtils.isKubo123()) {
      LocaleHelper.setLocale(this, LocaleHelper.LOCALE_TRADITIONAL_CHINESE, true);
    } else {
      LocaleHelper.setLocale(this, LocaleHelper.localeLanguageCode(this), false);
    }
    setContentView(getContentViewResId());
    if (shouldInsertFragment()) {
      insertFragmentAllowingStateLoss(savedInstanceState);
    }
    StatueBarUtils.myStatusBar(this);
    registerExceptionHandlers();
  }

  private void strictMode() {
  }

  /**
   * The handler returns the Observable from loginDevice, built from LoginParamsUtil values, an
   * empty string and true. The user repository is fetched only when the handler runs.
   */
  private void registerExceptionHandlers() {
    ExceptionHandler.registerHandler(throwable -> {
      Timber.d("handle 403 exception %s", throwable);
      UserRepository userRepository = getAppComponent().getUserRepository();
      LoginParamsUtil util = new LoginParamsUtil(this);
      return userRepository.loginDevice(util.appId(), util.timestamp(), util.language(), util.osVersion(), util.appVersion(),
              util.deviceModel(), util.deviceId(), util.settings(), "", util.regionId(), true);
    });
  }

  /**
   * When true, onCreate builds the pane on a first start and looks up the restored one after
   * recreation.
   */
  protected abstract boolean shouldInsertFragment();

  /**
   * Called only when there is no saved state, and must not return null because its arguments are
   * read at once. Arguments it sets are kept; otherwise the intent's data and extras are used.
   */
  protected abstract Fragment onCreatePane();

  /**
   * Returns true when some permission is missing and a request was made, and false when all are
   * held. The answer comes back through onRequestPermissionsResult with the same requestCode.
   */
  public boolean requestPermissionIfNeed(int requestCode, @NonNull String[] permissions) {

    if (!hasPermissions(this, permissions)) {
      ActivityCompat.requestPermissions(this, permissions, requestCode);
      return true;
    } else {
      return false;
    }

  }

  /**
   * Returns true without checking below API 23 or when context or permissions is null. Otherwise
   * it returns false at the first permission not granted, and an empty array yields true.
   */
  public boolean hasPermissions(Context context, String[] permissions) {
    // 6.0才用动态权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && context != null && permissions != null) {
      for (String permission : permissions) {
        if (ActivityCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (grantResults.length <= 0) {
      return;
    }
    // Success requires every entry in grantResults to be granted. An empty result array
    // produces no callback at all.
    boolean granted = true;
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        granted = false;
      }
    }
    handlePermissionResult(requestCode, granted);
  }

  /**
   * Empty hook for subclasses; success is true only if no entry in grantResults was denied.
   */
  protected void handlePermissionResult(int requestCode, boolean success) {

  }

  /**
   * The data URI goes under "_uri" and then all extras are copied in, so an extra named "_uri"
   * replaces the URI. A null intent gives an empty Bundle.
   */
  public Bundle intentToFragmentArguments(Intent intent) {
    Bundle arguments = new Bundle();
    if (intent == null) {
      return arguments;
    }

    final Uri data = intent.getData();
    if (data != null) {
      arguments.putParcelable("_uri", data);
    }

    final Bundle extras = intent.getExtras();
    if (extras != null) {
      arguments.putAll(intent.getExtras());
    }

    return arguments;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mDecorView != null) {
      mDecorView.setOnSystemUiVisibilityChangeListener(null);
    }
    ExceptionHandler.unregisterHandler();
  }

  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  public void setToolbar(Toolbar toolbar) {
    this.mToolbar = toolbar;
  }

  /**
   * Uses the toolbar given to setToolbar, or else looks up R.id.toolbar, so it needs one of the
   * two. A resId of -1 picks the default back arrow. It hides the built-in title so the custom
   * view from setToolbarTitle is the one that shows.
   */
  public ActionBar setUpToolbarAndHomeAsUp(boolean up, int resId) {
    if (mToolbar == null) {
      mToolbar = findViewById(com.valvorix.video.R.id.toolbar);
    }
    if (resId == -1) {
      mToolbar.setNavigationIcon(com.valvorix.video.R.drawable.ic_vector_arrow_back_black);
    } else {
      mToolbar.setNavigationIcon(resId);
    }
    setSupportActionBar(mToolbar);
    mActionBar = getSupportActionBar();
    mActionBar.setDisplayHomeAsUpEnabled(up);
    mActionBar.setDisplayShowTitleEnabled(false);
    return mActionBar;
  }

  /**
   * A null drawable keeps the current icon. Unlike the resource-id overload, this leaves the
   * built-in title on and does not set mActionBar.
   */
  public void setUpToolbarAndHomeAsUp(boolean up, Drawable navigationDrawable) {
    if (mToolbar == null) {
      mToolbar = findViewById(com.valvorix.video.R.id.toolbar);
    }
    if (navigationDrawable != null) {
      int padding = getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
      navigationDrawable.setBounds(padding, padding, padding, padding);
      mToolbar.setNavigationIcon(navigationDrawable);
    }
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(up);
  }

  /**
   * Only the title view that exists now is recolored; a view made later by setToolbarTitle starts
   * from the TextAppearance_Title style.
   */
  public void setToolbarTitleColor(int titleColor) {
    this.mTitleColor = titleColor;
    if (mTitleView != null) {
      mTitleView.setTextColor(titleColor);
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  public void setToolbarTitle(CharSequence title, int position) {
    if (mToolbar == null) {
      return;
    }
    if (TextUtils.isEmpty(title) && mTitleView != null) {
      mTitleView.setText("");
      return;
    }
    if (mTitleView != null) {
      mToolbar.removeView(mTitleView);
    }
    mTitleView = new TextView(this);
    mTitleView.setSingleLine(true);
    mTitleView.setEllipsize(TextUtils.TruncateAt.END);
    CompatUtil.setTextApperance(mTitleView, R.style.TextAppearance_Title);
    Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = position;
    mToolbar.addView(mTitleView, params);
    mTitleView.setText(title);
  }

  /**
   * EXTRA_TITLE is shown only if a toolbar was already set, since setToolbarTitle returns early
   * when mToolbar is null.
   */
  private void insertFragmentAllowingStateLoss(@Nullable Bundle savedInstanceState) {
    if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
      setToolbarTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE), Gravity.CENTER);
    }
    // After recreation the fragment manager restores the pane itself, so adding it again would
    // duplicate it.
    if (savedInstanceState == null) {
      mFragment = onCreatePane();
      Timber.d("arguments of fragment %s", mFragment.getArguments());
      if (mFragment.getArguments() == null) {
        mFragment.setArguments(intentToFragmentArguments(getIntent()));
      }
      getSupportFragmentManager().beginTransaction()
              .add(R.id.root_container, mFragment, "single_pane")
              .commitAllowingStateLoss();
    } else {
      mFragment = getSupportFragmentManager().findFragmentByTag("single_pane");
    }
  }

  public Fragment getFragment() {
    return mFragment;
  }

  public ApplicationComponent getAppComponent() {
    return WatchMeApplication.getInstance().getApplicationComponent();
  }

  public boolean isLandscape() {
    Configuration mConfiguration = getResources().getConfiguration();
    int ori = mConfiguration.orientation; //获取屏幕方向
    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
      return true;
    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
      return false;
    } else {
      return false;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result for request code 10 that arrives with no data Intent shows the cancel-share toast.
    if (requestCode == 10 && data == null) {
      Toast.makeText(this, getString(R.string.text_cancel_share), Toast.LENGTH_SHORT).show();
    }
  }

  public void setActivityToolbarTitle(String title) {
    if (mToolbar != null) {
      mToolbar.setTitle(title);
    }
  }

  /**
   * The receiver and the subscription are created on each resume and released in onPause, so they
   * live only while the activity is resumed.
   */
  @Override
  protected void onResume() {
    super.onResume();
    registerOnHomeKeyRecever();
    mSubscription = RxBus.getInstance().toObserverable(RxbusEvent.class).subscribe(rxbusEvent -> {
      if (rxbusEvent.getEventCode() == RxbusEvent.CODE_HOME) {
        loadInterstitial();
      }
      LogUtils.LOGD("onKeyDown", "home 键收到");
    });
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    long nowTime = getCurrentTime();
    // Example: a load at t=0 followed by a restart at t=200000 shows the cached ad, because 200000
    // >= 180000. A restart at t=120000 does not.
    if (mInterstitialBlockView != null && nowTime - mStartTime >= 180000) {
      mInterstitialBlockView.showCache();
      mInterstitialBlockView.clearCache();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mInnerReceiver != null) {
      unregisterReceiver(mInnerReceiver);
    }
    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
      mSubscription.unsubscribe();
    }
  }

  /**
   * A new receiver is created on every call, so each call must be matched by the unregister in
   * onPause.
   */
  protected void registerOnHomeKeyRecever() {
    mInnerReceiver = new InnerRecevier();
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    registerReceiver(mInnerReceiver, intentFilter);
  }

  /**
   * Creates the ad view lazily, starts a load and records the time that onRestart compares
   * against.
   */
  private void loadInterstitial() {
    if (mInterstitialBlockView == null) {
      initIntertitial();
    }
    mInterstitialBlockView.setInterstitialCallBack(null);
    mInterstitialBlockView.loadAdv();
    mInterstitialBlockView.stop();
    mStartTime = getCurrentTime();
  }

  private long getCurrentTime() {
    return System.currentTimeMillis();
  }

  /**
   * Overrides must set mInterstitialBlockView, because loadInterstitial uses it straight after
   * this call.
   */
  protected void initIntertitial() {
    mInterstitialBlockView = new InterstitialBlockView(BaseActivity.this, AdConfig.getConfigOption(this, AdConfig.AdLocal.BACKGROUND), -1);
  }
}
