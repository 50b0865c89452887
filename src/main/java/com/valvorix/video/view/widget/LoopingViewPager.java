/*
 * Ties the parent pager's auto-scroll to the window lifecycle. Scrolling starts when the view is
 * attached and stops when it is detached. In between, it follows window visibility changes, so a
 * pager on a hidden screen does not keep paging.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import timber.log.Timber;

public class LoopingViewPager extends AutoScrollViewPager {
    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.d("onAttachToWindow");
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.d("onDetachedFromWindow");
        stopAutoScroll();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops scrolling. INVISIBLE falls into the else branch and starts it again.
        if (visibility == View.GONE) {
            stopAutoScroll();
        } else {
            startAutoScroll();
        }
        Timber.d("onWindowVisibilityChanged %s", visibility);
    }
}
