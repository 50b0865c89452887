package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for FlexibleDividerDecoration of recyclerview-flexibledivider: draws a divider of the
 * given size and colour (or drawable per position) after every item but the last, and after the
 * last too with showLastDivider. The subclasses place it below or right of the item.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private final DrawableProvider mDrawableProvider;
    final int mSize;
    private final boolean mShowLastDivider;

    protected FlexibleDividerDecoration(Builder builder) {
        mDrawableProvider = builder.mDrawableProvider;
        mSize = builder.mSize;
        mShowLastDivider = builder.mShowLastDivider;
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (mShowLastDivider || position < itemCount - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view), parent)) {
            setItemOffsets(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            getDividerBounds(child, bounds);
            Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
            drawable.setBounds(bounds);
            drawable.draw(c);
        }
    }

    protected abstract void setItemOffsets(Rect outRect);

    protected abstract void getDividerBounds(View child, Rect bounds);

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    public static class Builder<T extends Builder> {
        private final Context mContext;
        /**
         * With no colour or drawable set, this stub draws a fully transparent divider, unlike the
         * library, which falls back to the theme's android.R.attr.listDivider drawable.
         */
        private DrawableProvider mDrawableProvider = (position, parent) -> new ColorDrawable(0);
        private int mSize = 2;
        private boolean mShowLastDivider;

        public Builder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        public T color(final int color) {
            mDrawableProvider = (position, parent) -> new ColorDrawable(color);
            return (T) this;
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        @SuppressWarnings("unchecked")
        public T drawableProvider(DrawableProvider provider) {
            mDrawableProvider = provider;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T sizeResId(@DimenRes int sizeId) {
            return size(mContext.getResources().getDimensionPixelSize(sizeId));
        }

        @SuppressWarnings("unchecked")
        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
