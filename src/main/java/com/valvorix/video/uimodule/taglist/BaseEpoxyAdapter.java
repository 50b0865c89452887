/*
 * Epoxy adapter that can append a loading-spinner row after its models and take it off again. One
 * LoaderModel instance is reused, so both calls check for it first and do nothing when it is
 * already present or already gone.
 */
package com.valvorix.video.uimodule.taglist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.taglist.vo.BaseEpoxyHolder;

public class BaseEpoxyAdapter extends EpoxyAdapter {

    private final LoaderModel mLoaderModel = new LoaderModel();

    public void addLoadMoreModel() {
        // addModel appends, so the spinner goes after whatever models are present at the time of
        // the call.
        if (!models.contains(mLoaderModel)) addModel(mLoaderModel);
    }

    public void removeLoaderModel() {
        if (models.contains(mLoaderModel)) removeModel(mLoaderModel);
    }

    public static class LoaderModel extends EpoxyModelWithHolder<LoaderModel.LoaderHolder> {

        @Override
        protected LoaderHolder createNewHolder() {
            return new LoaderHolder();
        }

        @Override
        public void bind(LoaderHolder holder) {
            // Holders are recycled, so the spinner is made visible again on every bind.
            holder.mProgressBar.setVisibility(View.VISIBLE);
            // In a staggered grid the loader row spans all columns; with other layout managers the
            // layout params are left as they are.
            if (holder.getItemView().getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams()).setFullSpan(true);
            }
        }


        @Override
        protected int getDefaultLayout() {
            return R.layout.list_item_loader;
        }

        static class LoaderHolder extends BaseEpoxyHolder {

            @BindView(R.id.progress_circular)
            ProgressBar mProgressBar;

        }
    }

}
