package com.valvorix.video.view.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvorix.video.R;

/**
 * The app's load-more row: a spinner while loading, a retry text after a failure and an end text
 * when there is no more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
