/*
 * Slides the child view off screen when nested content scrolls up and slides it back when the
 * content scrolls down. CoordinatorLayout calls onStartNestedScroll to accept vertical scrolls,
 * then calls onNestedScroll with the consumed distances, and those distances choose animateOut or
 * animateIn. The mIsAnimatingOut flag is set and cleared by the exit animation's listener. It
 * keeps repeated scroll events from restarting the exit, while the view's visibility records
 * whether it is currently hidden.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior {
    /**
     * One shared interpolator instance serves both the exit and the return animations.
     */
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    //新建一个变量来控制FAB是否已经在做退出动画
    private boolean mIsAnimatingOut = false;

    /*
     * 在XML中引用Behavior时使用这个构造器。
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }

    /*
     * 这个方法当CoordinatorLayout试着开始嵌套滚动，
     * 你必须指定它你是否是嵌套滚动父，
     * 注意这个方法必须返回boolean值。
     *
     * nestedScrollAxes表示嵌套滚动普通的方向：
     * ViewCompat.SCROLL_AXIS_HORIZONTAL or ViewCompat.SCROLL_AXIS_VERTICAL.
     *
     * 在我们简单实现中，我们只关心竖直方向的滚动。
     * 如果Coordinator确实开始了竖直方向滚动，就返回true
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild,
                        target, nestedScrollAxes);
    }

    /*
     * 这个方法在每次子view消费过滚动事件之后会被调用，
     * 这里，我们只关心使用过的竖直方向的滚动信息。
     * 如果有竖直方向的滚动，我们就试着更新FAB view。
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed,
                dyConsumed, dxUnconsumed, dyUnconsumed);

        // A positive dyConsumed hides the view. The flag check stops later scroll events from
        // starting a new exit while one runs, and the visibility check skips a view that is
        // already hidden. A negative dyConsumed shows only a view that is not VISIBLE, which is
        // the state onAnimationEnd leaves it in.
        if (dyConsumed > 0 && !this.mIsAnimatingOut && child.getVisibility() == View.VISIBLE) {
            // 用户在上滑所以隐藏FAB
            animateOut(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // 用户在下滑，所以显示FAB
            animateIn(child);
        }
    }

    // 和animateIn(View view)相似的一个方法，移除FAB出屏幕
    private void animateOut(final View view) {
        // Moves the view down by its height plus its bottom margin, so the margin gap is covered
        // too: a view 56 px tall with a 16 px margin moves 72 px.
        ViewCompat.animate(view).translationY(view.getHeight() + getMarginBottom(view))
                .setInterpolator(INTERPOLATOR).withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        ScrollAwareFABBehavior.this.mIsAnimatingOut = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        ScrollAwareFABBehavior.this.mIsAnimatingOut = false;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        ScrollAwareFABBehavior.this.mIsAnimatingOut = false;
                        // Marking the view INVISIBLE at the end is what lets onNestedScroll later
                        // call animateIn; a cancelled exit leaves the view VISIBLE.
                        view.setVisibility(View.INVISIBLE);
                    }
                }).start();
    }

    /*
     * 与animateOut(final View view)相反，
     * 这个方法是要将FAB返回到原位，通过更新翻译动画，来实现FAB退入屏幕
     */
    public void animateIn(View view) {
        view.setVisibility(View.VISIBLE);
        // The listener must be cleared here, because the exit listener would otherwise still be
        // attached and would hide the view again when this slide ends.
        ViewCompat.animate(view).translationY(0)
                .setInterpolator(INTERPOLATOR).withLayer().setListener(null)
                .start();

    }

    /**
     * Returns the bottom margin, or 0 when the layout params carry no margins.
     */
    private int getMarginBottom(View v) {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }

    public boolean getAnimationOut() {
        return mIsAnimatingOut;
    }
}
