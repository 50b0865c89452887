/*
 * Slides the attached view up out of its place while vertical nested content scrolls one way, and
 * back to rest when it scrolls the other way. It also returns the view to rest about one second
 * after a nested scroll stops. onStartNestedScroll accepts only vertical scrolls, which gates the
 * other two callbacks.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.valvorix.video.util.LogUtils;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior<View> {

    private final static String TAG = "ScrollingFABBehavior";


    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create the behavior from a
     * layout attribute; both arguments are unused.
     */
    public ScrollingFABBehavior(Context context,
                                      AttributeSet attrs) {
    }

    /**
     * Created on the first stopped scroll, on the thread running the callbacks, and kept for later
     * delayed resets.
     */
    Handler mHandler;

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
                                   final View child,
                                   View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The reset runs 1000 ms later, so a view hidden by scrolling reappears a second after the
        // scroll ends.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                child.animate()
                        .translationY(0)
                        .setInterpolator(new LinearInterpolator())
                        .start();
                LogUtils.LOGD("FabAnim", "startHandler()");
            }
        }, 1000); // 1 secs
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               View child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);

        if (dyConsumed > 0) {
            LogUtils.LOGD("Scrolling", "Up");

            // A positive consumed dy moves the view up by its height plus its top margin: height
            // 56 and margin 16 give translationY -72. A dy of zero leaves the view as it is.
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int fabTopMargin = lp.topMargin;
            child.animate()
                    .translationY(-child.getHeight() - fabTopMargin)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        } else if (dyConsumed < 0) {
            LogUtils.LOGD("Scrolling", "down");
            child.animate()
                    .translationY(0)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        if (mHandler != null) {
            mHandler.removeMessages(0);
            LogUtils.LOGD("Scrolling", "stopHandler()");
        }
        // True only when the axes equal the vertical flag exactly, so a scroll reporting both axes
        // is not followed.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }



}
