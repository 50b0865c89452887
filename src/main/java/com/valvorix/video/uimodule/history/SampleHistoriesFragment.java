/*
 * Compact horizontal variant of the history list. It reuses MoreHistoriesFragment's loading,
 * opening and clearing, but swaps the layout, turns off the vertical setup (toolbar, ad header and
 * divider), and uses an adapter that shows only poster and title.
 */
package com.valvorix.video.uimodule.history;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.PlayHistory;

import java.util.List;

public class SampleHistoriesFragment extends MoreHistoriesFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample_collection;
    }

    @Override
    protected boolean isVertical() {
        return false;
    }

    @Override
    protected BaseQuickAdapter<PlayHistory, BaseViewHolder> getAdapter() {
        // The qualified name selects this class's adapter rather than the parent's private adapter
        // of the same name.
        return new SampleHistoriesFragment.HistoriesAdapter(null);
    }

    private static class HistoriesAdapter extends BaseQuickAdapter<PlayHistory, BaseViewHolder> {

        public HistoriesAdapter(List<PlayHistory> data) {
            // Each row uses the sample-collection item layout, which binds only the poster and
            // title set in convert.
            super(R.layout.list_item_sample_collection, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayHistory item) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.poster), item.getCover());
            helper.setText(R.id.title, item.getTitle());
        }
    }
}
