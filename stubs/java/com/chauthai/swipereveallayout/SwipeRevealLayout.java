package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeRevealLayout: holds a secondary view (the first child, at the right edge) under
 * a main view (the last child). Dragging the main view to the left reveals the secondary view; let
 * go past half its width the layout stays open, else it closes.
 */
public class SwipeRevealLayout extends FrameLayout {
    private final int mTouchSlop;
    private boolean mLockDrag;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mDownTranslation;
    OnOpenChangedListener mOnOpenChangedListener;

    interface OnOpenChangedListener {
        void onOpenChanged(SwipeRevealLayout layout, boolean open);
    }

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to FrameLayout, and the drag edge and mode are not read, unlike the
     * library, which reads them from the layout XML.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    public void open(boolean animation) {
        setOpen(true, animation);
    }

    public void close(boolean animation) {
        setOpen(false, animation);
    }

    private void setOpen(boolean open, boolean animation) {
        View main = getMainView();
        if (main != null) {
            float target = open ? -getChildAt(0).getWidth() : 0;
            if (animation) {
                main.animate().translationX(target).start();
            } else {
                main.animate().cancel();
                main.setTranslationX(target);
            }
        }
        if (mOpen != open) {
            mOpen = open;
            if (mOnOpenChangedListener != null) {
                mOnOpenChangedListener.onOpenChanged(this, open);
            }
        }
    }

    private View getMainView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLockDrag || getMainView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownTranslation = getMainView().getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        View main = getMainView();
        int width = getChildAt(0).getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float translation = mDownTranslation + ev.getX() - mDownX;
                main.setTranslationX(Math.max(-width, Math.min(0, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Open or closed is decided only by whether the drag passed half the secondary
                // view's width, whereas the library's layout also opens or closes on a fast enough
                // fling.
                setOpen(main.getTranslationX() < -width / 2f, true);
                break;
        }
        return true;
    }
}
