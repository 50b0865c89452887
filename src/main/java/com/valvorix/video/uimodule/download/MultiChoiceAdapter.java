/*
 * Adds checkbox multi-selection to a list adapter, with rows showing a checkbox only in edit mode
 * and checked rows kept in a SparseArray keyed by adapter position. adjustEditMode toggles the
 * mode and clears the selection when leaving it. onSelectAll fills or empties that map for every
 * row, and each bind wires the row's checkbox to update it. When a checkbox change leaves the
 * selection empty or full, a registered listener hears false or true, which callers feed back
 * through adjustSelectMode.
 */
package com.valvorix.video.uimodule.download;

import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.valvorix.video.framework.BaseListAdapter2;

import java.util.List;

public abstract class MultiChoiceAdapter<T> extends BaseListAdapter2<T, BaseViewHolder> {

  protected final ViewBinderHelper mViewBindHelper = new ViewBinderHelper();
  private boolean mEditMode;
  private boolean mSelectAll;
  /**
   * Set by onSelectAll and cleared when a checkbox change empties or fills the selection; while it
   * is set, adjustSelectMode leaves mSelectAll alone.
   */
  private boolean mSelectClick;

  /**
   * Keyed by the adapter position read when a box changes; onSelectAll uses data indexes instead,
   * which run from 0 to size minus one.
   */
  private SparseArray<T> mSelectedVideos = new SparseArray<>();
  private OnSelectModeChangedListener mOnSelectModeChangedListener;

  public MultiChoiceAdapter(@LayoutRes int layoutResId, List data) {
    super(layoutResId, data);
    mViewBindHelper.setOpenOnlyOne(true);
  }

  public boolean adjustEditMode() {
    mEditMode = !mEditMode;
    if (!mEditMode) {
      mSelectAll = false;
      mSelectedVideos.clear();
    }
    notifyDataSetChanged();
    return mEditMode;
  }

  public void adjustSelectMode(boolean selectAll) {
    if (!mSelectClick) {
      mSelectAll = selectAll;
    }
  }

  public void onSelectAll() {
    mSelectClick = true;
    mSelectAll = !mSelectAll;
    if (mSelectAll) {
      List<T> data = getData();
      for (int i = 0; i < data.size(); i++) {
        // With three items this puts keys 0, 1 and 2, so the map size then equals
        // getData().size().
        mSelectedVideos.put(i, data.get(i));
      }
    } else {
      mSelectedVideos.clear();
    }
    notifyDataSetChanged();
  }

  public boolean isEditMode() {
    return mEditMode;
  }

  public SparseArray<T> getSelectedVideos() {
    return mSelectedVideos;
  }

  public void setOnSelectModeChangedListener(
          OnSelectModeChangedListener onSelectModeChangedListener) {
    this.mOnSelectModeChangedListener = onSelectModeChangedListener;
  }

  @CallSuper
  @Override
  protected void bind(BaseViewHolder holder, final T item) {
    CheckBox view = (CheckBox) holder.getView(getCheckedViewId());
    view.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);

    holder.setOnCheckedChangeListener(getCheckedViewId(), (buttonView, isChecked) -> {
      int pos = holder.getAdapterPosition();
      if (isChecked) {
        mSelectedVideos.put(pos, item);
      } else {
        mSelectedVideos.remove(pos);
      }

      // Only the two extremes are reported: none selected gives false, all selected gives true,
      // and a partial selection sends nothing.
      if (mOnSelectModeChangedListener != null) {
        int count = mSelectedVideos.size();
        if (count == 0) {
          mOnSelectModeChangedListener.onSelectModeChange(false);
          mSelectClick = false;
        } else if (count == getData().size()) {
          mOnSelectModeChangedListener.onSelectModeChange(true);
          mSelectClick = false;
        }
      }
    });
    // The row is checked exactly when the selection map has an entry at this row's position. The
    // listener is set first, so a change here reports this row's item, not a recycled one's.
    view.setChecked(getSelectedVideos().get(holder.getAdapterPosition()) != null);
  }

  @IdRes
  protected abstract int getCheckedViewId();

  @Override
  protected void bind(BaseViewHolder holder, T item, List payloads) {
  }

  public interface OnSelectModeChangedListener {
    void onSelectModeChange(boolean allSelected);

  }
}
