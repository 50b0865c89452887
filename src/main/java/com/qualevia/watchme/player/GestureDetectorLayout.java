/*
 * A FrameLayout that turns touch gestures into horizontal drags, vertical drags on the left or
 * right half of the screen, taps, double taps and cancellations for a registered listener. Touch
 * events go to a GestureDetectorCompat whose callback, GestureInterpretingListener, classifies
 * scrolls and flings and forwards them. Flags held for each gesture stop a horizontal gesture from
 * switching to vertical or the reverse, and they keep taps from being reported during a scroll or
 * fling. The layout resets these flags on every up or cancel event. Nothing is detected until a
 * non-null listener is set.
 */
package com.qualevia.watchme.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;

import com.jaldevex.me.commons.util.DensityUtil;

public class GestureDetectorLayout extends FrameLayout {

    private GestureInterpretingListener mListener;
    private GestureDetectorCompat mDetectorCompat;
    private final Context mContext;

    public GestureDetectorLayout(Context context) {
        this(context, null);
    }

    public GestureDetectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureDetectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        boolean result = false;
        if (mDetectorCompat != null) {
            result = mDetectorCompat.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Claiming ACTION_DOWN is what keeps the rest of the gesture coming to this view;
            // returning false there would stop later move and up events.
            case MotionEvent.ACTION_DOWN:
                result = true;
                break;
            case MotionEvent.ACTION_UP:
            // The detector sees the up event first, so a fling reported on that event is delivered
            // before the flags are reset.
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }
        return result;
    }

    private void cancel() {
        if (mListener != null) {
            mListener.cancel();
        }
    }

    /**
     * The interpreter is created only for the first non-null listener and is reused after that;
     * each call builds a new detector around it.
     */
    public void setOnGestureInterpretedListener(OnGestureInterpretedListener listener) {
        if (listener == null) return;
        if (mListener == null) {
            mListener = new GestureInterpretingListener(mContext, listener);
        }
        mDetectorCompat = new GestureDetectorCompat(mContext, mListener);
    }

    public void setScrollToggle(boolean isOn) {
        if (mListener != null) {
            mListener.setScrollToggle(isOn);
        }
    }

    public interface OnGestureInterpretedListener {
        public void onScrollHorizontally(float xPercent);

        public void onScrollVertically(boolean isLeft, float percent);

        public void onTapUp();

        public void onDoubleTap();

        public void onCanceled();
    }

    public static class OnSimpleGestureInterpretedListener implements OnGestureInterpretedListener {

        @Override
        public void onScrollHorizontally(float xPercent) {
        }

        @Override
        public void onScrollVertically(boolean isLeft, float percent) {
        }

        @Override
        public void onTapUp() {
        }

        @Override
        public void onDoubleTap() {
        }

        @Override
        public void onCanceled() {
        }

    }

    public static class GestureInterpretingListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * getScaledTouchSlop returns an int, so the division by 4 truncates before widening to
         * float; a slop of 10 gives 2.0.
         */
        private static final float SCROLL_THRESHOLD =
                new ViewConfiguration().getScaledTouchSlop() / 4;
        private final OnGestureInterpretedListener mListener;
        private boolean mIsScrolling, mIsFling, mSlideHorizontally, mSlideVertically;
        private boolean mToggleOn = true;
        private final float mScreenWidth;
        private final float mScreenHeight;
        private float mMinFlingVelocity;

        public GestureInterpretingListener(Context context, OnGestureInterpretedListener listener) {
            mListener = listener;
            mScreenWidth = DensityUtil.getWidthInPx(context);
            mScreenHeight = DensityUtil.getHeightInPx(context);

            mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap is reported only when no scroll or fling flag is set. Otherwise the flags are
            // reset and the listener is told the gesture was canceled.
            if (!mIsFling && !mIsScrolling) {
                if (mListener != null) {
                    mListener.onTapUp();
                    return true;
                }
                return false;
            }

            cancel();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!mIsFling && !mIsScrolling) {
                if (mListener != null) {
                    mListener.onDoubleTap();
                    return true;
                }
                return false;
            }

            cancel();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // With the toggle off, scrolls are consumed without setting any state or notifying the
            // listener, while flings are still interpreted.
            if (!mToggleOn) return true;
            mIsScrolling = true;
            if (e1 == null || e2 == null) return false;
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();

            // The direction is chosen from the total movement since the down event. The threshold
            // checks use distanceX and distanceY, the movement since the previous scroll callback,
            // which is positive when moving left or up. The listener receives that pixel distance,
            // not a fraction of the screen.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(distanceX) > SCROLL_THRESHOLD) {
                    scrollHorizontally(distanceX);
                }
            } else { // vertically
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    // A drag starting at or right of the horizontal midpoint reports isLeft false;
                    // on a 1080-pixel-wide screen, a start at x = 540 counts as right.
                    if (MotionEventCompat.getX(e1, 0) >= mScreenWidth / 2.0f) {
                        if (Math.abs(distanceY) > SCROLL_THRESHOLD) {
                            scrollVertically(false, distanceY);
                        }
                    } else {
                        if (Math.abs(distanceY) > SCROLL_THRESHOLD) {
                            scrollVertically(true, distanceY);
                        }
                    }
                }
            }

            return true;
        }

        private void scrollHorizontally(float percent) {
            // Once a vertical drag has started, horizontal reports are dropped until cancel clears
            // the flags, and scrollVertically applies the same rule the other way.
            if (mListener == null || mSlideVertically) return;
            mSlideHorizontally = true;
            mListener.onScrollHorizontally(percent);
        }

        private void scrollVertically(boolean isLeft, float percent) {
            if (mListener == null || mSlideHorizontally) return;
            mSlideVertically = true;
            mListener.onScrollVertically(isLeft, percent);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mIsFling = true;
            if (e1 == null || e2 == null) return false;
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();

            boolean isRight;
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SCROLL_THRESHOLD && Math.abs(velocityX) > mMinFlingVelocity) {
                    // Flings report the total displacement as a fraction of screen width; a
                    // 540-pixel swipe to the right on a 1080-pixel screen gives 0.5.
                    scrollHorizontally(diffX / mScreenWidth);
                }
            } else { // vertically
                if (Math.abs(diffY) > SCROLL_THRESHOLD && Math.abs(velocityY) > mMinFlingVelocity) {
                    isRight = e1.getX() > mScreenWidth / 2.0f;
                    // Vertical flings pass the total displacement as a fraction of screen height,
                    // which is positive when moving down.
                    scrollVertically(!isRight, diffY / mScreenHeight);
                }
            }

            return true;
        }

        private void cancel() {
            mSlideVertically = false;
            mSlideHorizontally = false;
            mIsFling = false;
            mIsScrolling = false;
            if (mListener != null) {
                mListener.onCanceled();
            }
        }

        void setScrollToggle(boolean isOn) {
            mToggleOn = isOn;
        }
    }
}
