/*
 * Shows a single-column list of posts that the presenter loads page by page, either for the
 * current region or for a bubble URL passed in the arguments. Pull-to-refresh and load-more drive
 * the page counter. The arguments set in getInstance are read in onCreate into the header, bubble
 * and URL fields, and loadData uses those fields for every request. The view is inflated once and
 * kept in mView, so later onCreateView calls detach it from its old parent and return it without
 * reloading. The presenter calls back through the contract methods to fill or reset the adapter,
 * drive the refresh animations and report errors.
 */
package com.valvorix.video.uimodule.subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseListAdapter2;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 */
public class DiscoverFragment extends BaseFragment implements DiscoverVideosContract.View {
    /**
     * Argument keys shared by getInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String EXTRA_HEADER = "extra_header";
    private static final String EXTRA_BUBBLE = "extra_bubble";
    private static final String EXTRA_BUBBLE_URL = "extra_bubble_url";
    private static final String TAG_DISCOVERFRAGMENT = "tag_discoverfragment";
    private DiscoverVideoAdapter mAdapter;
    /**
     * Last page requested. It starts at 1, load-more advances it, page-1 loads reset it to 1, and
     * a failed load-more steps it back.
     */
    private int mCurrentPage = 1;
    /**
     * Inflated root kept across view re-creation so the list and its data survive; later
     * onCreateView calls reuse it.
     */
    private View mView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.twinkrefreshlayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    private DiscoverVideosContract.Presenter mPresenter;

    private NoticeWidget mNoticeWidget;
    @BindView(R.id.scrollview)
    ViewGroup scrollview;
    @BindView(R.id.container_fragment)
    View mContainerFragment;
    /**
     * Whether the header container is shown; it stays true when the fragment has no arguments.
     */
    private boolean mShouleHeader = true;
    private Fragment mHeaderFragment;
    /**
     * When this is true, requests use mBubbleUrl in place of the region id.
     */
    private boolean mIsBubble = false;
    private String mBubbleUrl = null;

    public DiscoverFragment() {
    }

