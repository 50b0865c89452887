/*
 * Lets subclasses bind rows through two bind methods, one for full binds and one for partial binds
 * that carry payloads. onBindViewHolder stores each non-empty payload list under its position and
 * then calls the superclass, which in turn calls convert. convert looks the list up by the
 * holder's adapter position and picks the payload variant when one is cached. The cache works only
 * because onBindViewHolder fills it before convert reads it for the same row.
 */
package com.valvorix.video.framework;

import android.util.SparseArray;

import androidx.annotation.CallSuper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Provide more convenient method to bind view
 */
public abstract class BaseListAdapter2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseArray<List> mCachedPayloads = new SparseArray<>();

    public BaseListAdapter2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseListAdapter2(List<T> data) {
        this(0, data);
    }

    public BaseListAdapter2(int layoutResId) {
        this(layoutResId, null);
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            // Null or empty payloads are not stored; a full bind clears the cached value for
            // that position.
            mCachedPayloads.put(position, payloads);
        } else {
            mCachedPayloads.remove(position);
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @CallSuper
    @Override
    public void onViewRecycled(K holder) {
        if (holder instanceof BaseViewHolder) {
        }
    }

    @Override
    protected final void convert(K holder, T item) {
        // The lookup key must match the position onBindViewHolder stored, so rows are found by
        // adapter position.
        int position = holder.getAdapterPosition();
        List payloads = mCachedPayloads.get(position);
        if (payloads != null && !payloads.isEmpty()) {
            bind(holder, item, payloads);
        } else {
            bind(holder, item);
        }
    }

    protected abstract void bind(K holder, T item);

    /**
     * This default does nothing, so a subclass that doesn't override it leaves the row untouched
     * on a partial bind.
     */
    protected void bind(K holder, T item, List payloads) {}
}
