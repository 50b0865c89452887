/*
 * Gives multi-type quick adapters the same payload routing as the single-type variant.
 * onBindViewHolder caches a non-empty payload list per position, or drops the entry on a full
 * bind, before deferring to the superclass. The superclass then calls convert, which reads the
 * cache and chooses between the two bind methods. Both hooks are final and both bind variants are
 * abstract, so each subclass must handle full and partial binds.
 */
package com.valvorix.video.framework;

import android.util.SparseArray;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Provide more convenient method to bind view
 */
public abstract class BaseMultiItemAdapter2<T extends MultiItemEntity, K extends BaseViewHolder> extends
        BaseMultiItemQuickAdapter<T, K> {
    private final SparseArray<List> mCachedPayloads = new SparseArray<>();

    public BaseMultiItemAdapter2(List<T> data) {
        super(data);
    }

    @Override
    public final void onBindViewHolder(K holder, int position, List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            mCachedPayloads.put(position, payloads);
        } else {
            mCachedPayloads.remove(position);
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected final void convert(K holder, T item) {
        int position = holder.getAdapterPosition();
        List payloads = mCachedPayloads.get(position);
        if (payloads != null && !payloads.isEmpty()) {
            bind(holder, item, payloads);
        } else {
            bind(holder, item);
        }
    }

    protected abstract void bind(K holder, T item);

    protected abstract void bind(K holder, T item, List payloads);
}
