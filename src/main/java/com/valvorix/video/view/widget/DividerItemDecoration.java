/*
 * Reserves room after each item and paints one divider into that room between neighbouring
 * children. getItemOffsets adds the drawable's intrinsic height (VERTICAL) or width (HORIZONTAL)
 * after every child. onDraw paints the drawable into that gap for each attached child except the
 * last, so the last attached child keeps its reserved space blank. Both methods skip work when
 * there is no drawable. The margin is read on each draw, so a new value shows on the next frame.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the rows (VERTICAL) or columns (HORIZONTAL) of a list, by default the
 * theme's list divider, inset by the margin at both ends.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mOrientation;
    private int mMargin;

    public DividerItemDecoration(Context context, int orientation) {
        // The theme's listDivider may be null if the theme sets none, and a null drawable turns
        // the whole decoration off.
        this(context, orientation, themeDivider(context));
    }

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        mOrientation = orientation;
        mDivider = divider;
    }

    private static Drawable themeDivider(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read, as the framework requires,
        // and it is not touched again.
        a.recycle();
        return divider;
    }

    /**
     * Space in px left free at both ends of each divider.
     */
    public void setMargin(int margin) {
        mMargin = margin;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // The loop stops one short of the last attached child so no line is drawn after it; with 0
        // or 1 children nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Adding the translation makes the divider follow a row while an item animation
                // moves it; for example bottom 200, bottomMargin 4 and translationY 10.4 give top
                // 214.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft() + mMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - mMargin,
                        top + mDivider.getIntrinsicHeight());
            } else {
                // The same placement as the vertical case, taken along x from the child's right
                // edge.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop() + mMargin,
                        left + mDivider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom() - mMargin);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            outRect.setEmpty();
        } else if (mOrientation == VERTICAL) {
            // Math.max keeps the offset from going negative when the drawable reports -1 for no
            // intrinsic size, as a ColorDrawable does; such a divider then takes no space.
            outRect.set(0, 0, 0, Math.max(0, mDivider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, Math.max(0, mDivider.getIntrinsicWidth()), 0);
        }
    }
}
