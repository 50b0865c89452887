/*
 * Configures the base downloads viewer for samples: a sample item layout, a sample screen layout
 * and horizontal orientation.
 */
package com.valvorix.video.uimodule;

import com.valvorix.video.R;
import com.valvorix.video.uimodule.download.DownloadsViewerFragment;

public class SampleDownloadsViewerFragment extends DownloadsViewerFragment {
    @Override
    protected DownloadsAdapter getAdapter() {
        return new DownloadsAdapter(R.layout.list_item_sample_downloaded, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample_downloadviewer;
    }

    @Override
    protected boolean isVertical() {
        // False selects a horizontal list instead of a vertical one.
        return false;
    }
}
