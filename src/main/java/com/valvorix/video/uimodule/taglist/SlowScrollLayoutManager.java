/*
 * A LinearLayoutManager whose smooth scrolls use a custom LinearSmoothScroller. That scroller
 * stretches the deceleration phase fivefold and snaps the target item to the start edge. Only
 * smoothScrollToPosition is changed; layout is inherited unchanged.
 */
package com.valvorix.video.uimodule.taglist;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SlowScrollLayoutManager extends LinearLayoutManager {


    public static final String TAG = SlowScrollLayoutManager.class.getSimpleName();
    /**
     * Kept so that each smoothScrollToPosition call can build a new scroller with it.
     */
    private Context mContext;

    public SlowScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {


        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // Runs once the target view has been laid out; it only logs, then keeps the
                // default snapping behaviour.
                Log.e(TAG, "onTargetFound");
                super.onTargetFound(targetView, state, action);
            }

            // Five times the default deceleration time for a slower scroll
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return super.calculateTimeForDeceleration(dx) * 5;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // In a vertical list this lines the target's top edge up with the list's top edge.
                // The horizontal preference keeps its default.
                return SNAP_TO_START;
            }

        };



        // A new scroller is built on every call; startSmoothScroll stops any smooth scroll still
        // running before starting this one.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
