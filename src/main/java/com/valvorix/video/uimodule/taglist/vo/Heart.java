/*
 * Each addHeart adds an ImageView at the bottom centre and animates a point from the bottom middle
 * to a random x on the top edge, through two random control points. Each frame moves and fades the
 * image, and it is removed when the animation ends. Listeners registered beforehand are attached
 * to each new animator. One Random drives both the picture choice and every path.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvorix.video.util.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floats a picture up from the bottom of this view along a Bezier curve on each addHeart. The
 * picture is Constants.ANIM_PICS[getIndex()], picked once per view.
 */
public class Heart extends RelativeLayout {

    /**
     * Animation length in milliseconds, as ValueAnimator.setDuration expects.
     */
    private static final long DURATION = 1500;
    private final Random mRandom = new Random();
    /**
     * Chosen once when the view is built, so every heart from one view uses the same picture; the
     * index always falls within ANIM_PICS.
     */
    private final int mIndex = mRandom.nextInt(Constants.ANIM_PICS.length);
    private final List<Animator.AnimatorListener> mListeners = new ArrayList<>();

    public Heart(Context context) {
        super(context);
    }

    public Heart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * The listener hears the start and end of every later heart.
     */
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        // Duplicates are skipped by equals, so one listener is never added twice to the same
        // animator.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(Constants.ANIM_PICS[mIndex]);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These rules give the image its place until the first frame, when setX and setY override
        // it.
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, params);

        // Read at call time; before layout both are 0, so every path collapses toward the
        // top-left.
        int width = getWidth();
        int height = getHeight();
        PointF start = new PointF(width / 2f, height);
        // Math.max keeps the bound at least 1, because Random.nextInt(0) throws; a zero-width view
        // always gets x = 0. For example, with width 400 and height 800 the start is (200, 800)
        // and the end is (0..399, 0).
        PointF end = new PointF(mRandom.nextInt(Math.max(width, 1)), 0);
        // The control points sit at half and a quarter of the height with random x values, so each
        // heart takes a different path.
        BezierEvaluator evaluator = new BezierEvaluator(
                new PointF(mRandom.nextInt(Math.max(width, 1)), height / 2f),
                new PointF(mRandom.nextInt(Math.max(width, 1)), height / 4f));
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            // Offsets by half the width and the full height, so the image's bottom centre rides on
            // the curve.
            heart.setX(point.x - heart.getWidth() / 2f);
            heart.setY(point.y - heart.getHeight());
            // Alpha goes from 1 at the start to 0 at the end; for example, an animated fraction of
            // 0.25 gives 0.75.
            heart.setAlpha(1 - animation.getAnimatedFraction());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the image when it finishes stops finished hearts from piling up as
                // children.
                removeView(heart);
            }
        });
        // Added after the removal listener, so external onAnimationEnd callbacks run once the
        // image has been detached.
        for (Animator.AnimatorListener listener : mListeners) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
