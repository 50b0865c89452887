package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Stand-in for VerticalDividerItemDecoration of recyclerview-flexibledivider: a vertical divider
 * right of each item, as tall as the item.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void setItemOffsets(Rect outRect) {
        outRect.set(0, 0, mSize, 0);
    }

    @Override
    protected void getDividerBounds(View child, Rect bounds) {
        // The library also adds the child's right layout margin here; this stub does not.
        int left = child.getRight() + (int) child.getTranslationX();
        bounds.set(left, child.getTop(), left + mSize, child.getBottom());
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
