/*
 * Base RecyclerView adapter over a mutable list, with helpers that change the list and send the
 * matching fine-grained notifications. It can also show a trailing indicator row for load-more
 * progress or a load error. The indicator is stored as a null element in the list, and its view
 * type is recorded in a sparse array keyed by its position. getUnusualType reads that record, and
 * notifyIndicatorViewRemoved deletes both. Subclasses supply holders through createRealViewHolder
 * and types through viewType, and onCreateViewHolder then wires the click listeners into each
 * holder.
 */
package com.valvorix.video.framework;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.OnItemLongClickListener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * Basic adapter support multiple view type.
 */
@Deprecated
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter
        .ViewHolder> {

    public static final int VIEW_TYPE_ONE = 0;
    public static final int VIEW_TYPE_TWO = -1;
    /**
     * VIEW_TYPE_PROGRESS doubles as the fallback that getUnusualType returns for a position with
     * no usable record.
     */
    public static final int VIEW_TYPE_PROGRESS = 1; // special view
    public static final int VIEW_TYPE_MORE_ERROR = 2;

    /**
     * Never null after construction, because setAllDataSet swaps a null argument for an empty
     * list. A non-null list is kept as passed, not copied, so outside edits to it show here.
     */
    private List<T> mDataset;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemClickListener mOnItemClickListener;
    // save the indicator view type, helper for scroll to load more
    private SparseArray<Integer> mUnusualTypedArray = new SparseArray<>();
    /**
     * Only the most recently appended indicator is tracked. The value starts at 0 and is set to -1
     * once that indicator is removed.
     */
    private int mIndicatorViewPosition;

    public BaseRecyclerViewAdapter(List<T> dataset, OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        setAllDataSet(dataset);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    private void setAllDataSet(List<T> dataset) {
        if (dataset == null) {
            this.mDataset = new ArrayList<>();
        } else {
            this.mDataset = dataset;
        }
    }

    public boolean isEmpty() {
        return mDataset == null || mDataset.isEmpty();
    }

    /**
     * Replaces all items in this adapter with the given items. It is similar to clear all items
     * and then bulks insert the new items.
     *
     * @param items the items to inserted into this adapter
     */
    public void replaceAllAndNotify(List<T> items) {
        replaceAll(items);

        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        // Copying first keeps this correct when items is this adapter's own list, since clear
        // would otherwise empty the source before addAll. A null argument throws
        // NullPointerException from the ArrayList constructor.
        final List<T> copy = new ArrayList<>(items);
        this.mDataset.clear();
        this.mDataset.addAll(copy);
    }

    public void replaceAllAndNotifyItem(List<T> items, int position) {
        replaceAllAndNotify(items);

        // The single-row change is posted after a full notifyDataSetChanged, so it follows a
        // refresh of every row.
        notifyItemChanged(position);
    }

    /**
     * Notifies any registered observers that the currently reflected dataset has new data.
     *
     * @param cursor
     */
    public void notifyAppendDataSet(List<T> cursor) {
        if (cursor != null && !cursor.isEmpty()) {
            // Example: with 10 items and 5 appended, the new rows occupy 10 to 14, reported as
            // start 10 and count 5. A null or empty list changes nothing.
            final int positionStart = this.mDataset.size(); // the position to insert
            this.mDataset.addAll(cursor);
            notifyItemRangeInserted(positionStart, cursor.size());
        }
    }

    public void notifyAppendData(T appendData) {
        this.mDataset.add(appendData);
        notifyItemInserted(this.mDataset.size() - 1);
    }

    /**
     * Put a loading item which tells loading status to the end of the data set.
     */
    public void notifyIndicatorViewAppend(@ViewType int viewType) {
        // The null element stands for the indicator row, so getItem returns null at that position.
        this.mDataset.add(null);
        // 如果列表数据不是在最后面追加，就不能这么做了
        mIndicatorViewPosition = this.mDataset.size() - 1;
        // Example: with 3 real items the null lands at index 3, so key 3 maps to viewType and row
        // 3 is inserted.
        mUnusualTypedArray.append(mIndicatorViewPosition, viewType);
        notifyItemInserted(this.mIndicatorViewPosition);
    }

    public void clearAll() {
        if (this.mDataset == null) {
            return;
        }
        this.mDataset.clear();
    }

    public void clearAllAndNotify() {
        clearAll();
        notifyDataSetChanged();
    }

    public List<T> getDataset() {
        return mDataset;
    }

    @Override
    public int getItemCount() {
        return this.mDataset == null ? 0 : mDataset.size();
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        return (this.mDataset == null || this.mDataset.isEmpty()) ? null : this.mDataset.get
                (position);
    }

    public void notifyDataChanged(T item) {
        // 替老元素数据
        final int index = mDataset.indexOf(item);
        if (index == -1) {
            // 不存在，不能更改数据项
            LogUtils.LOGW(getClass().getSimpleName(), "cannot find the item in data set: " +
                    "index " + index);
            return;
        }
        // The stored element is swapped for the passed object, which may differ from it in fields
        // that equals ignores.
        replaceDataAtPosition(item, index);
        notifyItemChanged(index);
    }

    private void replaceDataAtPosition(T item, int position) {
        // Removing and then inserting at the same index keeps the size and the order of the other
        // elements.
        mDataset.remove(position);
        mDataset.add(position, item);
    }

    @ViewType
    public int getUnusualType(int position) {
        // An unrecorded position falls back to VIEW_TYPE_PROGRESS, as does any recorded value
        // other than the two cases handled below.
        if (mUnusualTypedArray.get(position) == null) {
            return VIEW_TYPE_PROGRESS;
        }
        @ViewType final int viewType = mUnusualTypedArray.get(position);
        switch (viewType) {
            case VIEW_TYPE_PROGRESS:
                return VIEW_TYPE_PROGRESS;
            case VIEW_TYPE_MORE_ERROR:
                return VIEW_TYPE_MORE_ERROR;
        }
        return VIEW_TYPE_PROGRESS;
    }

    public void notifyDataChanged(int index, T newData) {
        // first remove old one and put new one
        if (index == -1) {
            // 不存在，不能更改数据项
            return;
        }
        replaceDataAtPosition(newData, index);
        notifyItemChanged(index);
    }

    /**
     * Delete old one
     *
     * @param item the item to delete
     */
    public void notifyDataRemoved(T item) {
        // A missing item yields -1, which the index overload ignores.
        final int index = mDataset.indexOf(item);
        notifyDataRemoved(index);
    }

    /**
     * Delete old item
     *
     * @param index the pos to delete
     */
    public void notifyDataRemoved(int index) {
        // Both -1 and indices at or past the end return without changing anything.
        if (index == -1 || index >= mDataset.size()) {
            // 不存在，不能更改数据项
            return;
        }

        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Remove the first loading item
     */
    public void notifyIndicatorViewRemoved() {
        // The check is made on the type record, not on the list, so a second call finds no entry
        // and does nothing.
        if (mUnusualTypedArray.get(mIndicatorViewPosition) != null) {
            mUnusualTypedArray.remove(mIndicatorViewPosition);
            // The size check covers a list that was cleared or shortened after the indicator was
            // appended, and the type record is dropped either way.
            if (mDataset.size() > mIndicatorViewPosition) {
                mDataset.remove(mIndicatorViewPosition);
                notifyItemRemoved(mIndicatorViewPosition);
            }
            // -1 is never a valid key, so later lookups here find nothing until a new indicator is
            // appended.
            mIndicatorViewPosition = -1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = createRealViewHolder(parent, viewType);
        // Listeners are attached only when they exist and the subclass returned a holder, and a
        // null holder is passed straight back.
        if (mOnItemClickListener != null && viewHolder != null) {
            viewHolder.setOnItemClickListener(mOnItemClickListener);
        }
        if (mOnItemLongClickListener != null && viewHolder != null) {
            viewHolder.setOnItemLongClickListener(mOnItemLongClickListener);
        }
        return viewHolder;
    }

    protected abstract ViewHolder createRealViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return viewType(position);
    }

    @ViewType
    protected abstract int viewType(int position);

    public int indexOf(T item) {
        if (mDataset == null || mDataset.isEmpty()) {
            return -1;
        }
        return mDataset.indexOf(item);
    }

    public interface OnItemViewActionListener {
        void onDelete(int position);
    }

    /**
     * Holder for the indicator row. ButterKnife binds its text and circular progress fields in the
     * constructor.
     */
    public static class ProgressViewHolder extends ViewHolder {
        @BindView(R.id.load_more)
        TextView mTextView;
        @BindView(R.id.progress_circular)
        ProgressBar mProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Progress state: the spinner is shown and the text is cleared.
         */
        public void bind() {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText("");
        }
    }

    public static class NoticeViewHolder extends ProgressViewHolder {

        public NoticeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Error state: the spinner is hidden and the load-more error string from resources is
            // shown.
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText(itemView.getContext().getString(R.string.message_error_load_more));
        }
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        private OnItemClickListener mListener;
        private OnItemLongClickListener mLongListener;

        /**
         * The click lambdas read the listener fields when a click happens, not when the holder is
         * built, so the setters that onCreateViewHolder calls later still take effect.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // click
            itemView.setOnClickListener((v) -> onItemViewClicked(mListener));

            // long click
            itemView.setOnLongClickListener(view -> {
                onItemViewLongClicked(mLongListener);
                // Returning true consumes the long press, so no ordinary click follows, even when
                // no listener is set.
                return true;
            });
        }

        void onItemViewLongClicked(OnItemLongClickListener listener) {
            if (null != listener) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed
                // or the data changed before the next layout, and that value is passed on as is.
                listener.onItemLongClick(getAdapterPosition());
            }
        }

        protected OnItemLongClickListener getOnItemLongClickListener() {
            return mLongListener;
        }

        void setOnItemLongClickListener(OnItemLongClickListener listener) {
            mLongListener = listener;
        }

        protected void onItemViewClicked(OnItemClickListener listener) {
            if (null != listener) {
                // The second argument is always 0 here, and subclasses can override this method to
                // send another value.
                listener.onItemClick(getAdapterPosition(), 0);
            }
        }

        protected OnItemClickListener getOnItemClickListener() {
            return mListener;
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        /**
         * When item view becomes visible because of scrolling
         */
        public void attachToWindow() {

        }

        public void onUnbind() {

        }

        /**
         * 在其不可见时，跟窗口做个解耦
         */
        public void detachFromWidow() {

        }
    }

    /**
     * Marks view type values. CLASS retention keeps the annotation out of runtime reflection, and
     * it does not check any value by itself.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
    @interface ViewType {
    }
}
