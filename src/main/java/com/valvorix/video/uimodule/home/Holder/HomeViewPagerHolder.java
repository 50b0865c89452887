/*
 * Binds a home-screen row that shows a list of videos as a horizontally paging banner. The holder
 * builds a horizontal list with pager-style snapping. It feeds that list many back-to-back copies
 * of the videos, so the user can swipe a long way in either direction, and it starts in the
 * middle. The inner Adapter draws each poster and title and forwards poster taps to the click
 * listener. That listener is read when bind_101 runs, so setOnItemClickListener must be called
 * first to have any effect.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerHolder extends RecyclerView.ViewHolder {

    private static final int TIME_SCROLL_DELAYED = 4000;

    private static final String TAG = "HomeViewPagerHolder";

    private final View mItemVie;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private final Context mContext;

    private final RequestManager mGlide;

    private OnImageClickListener<Video, HomeVideo> mOnImageClickListener;

    public HomeViewPagerHolder(RequestManager glide, View itemView, Context context) {
        super(itemView);
        mItemVie = itemView;
        ButterKnife.bind(this, mItemVie);
        mContext = context;
        mGlide = glide;
    }

    public void setOnItemClickListener(OnImageClickListener<Video, HomeVideo> listener) {
        mOnImageClickListener = listener;
    }

    public void bind_101(HomeVideo homeVideo) {
        bindViewPager(homeVideo);
    }

    private void bindViewPager(HomeVideo homeVideo) {
        LinearLayoutManager ll = new LinearLayoutManager(mContext);
        ll.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(ll);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        List<Video> bannerMovies = homeVideo.getData().getVideo().getVideos();
        // The source list is copied 100 times in a row, so with 3 videos the strip holds 300
        // items; an empty source list yields an empty strip.
        List<Video> bannerMovies2 = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            bannerMovies2.addAll(bannerMovies);
        }
        // The adapter keeps the listener passed here, so a listener set after this bind is not
        // seen until the next bind.
        Adapter adapter = new Adapter(bannerMovies2, mGlide, mOnImageClickListener);
        mRecyclerView.setAdapter(adapter);
        // Jump to just before the middle copy, then glide one item forward. With 3 videos this
        // jumps to 149 and scrolls to 150; 150 mod 3 is 0, so the first video lands in view with
        // about 150 items to swipe on either side.
        mRecyclerView.scrollToPosition(bannerMovies.size() * 50 - 1);
        mRecyclerView.smoothScrollToPosition(bannerMovies.size() * 50);
        // PagerSnapHelper refuses to attach while a fling listener is already set. This method can
        // run again on the same RecyclerView when the holder is rebound, so the old listener is
        // cleared first.
        mRecyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(mRecyclerView);
    }

    private static class Adapter extends BaseQuickAdapter<Video, BaseViewHolder> {
        private final RequestManager mGlide;
        private OnImageClickListener<Video, HomeVideo> mOnImageClickListener;

        public Adapter(@Nullable List<Video> data, RequestManager glide,
                OnImageClickListener<Video, HomeVideo> listener) {
            super(R.layout.list_item_banner, data);
            mGlide = glide;
            mOnImageClickListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Video item) {
            ImageView ivItemPoster = helper.getView(R.id.iv_poster);
            TextView tvItemTitle = helper.getView(R.id.tv_title);
            // Makes each poster the screen width less 20dp, so one page fills nearly the whole
            // row; mContext here is the context the adapter inherits from BaseQuickAdapter.
            PercentRelativeLayout.LayoutParams params =
                    (PercentRelativeLayout.LayoutParams) ivItemPoster.getLayoutParams();
            params.width = DensityUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext,
                    20.0F);
            ImageLoader.loadImage(mGlide, ivItemPoster, item.getEpisodePicture());
            tvItemTitle.setText(item.getTitle());

            // Only taps on the poster reach the listener, not taps on the title, and a null
            // listener makes the tap do nothing.
            ivItemPoster.setOnClickListener(v -> {
                if (null != mOnImageClickListener) {
                    mOnImageClickListener.onMovieImageClick(item);
                }
            });
        }
    }
}
