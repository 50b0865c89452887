/*
 * Hosts the play-history list screen: BaseActivity is told to insert a fragment, and the pane it
 * inserts is a new MoreHistoriesFragment.
 */
package com.valvorix.video.uimodule.history;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.analytics.WMAnalytics;

public class MoreHistoriesActivity extends BaseActivity {

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        return MoreHistoriesFragment.newInstance();
    }

    public static void show(Context context) {
        // The history-list analytics event is sent before the intent is started, so each entry
        // through show() is counted even if the launch fails.
        WMAnalytics.trackWithGA(context,
                context.getString(R.string.ga_category_history),
                context.getString(R.string.ga_event_history_list),
                null);
        Intent intent = new Intent(context, MoreHistoriesActivity.class);
        context.startActivity(intent);
    }
}
