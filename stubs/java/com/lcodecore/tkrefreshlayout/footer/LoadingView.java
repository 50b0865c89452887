package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for LoadingView of tkrefreshlayout: the footer a TwinklingRefreshLayout shows while it
 * loads more, a spinner.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
