/*
 * Wraps an ad item view for a RecyclerView, building its FlurryAdViewHolder once from the binder
 * when constructed so later calls can reuse that holder.
 */
package com.yahoo.mobile.library.streamads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class FlurryRecyclerAdViewHolder extends RecyclerView.ViewHolder {

    private FlurryAdViewHolder mNativeAdViewHolder;

    FlurryRecyclerAdViewHolder(View view, NativeAdViewBinder binder) {
        super(view);
        mNativeAdViewHolder = FlurryAdViewHolder.newInstance(view, binder, null);
    }

    FlurryAdViewHolder getNativeAdViewHolder() {
        return mNativeAdViewHolder;
    }
}
