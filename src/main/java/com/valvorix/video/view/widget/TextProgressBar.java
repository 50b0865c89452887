/*
 * A progress bar that draws a caption centered over itself after the bar is painted. initText
 * prepares one anti-aliased paint with a fixed color and caption text size, shared by every
 * constructor. setText only stores the string. onDraw measures it with that paint to center it
 * both ways.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;

public class TextProgressBar extends ProgressBar {
    /**
     * Must be set through setText before the first draw, because onDraw reads its length.
     */
    String text;
    Paint mPaint;

    public TextProgressBar(Context context) {
        super(context);
        initText();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text bounds are relative to the baseline, so their center is subtracted to center the
        // glyphs themselves. For example, a width of 200 and bounds from 0 to 60 give x = 100 - 30
        // = 70. A height of 40 and bounds from -20 to 4 give y = 20 - (-8) = 28.
        Rect rect = new Rect();
        this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.text, x, y,
                this.mPaint);
    }

    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(CompatUtil.getColor(getContext(), R.color.black_secondary));
        this.mPaint.setTextSize(getContext().getResources().getDimension(R.dimen.text_size_caption));
    }

    /**
     * Does not invalidate the view, so the new text appears at the next redraw.
     */
    public void setText(String text) {
        this.text = text;
    }
}
