/*
 * Opens the favorites collection list. The static show method first logs an analytics event under
 * the collection category and then starts this activity. The activity's single pane is a new
 * MoreCollectionsFragment handed to the base activity.
 */
package com.valvorix.video.uimodule.favorite;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.analytics.WMAnalytics;

public class MoreCollectionsActivity extends BaseActivity {

    public static void show(Context context) {
        WMAnalytics.trackWithGA(
                context,
                context.getString(R.string.ga_category_collection),
                context.getString(R.string.ga_event_collection_list),
                null
        );
        Intent intent = new Intent(context, MoreCollectionsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // A fresh fragment with no arguments bundle is built on each call.
        return MoreCollectionsFragment.newInstance();
    }
}
