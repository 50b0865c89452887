/*
 * Adapts the base VideosAdapter to swipe-to-reveal rows. Each row uses the swipe layout, shows
 * poster and title with an empty subtitle, and keeps its open state per video code, with at most
 * one row open. Taps on the content area go to the item click listener with the common action
 * area. Taps on delete close the row and report its adapter position to the item action listener,
 * which is handed to each holder when the holder is created.
 */
package com.valvorix.video.uimodule.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.adapter.VideosAdapter;

import java.util.List;

public class MoreSwipeVideosAdapter extends VideosAdapter {

    private BaseRecyclerViewAdapter.OnItemViewActionListener mOnItemViewActionListener;
    private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();
    public MoreSwipeVideosAdapter(Context context,
            List<Video> videos,
            OnItemClickListener listener) {
        super(context, videos, listener);
        mViewBinderHelper.setOpenOnlyOne(true);
    }

    /**
     * Must be called before rows are created: getViewHolder copies the current value into each
     * holder's final field, so later changes never reach existing holders, and delete taps call it
     * without a null check.
     */
    public void setOnItemActionListener(
            BaseRecyclerViewAdapter.OnItemViewActionListener onItemActionListener) {
        mOnItemViewActionListener = onItemActionListener;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent,
            OnItemClickListener clickListener) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_swipe_video_1, parent, false),
                clickListener,
                mOnItemViewActionListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Video video = getItem(position);
        // Rows whose item lookup returns null keep whatever they showed before.
        if (video == null) {
            return;
        }
        // Binding by video code lets a recycled view restore the open or closed state of the item
        // it now shows.
        mViewBinderHelper.bind(vh.mSwipeRevealLayout, video.getCode());
        ImageLoader.loadImage(mContext, vh.mPosterImage, video.getEpisodePicture());
        vh.mTitleTV.setText(video.getTitle());
        // The subtitle text is cleared so a recycled row does not keep an old subtitle.
        vh.mSubtitleTV.setText("");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.poster) ImageView mPosterImage;
        @BindView(R.id.title) TextView mTitleTV;
        @BindView(R.id.subtitle) TextView mSubtitleTV;
        @BindView(R.id.delete) ImageView mDelete;
        @BindView(R.id.swipe_reveal_layout) SwipeRevealLayout mSwipeRevealLayout;
        private final BaseRecyclerViewAdapter.OnItemViewActionListener mActionListener;
        private final OnItemClickListener mListener;
        public ViewHolder(View itemView,
                OnItemClickListener listener,
                BaseRecyclerViewAdapter.OnItemViewActionListener onItemViewActionListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mActionListener = onItemViewActionListener;
            mListener = listener;
        }

        /**
         * Handles both the delete tap and the content tap, told apart by view id; positions come
         * from getAdapterPosition at tap time.
         */
        @OnClick({R.id.content, R.id.delete})
        public void onDeleteItem(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    mSwipeRevealLayout.close(true);
                    mActionListener.onDelete(getAdapterPosition());
                    break;
                case R.id.content:
                    // The item click listener may be null and is then skipped, unlike the action
                    // listener.
                    if (mListener != null) {
                        mListener.onItemClick(getAdapterPosition(),
                                OnItemClickListener.ACTION_AREA_COMMON);
                    }
                    break;
            }
        }
    }
}
