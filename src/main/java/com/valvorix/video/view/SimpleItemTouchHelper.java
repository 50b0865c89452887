/*
 * Holds an ItemTouchHelper callback for RecyclerView items together with an interface for move and
 * dismiss events. The callback lets a long press start a drag, allows dragging only to the left,
 * and answers false from onMove.
 */
package com.valvorix.video.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelper {

  private final ItemTouchHelper.Callback mCallback = new ItemTouchHelper.Callback() {
    @Override
    public boolean isLongPressDragEnabled() {
      // A long press on any item starts a drag without the caller invoking startDrag.
      return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // Specify the directions to support movement in the onMove() method.
      final int dragFlags = ItemTouchHelper.LEFT;

      // Specify the directions to support swiping in the onSwiped() method.
      final int swipeFlags = -1;

      // Set the movement flags.
      return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean isItemViewSwipeEnabled() {
      return super.isItemViewSwipeEnabled();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
      // Returning false tells ItemTouchHelper that the dragged item was not moved onto the target.
      return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

  };

  public interface ItemTouchEventNotifier {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
  }
}
