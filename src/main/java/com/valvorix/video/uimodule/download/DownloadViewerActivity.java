/*
 * Hosts DownloadsViewerFragment as the single pane. BaseActivity asks for the pane through
 * onCreatePane, and the fragment is kept so that back presses reach it first. The static helpers
 * start the screen either plainly or for a result with the caller's request code.
 */
package com.valvorix.video.uimodule.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadViewerActivity extends BaseActivity {

    private DownloadsViewerFragment mDownloadsViewerFragment;

    public static void showDownloadViewer(Context context) {
        Intent intent = new Intent(context, DownloadViewerActivity.class);
        context.startActivity(intent);
    }

    public static void showDownloadViewerForResult(Activity activity, int request) {
        Intent intent = new Intent(activity, DownloadViewerActivity.class);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected Fragment onCreatePane() {
        // The reference stays null until the pane is created, which is why onBackPressed checks it
        // before use.
        mDownloadsViewerFragment = DownloadsViewerFragment.newInstance();
        return mDownloadsViewerFragment;
    }

    @Override
    public void onBackPressed() {
        // When the fragment consumes the back press by returning true, the activity stays open;
        // otherwise default back handling runs.
        if (mDownloadsViewerFragment != null
                && mDownloadsViewerFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }
}
