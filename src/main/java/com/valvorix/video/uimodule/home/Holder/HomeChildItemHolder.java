/*
 * A home-list row that shows a titled section with a nested RecyclerView of the videos in a
 * HomeVideo. The three public bind methods differ only in the layout manager they store in mGlm: a
 * 3-column grid, a 2-column grid or a horizontal list. Each then calls bindCustom, which sets the
 * title, builds a QuickAdapter over the section's videos and wires the optional "more" and refresh
 * views. Clicks go to the listener given to setOnItemClickListener. The adapter captures that
 * listener at bind time, so it must be set before binding. onViewRecycled detaches the adapter and
 * the scroll listeners.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.framework.BaseListAdapter2;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

import javax.annotation.Nullable;

public class HomeChildItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView title;
    /**
     * These three views are looked up with findViewById, so they are null when the row layout
     * lacks them.
     */
    @BindView(R.id.text_more)
    @Nullable
    View textMore;
    @BindView(R.id.rl_update)
    @Nullable
    View rlUpdate;
    @BindView(R.id.iv_update)
    @Nullable
    View ivUpdate;
    private QuickAdapter mAdapter;
    private final RequestManager mGlide;
    private final View mItemView;
    /**
     * Set by each bind method just before bindCustom reads it, and it may hold a plain linear
     * manager rather than a grid.
     */
    private LinearLayoutManager mGlm;
    private OnImageClickListener<Video, HomeVideo> mOnImageClickListener;


    public HomeChildItemHolder(RequestManager glide, View itemView) {
        super(itemView);
        mGlide = glide;
        mItemView = itemView;
        ButterKnife.bind(this, mItemView);
    }

    public void setOnItemClickListener(OnImageClickListener<Video, HomeVideo> onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public void bindPortrait(int layoutId, HomeVideo videoData) {
        // Each bind builds a new manager, since a layout manager belongs to only one RecyclerView
        // at a time.
        mGlm = new GridLayoutManager(WatchMeApplication.getContext(), 3);
        bindCustom(layoutId, videoData);
    }

    public void bindLand(int layoutId, HomeVideo videoData) {
        mGlm = new GridLayoutManager(WatchMeApplication.getContext(), 2);
        bindCustom(layoutId, videoData);
    }

    public void onViewRecycled() {
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView.clearOnScrollListeners();
        }
    }

    public void bindHorizontal(int layoutId, HomeVideo videoData) {
        mGlm = new LinearLayoutManager(WatchMeApplication.getContext(), LinearLayoutManager.HORIZONTAL, false);
        bindCustom(layoutId, videoData);
    }

    private void bindCustom(int layoutId, final HomeVideo videoData) {
        title.setText(videoData.getName());
        mRecyclerView.setLayoutManager(mGlm);
        mRecyclerView.setHasFixedSize(true);
        // The listener is passed by value here, so a later setOnItemClickListener does not reach
        // this adapter. The data chain must be non-null at this point, unlike in the span lookup.
        mAdapter = new QuickAdapter(layoutId, videoData.getData().getVideo().getVideos(), mGlide, mOnImageClickListener);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        mAdapter.setLoadMoreView(customLoadMoreView);
        mRecyclerView.setAdapter(mAdapter);
        // Items without a span size take a single span
        mAdapter.setSpanSizeLookup((manager, position) -> {
            int spanSize = 0;
            // Any failure, such as a position past the end of the list or a null in the chain,
            // leaves spanSize at 0, which gives one span. Span sizes only take effect with a grid
            // layout.
            try{
                spanSize = videoData.getData().getVideo().getVideos().get(position).getSpanSize();
            }catch (Exception e) {
            }
            // For example, a span size of 2 in the 3-column grid fills two columns, while 0 or a
            // failed lookup gives one.
            return spanSize == 0 ? 1 : spanSize;
        });
        // The more and refresh controls are wired only when all three optional views exist in the
        // layout.
        if (textMore != null && rlUpdate != null && ivUpdate != null) {
            // The "more" link shows only when the section has a URL.
            textMore.setVisibility(TextUtils.isEmpty(videoData.getUrl()) ? View.GONE : View.VISIBLE);
            textMore.setOnClickListener(v -> {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onMoreClick(videoData);
                }
            });
            rlUpdate.setOnClickListener(v -> {
                // Page 0 is treated as 1, so the first refresh asks for page 2, and page 3 becomes
                // 4.
                int p = videoData.getPage();
                if (p == 0) {
                    p = 1;
                }
                videoData.setPage(p + 1);
                // The listener receives the section with its page already advanced.
                mOnImageClickListener.onChangeClick(videoData);
                Animation animation = AnimationUtils.loadAnimation(rlUpdate.getContext(), R.anim.rotate_limitless);
                ivUpdate.startAnimation(animation);
            });
            // Cleared on every bind, which stops a spin left running from an earlier refresh or
            // from the row's previous item.
            ivUpdate.clearAnimation();
        }
    }

    /**
     * Binds each Video of a section into a cell built from the layout id given by the holder. That
     * layout must contain every id read in bind, or the casts and calls fail.
     */
    public static class QuickAdapter extends BaseListAdapter2<Video, BaseViewHolder> {

        private final RequestManager mGlide;
        private final OnImageClickListener<Video, HomeVideo> mOnImageClickListener;

        public QuickAdapter(int layoutid, List<Video> data,
                            RequestManager glide,
                            OnImageClickListener<Video, HomeVideo> onImageClickListener) {
            super(layoutid, data);
            mGlide = glide;
            mOnImageClickListener = onImageClickListener;
        }

        @Override
        protected void bind(BaseViewHolder helper, final Video item) {
            final ImageView imageView = (ImageView) helper.getView(R.id.iv1);
            View cc = helper.getView(R.id.cc1);
            TextView count = (TextView) helper.getView(R.id.count1);
            TextView time = (TextView) helper.getView(R.id.time1);
            TextView fullCount = (TextView) helper.getView(R.id.ep1);
            TextView highPixel = (TextView) helper.getView(R.id.hd1);
            TextView titleView = (TextView) helper.getView(R.id.tv1);
            titleView.setText(item.getTitle());
            count.setText(item.getViews());
            cc.setVisibility(item.hasSubTitles() ? View.VISIBLE : View.GONE);
            final Context context = helper.convertView.getContext();
            ImageLoader.loadImage(mGlide, imageView, item.getEpisodePicture());
            time.setVisibility(item.hasDuring() ? View.VISIBLE : View.GONE);
            // The duration text is set only when the video has one, otherwise it is emptied.
            time.setText(item.hasDuring() ? item.getDuration(): "");

            setEpText(context, fullCount, item);
            setHdText(highPixel, item);

            imageView.setOnClickListener(v -> {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onMovieImageClick(item);
                }
            });
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            final ImageView imageView = (ImageView) holder.getView(R.id.iv1);
            if (imageView != null) {
                imageView.setOnClickListener(null);
                Glide.clear(imageView);
            }
            super.onViewRecycled(holder);
        }

        private void setEpText(Context context, TextView fullCount, Video item) {
            fullCount.setVisibility(TextUtils.isEmpty(item.getEpisode()) ? View.GONE : View.VISIBLE);
            // Full series show "All Eps", and others show the formatted episode text. The text is
            // set even when the view is hidden.
            fullCount.setText(item.isFull() ? "All Eps" : String.format(context.getString(R.string.format_home_episode_num), item.getEpisode()));
        }

        private void setHdText(TextView highPixel, Video item) {
            highPixel.setVisibility(TextUtils.isEmpty(item.getHd()) ? View.GONE : View.VISIBLE);
            // Text is only written when non-empty, so a hidden view keeps its earlier text.
            if (!TextUtils.isEmpty(item.getHd())) {
                highPixel.setText(item.getHd());
            }
        }
    }
}
