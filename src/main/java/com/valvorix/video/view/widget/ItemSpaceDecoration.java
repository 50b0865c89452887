/*
 * Adds a fixed gap below every item and, once setDividerColor has been called, paints that gap.
 * getItemOffsets reserves mSpace px at the bottom of each child whether or not a colour is set.
 * onDraw fills a rectangle of the same height under each attached child, spanning the parent's
 * width inside its padding.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a space of the given px below every row of a vertical list, filled with the divider
 * colour once one is set.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint = new Paint();
    private boolean mHasColor;

    public ItemSpaceDecoration(Context context, int space) {
        mSpace = space;
    }

    public void setDividerColor(@ColorInt int color) {
        mPaint.setColor(color);
        mHasColor = true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Applied to every item including the last, so the list also ends with one gap.
        outRect.set(0, 0, 0, mSpace);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Until a colour is set the gap is reserved but left unpainted, showing whatever is behind
        // the list.
        if (!mHasColor) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the band under its row while the row animates.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + mSpace, mPaint);
        }
    }
}
