package com.chad.library.adapter.base.loadmore;

import com.valvorix.video.R;

/**
 * Stand-in for SimpleLoadMoreView of BaseRecyclerViewAdapterHelper 2.x: the load-more row an
 * adapter uses when no other LoadMoreView was set.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
