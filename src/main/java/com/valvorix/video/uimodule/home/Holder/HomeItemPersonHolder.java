/*
 * A home-list row showing a "recommend" title over a horizontal list of Member avatars and
 * nicknames. bind110 builds a new layout manager and PersonAdapter for the given list. Clicks are
 * sent to the listener's onPersonImageClick. onViewRecycled detaches the adapter and scroll
 * listeners.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseListAdapter2;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

import timber.log.Timber;

public class HomeItemPersonHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    private final RequestManager mGlide;
    private final View mItemView;
    private OnImageClickListener<Video, HomeVideo> mOnImageClickListener;

    public HomeItemPersonHolder(RequestManager glide, View itemView) {
        super(itemView);
        mGlide = glide;
        mItemView = itemView;
        ButterKnife.bind(this, mItemView);
    }

    public void setOnItemClickListener(OnImageClickListener<Video, HomeVideo> onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public void onViewRecycled() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.clearOnScrollListeners();
        }
    }

    public void bind110(List<Member> data) {
        title.setText(R.string.text_recommend);
        // A new manager is made on each bind, since one cannot be shared between RecyclerViews.
        final LinearLayoutManager glm = new LinearLayoutManager(recyclerView.getContext());
        glm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(glm);

        final PersonAdapter adapter = new PersonAdapter(mGlide, data);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(customLoadMoreView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The member is read from the adapter's own data by the clicked position.
            Member item = adapter.getData().get(position);
            // The listener field is read at click time, so setOnItemClickListener may also be
            // called after bind110.
            if (mOnImageClickListener != null) {
                mOnImageClickListener.onPersonImageClick(item);
            }
        });
    }


    /**
     * Always inflates list_item_homeperson, which must contain the imageview and tv1 ids.
     */
    private static class PersonAdapter extends BaseListAdapter2<Member, BaseViewHolder> {

        private final RequestManager mGlide;

        public PersonAdapter(RequestManager glide, List<Member> data) {
            super(R.layout.list_item_homeperson, data);
            mGlide = glide;
        }

        @Override
        protected void bind(BaseViewHolder helper, final Member item) {
            Timber.d("convert video %s", item);
            final ImageView imageView = (ImageView) helper.getView(R.id.imageview);
            ImageLoader.loadImage(mGlide, imageView, item.getAvatar());
            helper.setText(R.id.tv1, item.getNickname());
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            Timber.d("onViewRecycled");
            final ImageView imageView = (ImageView) holder.getView(R.id.imageview);
            if (imageView != null) {
                // Clears the bitmap and cancels the Glide request, so a reused cell does not show
                // the previous avatar.
                imageView.setImageBitmap(null);
                Glide.clear(imageView);
            }
            super.onViewRecycled(holder);
        }
    }
}
