/*
 * Supplies a new DownloadingViewerFragment as this activity's pane through BaseActivity's
 * onCreatePane hook, and returns true from shouldInsertFragment.
 */
package com.valvorix.video.uimodule.download;

import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;

public class DownloadingViewerActivity extends BaseActivity {

    @Override
    protected Fragment onCreatePane() {
        return new DownloadingViewerFragment();
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }
}
