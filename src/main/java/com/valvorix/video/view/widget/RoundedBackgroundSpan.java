/*
 * A text span that draws its characters on a rounded, colored rectangle. getSize reserves the text
 * width plus padding on both sides, and draw fills that same width before drawing the text inset
 * by the left padding. Both methods measure with the paint they are handed, so width and drawing
 * stay consistent. Padding and corner radius are fixed pixel counts, not scaled for screen
 * density.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;

public class RoundedBackgroundSpan extends ReplacementSpan {
    /**
     * Used as both the x and y corner radius, in raw pixels.
     */
    private static int CORNER_RADIUS = 8;
    private static int mHorizontalPadding = 10;
    private static int mVerticalPadding = 2;

    private int backgroundColor = 0;
    private int textColor = 0;

    public RoundedBackgroundSpan(Context context, @ColorInt int bgColor, @ColorInt int textColor) {
        super();
        backgroundColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // The background runs from x to mHorizontalPadding past the text, which starts
        // mHorizontalPadding right of x. For example, text 50 px wide at x 100 spans 100 to 170.
        RectF rect = new RectF(x, top, x + measureText(paint, text, start, end) + mHorizontalPadding * 2, bottom);
        // The shared paint is recolored for the background and then left set to the text color
        // after drawing.
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + mHorizontalPadding, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Adds the same two paddings as draw, so the reserved width matches the painted rectangle.
        // The font metrics are not changed, so line height stays as the text defines it.
        return Math.round(paint.measureText(text, start, end) + mHorizontalPadding * 2);
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
