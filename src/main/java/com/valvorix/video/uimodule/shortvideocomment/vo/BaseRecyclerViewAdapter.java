/*
 * A generic RecyclerView adapter base that keeps one list of items and fires the matching insert,
 * remove or change notification for each edit, while subclasses pick view types and build holders.
 * Indicator rows (loading or load-more error) are stored as null entries in that same list, and
 * their positions are recorded in a sparse array so getUnusualType and notifyIndicatorViewRemoved
 * can find them again. onCreateViewHolder hands the click and long-click listeners to every holder
 * it creates. onBindViewHolder passes the list entry, which is null for indicator rows, to both
 * bindData and bindHolder.
 */
package com.valvorix.video.uimodule.shortvideocomment.vo;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.util.LogUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T>
    extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> {

  /**
   * Lint uses this to limit annotated ints to the listed constants. With CLASS retention it is not
   * visible at runtime, so nothing is checked when the app runs.
   */
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
  @IntDef({VIEW_TYPE_ONE, VIEW_TYPE_PROGRESS, VIEW_TYPE_MORE_ERROR,
          VIEW_TYPE_TWO, VIEW_TYPE_THREE, VIEW_TYPE_FOUR, VIEW_TYPE_FIVE}) //限定取值
  @interface ViewType {
  }

  public static final int VIEW_TYPE_ONE = 0;
  public static final int VIEW_TYPE_PROGRESS = 1;//加载中
  public static final int VIEW_TYPE_MORE_ERROR = 2;
  /**
   * Unlike the other constants, this one is negative.
   */
  public static final int VIEW_TYPE_TWO = -1;
  public static final int VIEW_TYPE_THREE = 3;
  public static final int VIEW_TYPE_FOUR = 4;
  public static final int VIEW_TYPE_FIVE = 5;

  /**
   * Never null after the constructor, because setAllDataSet swaps a null argument for an empty
   * list. Otherwise it holds the caller's list object itself, so edits made through either
   * reference affect the same rows.
   */
  private List<T> mDataset;

  private OnItemClickListener mOnItemClickListener;

  private OnItemClickListener mOnItemLongClickListener;

  // position of an appended indicator row -> its view type
  private SparseArray<Integer> mUnusualTypedArray = new SparseArray<>();

  public BaseRecyclerViewAdapter(List<T> dataset,
                                 OnItemClickListener itemClickListener) {
    mOnItemClickListener = itemClickListener;
    setAllDataSet(dataset);
  }

  /**
   * Only replaces the list reference and sends no notification, so after construction the caller
   * must notify the adapter itself.
   */
  public void setAllDataSet(List<T> dataSet) {
    if (dataSet == null) {
      mDataset = new ArrayList<>();
    } else {
      mDataset = dataSet;
    }
  }

  public void setOnItemLongClickListener(OnItemClickListener listener) {
    mOnItemLongClickListener = listener;
  }

  public void replaceAllAndNotify(List<T> userBeens) {
    replaceAll(userBeens);
    notifyDataSetChanged();
  }

  public void replaceAll(List<T> userBeens) {
    mDataset.clear();
    mDataset.addAll(userBeens);
  }

  /**
   * Appends after the current last row and notifies only the new range. For example, with 10 rows
   * and 3 new items, rows 10 to 12 are reported as inserted. A null or empty list does nothing.
   */
  public void notifyAppendDataSet(List<T> userBeens) {
    if (userBeens == null || userBeens.isEmpty()) return;
    int firstAppendPos = mDataset.size();
    mDataset.addAll(userBeens);
    notifyItemRangeInserted(firstAppendPos, userBeens.size());
  }

  /**
   * The size is read before clearing so the removal range covers every old row.
   */
  public void removeAllData() {
    int deleteSize = mDataset.size();
    mDataset.clear();
    notifyItemRangeRemoved(0, deleteSize);
  }

  public void notifyAppendData(T user) {
    mDataset.add(user);
    notifyItemInserted(mDataset.size() - 1);
  }

  /**
   * Adds a null placeholder row and records its position against the type. For example, with 20
   * rows the indicator lands at position 20 and the sparse array maps 20 to the type.
   */
  public void notifyIndicatorViewAppend(@ViewType int type) {
    mDataset.add(null);
    int appendIndex = mDataset.size() - 1;
    mUnusualTypedArray.put(appendIndex, type);
    notifyItemInserted(appendIndex);
  }

  public void clearAllAndNotify() {
    if (mDataset == null) return;
    // notify adapter
    mDataset.clear();
    notifyDataSetChanged();
  }


  @Override
  public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
      // Both calls get the same entry. For indicator rows that entry is null.
      holder.bindData(mDataset.get(position));
      holder.bindHolder(mDataset.get(position));
  }

  public List<T> getDataset() {
    return mDataset;
  }

  /**
   * Only -1 and indexes past the end are screened and return null. Any other negative index still
   * reaches List.get.
   */
  public T getItem(int index) {
    if (index == -1 || index >= getItemCount()) {
      return null;
    }
    return mDataset.get(index);
  }

  @Override
  public int getItemCount() {
    return mDataset == null ? 0 : mDataset.size();
  }

  /**
   * Looks up the item by equals, then stores the passed object in its slot, so an equal but newer
   * object replaces the old one. When the item is absent it logs and returns, and the logged index
   * is always -1.
   */
  public void notifyDataChanged(T data) {
    int index = mDataset.indexOf(data);
    if (index == -1) {
      LogUtils.LOGW(getClass().getSimpleName(),
           "cannot find the item in data set: index " + index);
      return;
    }
    replaceDataAtPosition(data, index);
    notifyItemChanged(index);
  }

  private void replaceDataAtPosition(T data, int index) {
    mDataset.remove(index);
    mDataset.add(index, data);
  }

  /**
   * Positions that were never registered, and registered types other than progress or error, fall
   * back to VIEW_TYPE_PROGRESS. For example, with {20→2}, position 20 gives VIEW_TYPE_MORE_ERROR
   * and position 5 gives VIEW_TYPE_PROGRESS.
   */
  @ViewType
  public int getUnusualType(int pos) {
    if (mUnusualTypedArray.get(pos) == null) {
      return VIEW_TYPE_PROGRESS;
    }
    switch (mUnusualTypedArray.get(pos)) {
      case VIEW_TYPE_PROGRESS:
        return VIEW_TYPE_PROGRESS;
      case VIEW_TYPE_MORE_ERROR:
        return VIEW_TYPE_MORE_ERROR;
      default:
        return VIEW_TYPE_PROGRESS;
    }
  }

  /**
   * Only -1 is rejected here. Other positions go straight to the list.
   */
  public void notifyDataChanged(int pos, T data) {
    if (pos == -1)
      return;
    replaceDataAtPosition(data, pos);
    notifyItemChanged(pos);
  }

  /**
   * indexOf yields -1 for an absent item, which the int overload then ignores.
   */
  public void notifyDataRemoved(T data) {
    notifyDataRemoved(mDataset.indexOf(data));
  }

  public void notifyDataRemoved(int pos) {
    if (pos == -1 || pos >= mDataset.size()) return;
    mDataset.remove(pos);
    notifyItemRemoved(pos);
  }

  /**
   * Scans the sparse array in ascending key order for the first entry with this type whose
   * position is still inside the list and still holds null. It then removes that entry and that
   * row. For example, with {20→1}, 21 rows and row 20 null, row 20 is removed. If nothing matches,
   * the method does nothing.
   */
  public void notifyIndicatorViewRemoved(int viewType) {
    int pos = -1;
    for (int i = 0, size = mUnusualTypedArray.size(); i < size; i++) {
      int key = mUnusualTypedArray.keyAt(i);
      if (mUnusualTypedArray.valueAt(i) == viewType
          && key < mDataset.size() && mDataset.get(key) == null) {
        pos = key;
        break;
      }
    }
    if (pos >= mDataset.size()) {
      pos = mDataset.size();
    }
    if (pos == -1 || pos >= mDataset.size()) return;
    mUnusualTypedArray.remove(pos);
    mDataset.remove(pos);
    notifyItemRemoved(pos);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Only Create
    ViewHolder holder = createRealViewHolder(parent, viewType);
    // Listeners are attached only when the subclass returned a holder. The holder, even if null,
    // is returned unchanged.
    if (mOnItemClickListener != null && holder != null) {
      holder.setOnItemClickListener(mOnItemClickListener);
    }
    if (mOnItemLongClickListener != null && holder != null) {
      holder.setOnItemLongClickListener(mOnItemLongClickListener);
    }
    return holder;
  }

  protected abstract BaseRecyclerViewAdapter.ViewHolder createRealViewHolder
          (ViewGroup parent, int viewType);

  @ViewType
  protected abstract int viewType(int position);

  /**
   * The view type comes entirely from the subclass's viewType.
   */
  @Override
  public int getItemViewType(int position) {
    return viewType(position);
  }

  /**
   * Loading row. bindHolder ignores its argument, shows the spinner and blanks the text. It does
   * not call super, so mElement is set only through bindData.
   */
  public static class ProgressViewHolder extends ViewHolder {

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    @BindView(R.id.load_more)
    TextView mTextView;

    public ProgressViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindHolder(Object object) {
      mProgressBar.setVisibility(View.VISIBLE);
      mTextView.setText("");
    }
  }

  /**
   * Reuses the progress layout's ids, but hides the spinner and shows the load-more error message
   * instead.
   */
  protected static class NoticeViewHolder extends ProgressViewHolder {

    public NoticeViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bindHolder(Object object) {
      mProgressBar.setVisibility(View.GONE);
      mTextView.setText(itemView.getContext().getString(R.string.message_error_load_more));
    }
  }

  /**
   * The click lambdas read mListener and mLongListener when a click happens, not when the holder
   * is built. That is why listeners set after construction, in onCreateViewHolder, still take
   * effect.
   */
  public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
    protected T mElement; // data-bound value
    protected OnItemClickListener mListener;
    private OnItemClickListener mLongListener;

    public ViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(view -> onItemViewClicked(mListener));
      // Long clicks are always consumed by returning true, even though the base
      // onItemViewLongClicked does nothing.
      itemView.setOnLongClickListener(v -> {
        onItemViewLongClicked(mLongListener);
        return true;
      });
    }

    protected void onItemViewClicked(OnItemClickListener listener) {
      if (listener != null) {
        // Passes the bound element, with 0 and -1 as the other two arguments.
        listener.onItemClick(mElement, 0, -1);
      }
    }

    void onItemViewLongClicked(OnItemClickListener listener) {
    }

    public void bindHolder(T element) {
      mElement = element;
    }

    protected OnItemClickListener getOnItemLongClickListener() {
      return mLongListener;
    }

    void setOnItemLongClickListener(OnItemClickListener listener) {
      mLongListener = listener;
    }

    protected OnItemClickListener getOnItemClickListener() {
      return mListener;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
      mListener = listener;
    }

    /**
     * Subclasses that override this must call super, or mElement is never set and clicks report a
     * stale or null element.
     */
    @CallSuper
    protected void bindData(T data) {
      mElement = data;
    }
  }

  public interface OnItemViewActionListener {

    public void onDelete(int position);
  }


  /**
   * Returns -1 straight away when the list is null or empty.
   */
  public int indexOf(T data) {
    if (mDataset == null || mDataset.isEmpty()) {
      return -1;
    }
    return mDataset.indexOf(data);
  }
}