    /**
     * Packs the three settings into the arguments, so they survive fragment re-creation and are
     * read back in onCreate.
     */
    public static BaseFragment getInstance(boolean header, boolean is_bubble, String bubble_url) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_HEADER, header);
        bundle.putBoolean(EXTRA_BUBBLE, is_bubble);
        bundle.putString(EXTRA_BUBBLE_URL, bubble_url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShouleHeader = bundle.getBoolean(EXTRA_HEADER);
            mIsBubble = bundle.getBoolean(EXTRA_BUBBLE);
            mBubbleUrl = bundle.getString(EXTRA_BUBBLE_URL);
        }

        // The presenter comes from the activity component once per fragment instance; it must
        // exist before onCreateView, which calls loadData.
        mPresenter = getActivityComponent(this).getDiscoverVideosPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept view may still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            // Binding, listeners and the first load run only on first inflation; a cached view
            // keeps its current list and is not reloaded.
            if (mView == null) {
                mView = inflater.inflate(R.layout.fragment_discover, container, false);
                ButterKnife.bind(this, mView);
                initRecyclerView();
                mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                    @Override
                    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                        super.onRefresh(refreshLayout);
                        loadData(1);
                    }

                    @Override
                    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                        super.onLoadMore(refreshLayout);
                        // Pre-increment requests the next page: from page 2 this asks for 3 and
                        // sets mCurrentPage to 3, and showLoadingMoreError rolls it back to 2 if
                        // that load fails.
                        loadData(++mCurrentPage);
                    }
                });
                loadData(1);
            }
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * Page 1 resets the counter so a refresh or retry starts paging over; other pages leave the
     * counter as the caller set it. The second argument is the bubble URL in bubble mode and the
     * current region id otherwise, and the bubble flag is passed along with it.
     */
    private void loadData(int page) {
        if (page == 1) {
            mCurrentPage = 1;
        }
        mPresenter.requestDiscoverVideos(page, mIsBubble ? mBubbleUrl : LocaleHelper.getCurrentRegionId(mContext), mIsBubble);
    }

    private void initRecyclerView() {
        mAdapter = new DiscoverVideoAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        // A grid with a span count of 1 lays the items out as a single column.
        GridLayoutManager gridManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(gridManager);

        // Opens the details screen for the tapped post, looked up by position in the adapter's
        // data.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<StaticPost> playList = mAdapter.getData();
            ArrayList<StaticPost> realList = new ArrayList<>();
            for (int i = position; i < playList.size(); i++) {
                realList.add(playList.get(i));
            }
            VideoDetailsActivity.showDetailsUI(mContext,
                    playList.get(position).getId());
        });
        mRecyclerView.setAdapter(mAdapter);
        // Header container visibility follows the flag as it stood when the view was first built.
        mContainerFragment.setVisibility(mShouleHeader ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the header only when headers are on and mHeaderFragment holds a
     * DiscoverHeaderFragment; otherwise it does nothing.
     */
    public void refreshHeader() {
        if (mShouleHeader) {
            if (mHeaderFragment != null && mHeaderFragment instanceof DiscoverHeaderFragment) {
                ((DiscoverHeaderFragment) mHeaderFragment).reFreshData();
            }
        }
    }

    @Override
    public boolean isInactive() {
        // Inactive whenever the fragment is not added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        // A ViewStub can be inflated only once, so the widget is created on the first error, with
        // a retry action that reloads page 1. Later errors leave the existing widget as it is.
        if (mNoticeWidget == null) {
            ViewStub stub = (ViewStub) mView.findViewById(R.id.delayedloading_notice_widget);
            mNoticeWidget = (NoticeWidget) stub.inflate();
            mNoticeWidget.displayError(error, () -> {
                loadData(1);
            });
        }
    }

    @Override
    public void showVideos(List<StaticPost> videos, boolean refresh) {
        // A refresh clears the adapter's own list in place and notifies before the new page is
        // appended; a null or empty old list needs no clearing. Without refresh, the page is
        // appended after what is already shown.
        if (refresh) {
            List<StaticPost> oldList = mAdapter.getData();
            if (oldList != null && !oldList.isEmpty()) {
                oldList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
        mAdapter.addData(videos);
    }

    @Override
    public void showVideo(Video video) {
        // Opens the clips info screen for the video's code.
        VideoClipsInfolActivity.show(mContext, video.getCode());
    }


    @Override
    public void setLoadingMoreVisible(boolean active) {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Starts or stops the pull-to-refresh animation to match the presenter's loading state.
        if (active) {
            mTwinklingRefreshLayout.startRefresh();
        } else {
            mTwinklingRefreshLayout.finishRefreshing();
        }
    }

    @Override
    public void showLoadingMoreError(Error error) {
        // A load-more failure stops the animation, steps the page back so it is requested again,
        // and shows nothing.
        if (mCurrentPage > 1) {
            // The guard keeps the counter at 1 or above, so a failure while on page 1 leaves it at
            // 1.
            mCurrentPage--;
        }
        mTwinklingRefreshLayout.finishLoadmore();
    }

    public boolean hasHeader() {
        return mShouleHeader;
    }

    /**
     * Replaces the three settings without touching the arguments, reloads page 1 with them, then
     * asks the header to refresh. The header container's visibility is not changed here.
     */
    public void refreshData(boolean shouleHeader, boolean isBubble, String bubbleUri) {
        mShouleHeader = shouleHeader;
        mIsBubble = isBubble;
        mBubbleUrl = bubbleUri;
        loadData(1);
        refreshHeader();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is unsubscribed when the view is destroyed, although mView itself is kept
        // for reuse.
        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the adapter from the list and drops it; mRecyclerView is checked for null
        // because the view may never have been bound.
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.setAdapter(null);
        }
        mAdapter = null;
    }


    /**
     * Adapter for post rows built from list_item_profilevideo; each row is filled in bind.
     */
    public static class DiscoverVideoAdapter extends BaseListAdapter2<StaticPost, BaseViewHolder> {


        public DiscoverVideoAdapter() {
            super(R.layout.list_item_profilevideo);
        }

        public DiscoverVideoAdapter(List<StaticPost> data) {
            super(R.layout.list_item_profilevideo, data);
        }

        /**
         * Clears the image and any pending Glide request before the holder is reused, so an old
         * load cannot land on a new row.
         */
        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            ImageView imageView = holder.getView(R.id.iv_pic);
            if (imageView != null) {
                imageView.setImageBitmap(null);
                Glide.clear(imageView);
            }
            super.onViewRecycled(holder);

        }

        @Override
        protected void bind(BaseViewHolder holder, StaticPost item) {
            ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.iv_pic), item.getLastNotNullImage());
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setVisible(R.id.tv_viewnum, item.getViews() != null && !TextUtils.isEmpty(item.getViews()));
            holder.setText(R.id.tv_viewnum, String.format(mContext.getString(R.string.formatter_video_views), item.getViews()));
            Timber.d("user views " + item.getViews());
            if (item.getAuthor() != null && !TextUtils.isEmpty(item.getAuthor().getNickname())) {
                holder.setText(R.id.tv_upload, String.format(mContext.getString(R.string.formatter_video_upload), item.getAuthor().getNickname()));
            } else {
                holder.setText(R.id.tv_upload, "");
            }
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
            holder.setText(R.id.tv_time, StringUtils.parseStuffTime(NumberUtil.parseString(item.getPublishtime())));
            holder.setVisible(R.id.tv_during, item.getDuration() != null && !TextUtils.isEmpty(item.getDuration()));
            holder.setText(R.id.tv_during, item.getDuration());

        }
    }


}
