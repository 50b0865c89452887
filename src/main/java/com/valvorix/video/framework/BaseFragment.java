/*
 * Fragment base with toolbar, permission, analytics and transaction helpers. The activity-toolbar
 * helpers forward to the host BaseActivity found by getBaseActivity. The standalone helpers use a
 * standalone_toolbar inside the fragment's own layout. Permission requests use the fragment's
 * requestPermissions, and the final onRequestPermissionsResult reduces the grant array to one flag
 * for handlePermissionResult. mContext is set in onAttach and used by the analytics, toast,
 * string-title and orientation helpers, so those need the fragment attached.
 */
package com.valvorix.video.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ActivityComponent;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerActivityComponent;
import com.valvorix.video.di.module.ActivityModule;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.analytics.WMAnalytics;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

  protected Toolbar mStandaloneToolbar;
  protected Context mContext;
  private TextView mStandAloneTitleView;
  /**
   * Set by the first page-loaded report, so success or failure is sent at most once per fragment
   * instance.
   */
  private boolean mHasTracked;

  /**
   * Passes a null tag, so the fragment cannot later be found by tag.
   */
  public static void showInContainerAllowingStateLoss(Fragment fragment, FragmentManager
          fragmentManager, @IdRes int containerId, boolean addToBackStack) {
    showInContainerAllowingStateLoss(fragment, null, fragmentManager, containerId, addToBackStack);
  }

  /**
   * Adds the fragment on top of whatever is in containerId, with bottom-sheet slide animations.
   * When addToBackStack is true it pushes an unnamed entry that back pops. The commit runs later
   * and does not throw after state is saved.
   */
  public static void showInContainerAllowingStateLoss(Fragment fragment, String tag, FragmentManager
          fragmentManager, @IdRes int containerId, boolean addToBackStack) {

    FragmentTransaction transaction = fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.bottom_sheet_slide_out)
            .add(containerId, fragment, tag);

    if (addToBackStack) {
      transaction.addToBackStack(null);
    }
    transaction.commitAllowingStateLoss();
  }

  /**
   * The commit runs synchronously, so the fragment is attached on return; commitNow does not allow
   * back-stack entries.
   */
  public static void showInContainerAllowingStateLossNow(Fragment fragment, String tag, FragmentManager
          fragmentManager, @IdRes int containerId) {
    FragmentTransaction transaction = fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.bottom_sheet_slide_out)
            .add(containerId, fragment, tag);

    transaction.commitNowAllowingStateLoss();
  }

  /**
   * Hands the layout's R.id.toolbar to the activity and uses the default back arrow (-1). It needs
   * a BaseActivity host.
   */
  public ActionBar setupToolbar(View root, boolean homeAsUpEnabled) {
    final BaseActivity activity = getBaseActivity();
    activity.setToolbar((Toolbar) root.findViewById(com.valvorix.video.R.id.toolbar));
    return activity.setUpToolbarAndHomeAsUp(homeAsUpEnabled, -1);
  }

  public ActionBar setupToolbar(View root, boolean homeAsUpEnabled, @DrawableRes int resId) {
    final BaseActivity activity = getBaseActivity();
    activity.setToolbar((Toolbar) root.findViewById(com.valvorix.video.R.id.toolbar));
    return activity.setUpToolbarAndHomeAsUp(homeAsUpEnabled, resId);
  }

  public void setupToolbar(View root, boolean homeAsUpEnabled, Drawable navigationDrawable) {
    final BaseActivity activity = getBaseActivity();
    activity.setToolbar((Toolbar) root.findViewById(com.valvorix.video.R.id.toolbar));
    activity.setUpToolbarAndHomeAsUp(homeAsUpEnabled, navigationDrawable);
  }

  /**
   * align is a Gravity value; the title appears only if the activity already has a toolbar.
   */
  public void setToolbarTitle(CharSequence title, int align) {
    getBaseActivity().setToolbarTitle(title, align);
  }

  public void setToolbarTitleColor(int color) {
    getBaseActivity().setToolbarTitleColor(color);
  }

  /**
   * Each call builds a new component from the application component and an ActivityModule wrapping
   * commonView.
   */
  public ActivityComponent getActivityComponent(CommonView commonView) {
    return DaggerActivityComponent.builder()
            .applicationComponent(getAppComponent())
            .activityModule(new ActivityModule(commonView))
            .build();
  }

  /**
   * Use the standalone toolbar inside the fragment layout.
   */
  public Toolbar setupStandAloneToolbar(View rootView, @DrawableRes int navigationIconResId) {
    return setupStandAloneToolbar(rootView, navigationIconResId, -1);
  }

  /**
   * Throws if rootView has no standalone_toolbar. Passing -1 skips the icon or the menu.
   * Navigation clicks go to onNavigationIconClicked, and item clicks go to onToolBarMenuClicked
   * only when a menu was inflated.
   */
  public Toolbar setupStandAloneToolbar(View rootView, @DrawableRes int navigationIconResId,
                                        @MenuRes int menuResId) {
    //check if the stand alone toolbar is in root view.
    mStandaloneToolbar = rootView.findViewById(com.valvorix.video.R.id.standalone_toolbar);
    if (mStandaloneToolbar == null) {
      throw new RuntimeException("cannot find a standalone toolbar from root view ," +
              " is the toolbar id correct");
    }
    if (navigationIconResId != -1) {
      mStandaloneToolbar.setNavigationIcon(navigationIconResId);
    }
    mStandaloneToolbar.setNavigationOnClickListener(v -> onNavigationIconClicked());
    if (menuResId != -1) {
      mStandaloneToolbar.inflateMenu(menuResId);
      mStandaloneToolbar.setOnMenuItemClickListener(this::onToolBarMenuClicked);
    }
    return mStandaloneToolbar;
  }

  /**
   * The default action finishes the host activity, and does nothing when getBaseActivity returns
   * null.
   */
  protected void onNavigationIconClicked() {

    final BaseActivity activity = getBaseActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * Unlike setToolbarTitle, the title view is created once and reused, always centered
   * horizontally. An empty title clears an existing view; with no view yet it creates an empty
   * one.
   */
  public void setStandaloneToolbarTitle(String newTitle) {
    if (mStandaloneToolbar == null) {
      return;
    }
    if (TextUtils.isEmpty(newTitle) && mStandAloneTitleView != null) {
      mStandAloneTitleView.setText("");
      return;
    }
    if (mStandAloneTitleView == null) {
      mStandAloneTitleView = new TextView(getContext());
      mStandAloneTitleView.setSingleLine(true);
      mStandAloneTitleView.setEllipsize(TextUtils.TruncateAt.END);
      CompatUtil.setTextApperance(mStandAloneTitleView, R.style.TextAppearance_Title);
      Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup
              .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_HORIZONTAL;
      mStandaloneToolbar.addView(mStandAloneTitleView, params);
    }
    mStandAloneTitleView.setText(newTitle);
  }

  public void setStandaloneToolbarTitle(@StringRes int resId) {
    setStandaloneToolbarTitle(mContext.getString(resId));
  }

  /**
   * Returning false marks the menu click as not handled; subclasses override this.
   */
  protected boolean onToolBarMenuClicked(MenuItem menuItem) {
    return false;
  }


  public ApplicationComponent getAppComponent() {
    // Requires getActivity() to be non-null, so the fragment must be attached.
    return ((WatchMeApplication) getActivity().getApplication()).getApplicationComponent();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Timber.d("onCreate");
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Timber.d("onActivityCreated");

  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    Timber.d("onViewStateRestored, bundle=" + savedInstanceState);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    Timber.d("onCreateOptionsMenu");
  }

  @Override
  public void onStart() {
    super.onStart();
    Timber.d("onStart");
  }

  @Override
  public void onPause() {
    super.onPause();
    Timber.d("onPause");
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtils.LOGI(LogUtils.makeLogTag(this.getClass().getSimpleName()), "onResume");
    // Both resume and visibility-hint changes report, and the class sent is the runtime subclass.
    trackScreenView();
  }

  public void onViewReleased() {
    super.onStop();
    Timber.d("onViewReleased");
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // This can run before onAttach, while mContext is still null, and then nothing is sent.
    trackScreenView();
  }

  protected void trackScreenView() {
    if (getUserVisibleHint() && mContext != null) {
      WMAnalytics.trackScreenView(mContext, getClass());
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Timber.d("onSaveInstanceState");
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Timber.d("onConfigureChanged");
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    Timber.d("onDestroyView");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    Timber.d("onViewReleased");
  }

  @Override public void onDetach() {
    super.onDetach();
    Timber.d("onDetach");
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = context;
    LogUtils.LOGI(LogUtils.makeLogTag(this.getClass()), "onAttach");
  }

  @Override
  public void onStop() {
    super.onStop();
    LogUtils.LOGI(LogUtils.makeLogTag(this.getClass()), "onStop");
  }


  /**
   * Only the first of this call or trackLoadedFailureEvent is reported. Failure followed by
   * success sends just "f".
   */
  protected void trackLoadedEvent(String pageId) {
    trackPageLoadedEvent(pageId, "s");
  }

  protected void trackLoadedFailureEvent(String pageId) {
    trackPageLoadedEvent(pageId, "f");
  }

  private void trackPageLoadedEvent(String pageId, String status) {
    if (!mHasTracked) {
      mHasTracked = true;
      WMAnalytics.trackPageLoadEvent("pageloade", pageId, status);
    }
  }

  /**
   * Not gated by mHasTracked, so each call sends a start event with a null status.
   */
  protected void trackLoadingStartEvent(String pageId) {
    WMAnalytics.trackPageLoadEvent("pagestart", pageId, null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10 && data == null) {
      Toast.makeText(getActivity(), getString(R.string.text_cancel_share), Toast.LENGTH_SHORT).show();
    }
  }

  public void showToast(String toastText) {
    Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
  }

  /**
   * 发起权限请求
   * 还可能不弹请求框，权限曾经授权过，权限被授权，版本小于6.0
   *
   * @return true表示弹出请求框，false表示其他情况
   */
  public boolean requestPermissionIfNeed(int requestCode, @NonNull String[] permissions) {
    final BaseActivity activity = getBaseActivity();
    // Without a BaseActivity host it asks nothing and returns false. The fragment's own
    // requestPermissions routes the answer to this fragment's onRequestPermissionsResult.
    if (activity == null || activity.hasPermissions(mContext, permissions)) {
      return false;
    } else {
      Timber.d("request permission in fragment ");
      requestPermissions(permissions, requestCode);
      return true;
    }
  }

  @CheckResult
  public BaseActivity getBaseActivity() {
    Context context = getContext();
    Timber.d("context " + getContext());

    if (context instanceof FragmentActivity) {
      return (BaseActivity) getActivity();
    }
    if (context instanceof ContextThemeWrapper &&
            ((ContextThemeWrapper) context).getBaseContext() instanceof FragmentActivity) {
      return (BaseActivity) getActivity();
    }

    return null;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Timber.d("on request permission result");
    if (grantResults.length <= 0) {
      return;
    }

    // Success here requires every requested permission to be granted.
    boolean grantedAll = true;
    // Stops at the first denial; {GRANTED, DENIED, GRANTED} gives false after the second entry.
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        grantedAll = false;
        break;
      }
    }
    handlePermissionResult(requestCode, grantedAll);
  }

  protected void handlePermissionResult(int requestCode, boolean success) {//权限请求结果
  }

  protected boolean isLandScape() {
    // Only ORIENTATION_LANDSCAPE gives true, and mContext must be set by onAttach first.
    Configuration mConfiguration = mContext.getResources().getConfiguration();
    int ori = mConfiguration.orientation; //获取屏幕方向
    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
      return true;
    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
      return false;
    } else {
      return false;
    }
  }
}
