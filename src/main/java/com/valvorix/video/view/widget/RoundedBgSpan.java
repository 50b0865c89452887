/*
 * A rounded-background text span like RoundedBackgroundSpan, but its padding and corner radius
 * come from dimension resources. getSize reserves the text width plus one padding, and draw splits
 * that padding between the left and right of the text. The rectangle is reused across draws
 * instead of being allocated each time.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.valvorix.video.R;

public class RoundedBgSpan extends ReplacementSpan {
    /**
     * Static, so every constructor call overwrites it. All instances draw with the radius read by
     * the most recently constructed span.
     */
    private static int sRadius = 8;
    private final Context mContext;
    /**
     * The total horizontal padding, split across both sides of the text.
     */
    private int mPadding;

    private int mBackgroundColor = 0;
    private int mTextColor = 0;

    private RectF mRect = new RectF();

    public RoundedBgSpan(Context context, int bgColor, int textColor) {
        super();
        mContext = context;
        mPadding = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        sRadius = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_micro);

        mBackgroundColor = bgColor;
        mTextColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Reserves the text width plus the padding added in draw.
        return Math.round(paint.measureText(text, start, end) + mPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // Resetting the reused rectangle each call keeps earlier bounds from leaking into this
        // draw.
        mRect.set(x, top,
                x + measureText(paint, text, start, end) + mPadding , bottom);
        paint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mRect, sRadius, sRadius, paint);
        paint.setColor(mTextColor);
        // Integer division puts half the padding on the left. With an odd padding of 9, the left
        // gets 4 pixels and the right keeps 5.
        canvas.drawText(text, start, end, x + mPadding / 2, y, paint);
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
