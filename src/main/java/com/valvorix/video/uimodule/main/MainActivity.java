package com.valvorix.video.uimodule.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvorix.video.R;
import com.valvorix.video.background.UpdateService;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.newdiscover.TabNewDiscoverFragment;
import com.valvorix.video.uimodule.subscribe.TabSubscriptionContainerFragment;
import com.valvorix.video.uimodule.topics.TabTopicFragment;

/**
 * The main screen: the app's tabs over a bottom navigation bar, one fragment per tab, kept while
 * the user switches. It also prompts for the update found at the start.
 */
public class MainActivity extends BaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    private static final String EXTRA_UPDATE_URL = "com.valvorix.video.URL";
    private static final String EXTRA_FORCE_UPDATE = "com.valvorix.video.FORCE";

    private Fragment mCurrentTab;

    /**
     * The same keys as SwipActivity.show, so the extras it forwards carry the update on.
     */
    public static void show(Context context, String updateUrl, boolean forceUpdate, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_UPDATE_URL, updateUrl);
        intent.putExtra(EXTRA_FORCE_UPDATE, forceUpdate);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // The store-review (audit) region of the MePhim build shows no discover tab.
        navigation.getMenu().findItem(R.id.tab_discover).setVisible(!PackageUtils.hideDiscover(this));
        if (savedInstanceState == null) {
            selectTab(R.id.tab_home);
            showUpdate(getIntent().getStringExtra(EXTRA_UPDATE_URL),
                    getIntent().getBooleanExtra(EXTRA_FORCE_UPDATE, false));
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.main_container && !fragment.isHidden()) {
                    mCurrentTab = fragment;
                }
            }
        }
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
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return selectTab(item.getItemId());
    }

    /**
     * Shows the tab's fragment, created on its first selection and hidden, not removed, when
     * another tab is chosen.
     */
    private boolean selectTab(int tabId) {
        // VideosWebView finds the home tab by this tag
        String tag = tabId == R.id.tab_home ? "Home_MainFragment" : String.valueOf(tabId);
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrentTab != null) {
            transaction.hide(mCurrentTab);
        }
        if (fragment == null) {
            fragment = createTab(tabId);
            if (fragment == null) {
                return false;
            }
            transaction.add(R.id.main_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = fragment;
        return true;
    }

    /**
     * One case a tab of menu/main_tabs; the topics, discover/subscription and me tabs join here.
     */
    @Nullable
    private Fragment createTab(int tabId) {
        if (tabId == R.id.tab_home) {
            return MainFragment.getInstance();
        }
        if (tabId == R.id.tab_topic) {
            return new TabTopicFragment();
        }
        if (tabId == R.id.tab_discover) {
            return new TabNewDiscoverFragment();
        }
        if (tabId == R.id.tab_subscription) {
            return new TabSubscriptionContainerFragment();
        }
        if (tabId == R.id.tab_me) {
            return new MeFragment();
        }
        return null;
    }

    /**
     * A forced update leaves no way on but the update: the dialog can't be dismissed, and the
     * screen closes once the download has started.
     */
    private void showUpdate(String updateUrl, boolean forceUpdate) {
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.message_new_version)
                .setCancelable(!forceUpdate)
                .setPositiveButton(R.string.text_update, (dialog, which) -> {
                    // Started, the update service outlives this screen until the package is in.
                    UpdateService.start(this);
                    UpdateService.bind(getApplicationContext(), new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            ((UpdateService.UpdateBinder) service).prepareDownload(updateUrl);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    });
                    if (forceUpdate) {
                        finish();
                    }
                });
        if (!forceUpdate) {
            builder.setNegativeButton(R.string.text_later, null);
        }
        builder.show();
    }
}
