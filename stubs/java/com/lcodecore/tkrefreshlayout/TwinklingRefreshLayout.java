package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for TwinklingRefreshLayout of tkrefreshlayout: hosts one scrolling child. Pulling down
 * where the child is at its top refreshes, pulling up where it is at its end loads more; the
 * listener is told, and the header (or footer) shows until finishRefreshing (finishLoadmore).
 * startRefresh slides the header in first: the listener hears onRefresh once it is out, and not
 * at all when the refresh has been finished by then.
 * The header and footer are views of the classes set with setDefaultHeader/setDefaultFooter.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static String sHeaderClassName;
    private static String sFooterClassName;
    private static final long HEADER_SLIDE_MILLIS = 300;

    private final int mTouchSlop;
    private final float mRefreshDistance;
    private View mHeaderView;
    private View mFooterView;
    private RefreshListenerAdapter mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private int mPullDirection;
    private final Runnable mRefreshAfterSlide = this::refresh;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public static void setDefaultHeader(String className) {
        sHeaderClassName = className;
    }

    public static void setDefaultFooter(String className) {
        sFooterClassName = className;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated child so that they are drawn over it.
        mHeaderView = addIndicator(sHeaderClassName, Gravity.TOP);
        mFooterView = addIndicator(sFooterClassName, Gravity.BOTTOM);
    }

    private View addIndicator(String className, int gravity) {
        if (className == null) {
            return null;
        }
        try {
            View view = (View) Class.forName(className).getConstructor(Context.class)
                    .newInstance(getContext());
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + className, e);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        // Refreshing from here on, so a listener that starts a refresh again is not called back.
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownReleasing(this, 1f);
        }
        setIndicatorVisible(mHeaderView, true);
        postDelayed(mRefreshAfterSlide, HEADER_SLIDE_MILLIS);
    }

    private void refresh() {
        mRefreshing = true;
        setIndicatorVisible(mHeaderView, true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        mLoadingMore = true;
        setIndicatorVisible(mFooterView, true);
        if (mRefreshListener != null) {
            mRefreshListener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        removeCallbacks(mRefreshAfterSlide);
        mRefreshing = false;
        setIndicatorVisible(mHeaderView, false);
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        setIndicatorVisible(mFooterView, false);
    }

    private static void setIndicatorVisible(View indicator, boolean visible) {
        if (indicator != null) {
            // The header and footer only switch between shown and gone here, while in the library
            // they grow with the finger as it pulls and slide back when the refresh or load
            // finishes.
            indicator.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (child == null || mRefreshing || mLoadingMore) {
                    break;
                }
                if (dy > mTouchSlop && mEnableRefresh && !child.canScrollVertically(-1)) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && !child.canScrollVertically(1)) {
                    mPullDirection = -1;
                }
                break;
        }
        return mPullDirection != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Listeners hear of a pull only once it is let go. The library also reports the pull while
        // the finger moves (onPullingDown, onPullingUp), which this stub never does.
        if (mPullDirection == 0 || (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)) {
            return mPullDirection != 0 || super.onTouchEvent(ev);
        }
        float fraction = Math.abs(ev.getY() - mDownY) / mRefreshDistance;
        int direction = mPullDirection;
        mPullDirection = 0;
        if (action == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        if (direction > 0) {
            if (mRefreshListener != null) {
                mRefreshListener.onPullDownReleasing(this, fraction);
            }
            if (fraction >= 1f) {
                refresh();
            }
        } else {
            if (mRefreshListener != null) {
                mRefreshListener.onPullUpReleasing(this, fraction);
            }
            if (fraction >= 1f) {
                loadMore();
            }
        }
        return true;
    }
}
