package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView: an ImageView that pinching zooms, from one to three times its size.
 */
public class PhotoView extends AppCompatImageView {
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // This stub scales the whole view, not the image inside it, and it does
                        // not pan or zoom on a double tap, unlike PhotoView, which changes the
                        // image's matrix and supports both.
                        float scale = Math.max(1f, Math.min(3f, getScaleX() * detector.getScaleFactor()));
                        setScaleX(scale);
                        setScaleY(scale);
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}
