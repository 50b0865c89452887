package com.yahoo.mobile.library.streamads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;
import com.yahoo.mobile.library.streamads.positioning.LinearIntervalAdPositioner;

import java.util.List;

/**
 * Stand-in for the Yahoo stream-ads FlurryAdRecyclerAdapter (no registry serves the library): an
 * adapter that would put native ads between the rows of the adapter it wraps. Every ad fetch
 * answers "no fill" through the listener, later on the main looper, so no ad row is ever shown and
 * the wrapped adapter's rows, types and changes are handed on unchanged.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FlurryAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mAdapter;
    private final FlurryAdNativeListener mListener;

    private FlurryAdRecyclerAdapter(Builder builder) {
        mAdapter = builder.mAdapter;
        mListener = builder.mListener;
        setHasStableIds(mAdapter.hasStableIds());
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    public static Builder from(Context context, RecyclerView.Adapter adapter,
            NativeAdViewBinder viewBinder, String adSpace, String adType) {
        // Only the adapter is kept. The context, binder, ad space and ad type are dropped, unlike
        // the library, which uses them to fetch and lay out ads for that ad space.
        return new Builder(adapter);
    }

    /** Fetches the ads again. */
    public void refreshAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onError(null, FlurryAdErrorType.FETCH, 0);
            }
        });
    }

    /** Whether the row at this position of the wrapper is an ad; none is, since none ever loads. */
    public boolean shouldShowAd(int position, int itemCount) {
        return false;
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        mAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        mAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        mAdapter.onViewRecycled(holder);
    }

    public static class Builder {

        private final RecyclerView.Adapter mAdapter;
        private FlurryAdNativeListener mListener;

        private Builder(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
        }

        /**
         * The positioner is dropped, unlike the library, which uses it to choose the ad rows; here
         * no row is ever an ad.
         */
        public Builder setAdPositioner(LinearIntervalAdPositioner adPositioner) {
            return this;
        }

        public Builder setTargeting(FlurryAdTargeting targeting) {
            return this;
        }

        public Builder setFlurryAdNativeListener(FlurryAdNativeListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setAutoDestroy(boolean autoDestroy) {
            return this;
        }

        public FlurryAdRecyclerAdapter build() {
            return new FlurryAdRecyclerAdapter(this);
        }
    }
}
