/*
 * Shows search results for one keyword as a RecyclerView list that mixes three row kinds above a
 * native ad block: member cards, plain video rows, and top video cards with an episode grid.
 * newInstance picks the concrete subclass from the tag, and onCreate reads the keyword and tag
 * back from the arguments. onCreateView inflates and wires the list once, and onActivityCreated
 * starts the first search. doSearch clears the rows, resets paging and calls the subclass's
 * requestData, which load-more also calls. Every row reports clicks through one listener with an
 * integer type code, which getOnItemClickListener turns into the matching activity launch.
 */
package com.valvorix.video.uimodule.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SearchedVideo;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.download.DownloadPrefActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosFragment;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosFragment;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersFragment;
import com.valvorix.video.uimodule.taglist.vo.DateTimeUtils;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.SearchHistoryConfig;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yahoo.mobile.library.streamads.FlurryAdRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Subclasses must supply requestData. They may replace initAdapter, getOnItemClickListener or
 * openVdeoInfo to change how rows are built or opened.
 */
public abstract class BaseSearchedFragment extends BaseFragment {


    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_WORD = "key_word";
    public static final String KEY_TAG = "tag";
    public static final String FIRST_LIST = "first_list";
    public static final String SECOND_LIST = "second_list";


    protected OnItemClickListener mOnItemClickListener;
    @BindView(R.id.ad_detailbottom)
    ViewGroup mAdDetailbottom;


    /**
     * Stays non-null after the first inflate, so it also marks that the views and adapter are
     * already set up.
     */
    public View mView;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.progress_circular)
    public ProgressBar mProgressBar;
    @BindView(R.id.header)
    public RecyclerViewHeader mRecyclerViewHeader;
    @BindView(R.id.twinkrefreshlayout)
    public TwinklingRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.notice_view)
    public NoticeWidget mErrorView;

    /**
     * Reset to 0 by doSearch before each new search.
     */
    protected int mFrom;

    /**
     * First page number. doSearch puts mPage back to it for every new keyword.
     */
    public static final int START_PAGE = 1;
    protected int mPage;
    /**
     * Null until initAdapter runs during the first onCreateView, which is why doSearch checks for
     * it.
     */
    protected SearchAdapter mAdapter;
    /**
     * Created in onCreate, which runs before onCreateView attaches it to the list. It is reused
     * for the life of the fragment.
     */
    protected LinearLayoutManager mLayoutManager;

    /**
     * Starts as the argument keyword and is replaced by the keyword of each doSearch call.
     */
    protected String mKeyWord;


    protected String mTag;

    /**
     * Holds the ad block from the latest loadAdv, and only this one is released in onDestroyView.
     */
    private NativeAdBlockView mCustomNativeAdBlockView;
    private FlurryAdRecyclerAdapter mAdsAdapter;


    /**
     * A tag of exactly "all" selects the all-videos page, "sharer" the sharers page. Any other
     * tag, including null, selects the middle page. Both keep the keyword and tag in the arguments.
     */
    public static BaseSearchedFragment newInstance(String keyWord, String tag) {

        BaseSearchedFragment fragment;
        // TextUtils.equals accepts null on either side, so a null tag falls through to the middle
        // page instead of throwing.
        if (TextUtils.equals(tag, "all")) {
            fragment = new SearchedAllVideosFragment();
        } else if (TextUtils.equals(tag, SearchResultFragment.TAG_SHARER)) {
            fragment = new SearchedSharersFragment();
        } else {
            fragment = new SearchedMiddleVideosFragment();
        }
        Bundle args = new Bundle();
        args.putString(KEY_WORD, keyWord);
        args.putString(KEY_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getContext());
        Bundle args = getArguments();
        // Arguments are null only when the fragment was made without newInstance. Keyword and tag
        // then stay null, and the first search runs with a null keyword.
        if (args != null) {
            mKeyWord = args.getString(KEY_WORD);
            mTag = args.getString(KEY_TAG);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls. Binding and list setup run
        // only once per fragment instance, while the ad loads each time the view is created.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_classify_search, container, false);
            ButterKnife.bind(this, mView);
            initVideoAdapter();
        }
        // A new ad block is built on every view creation. The previous one was already told to
        // release in onDestroyView, which runs before the view is created again.
        loadAdv();
        return mView;
    }

    private void loadAdv() {
        AdConfig.AdLocal adPos = AdConfig.AdLocal.SEARCH;
        // Ad options come from AdConfig for the SEARCH position, and the block fills
        // mAdDetailbottom.
        mCustomNativeAdBlockView = new NativeAdBlockView(mContext, mAdDetailbottom,
                AdConfig.getConfigOption(mContext, adPos), 50);
        mCustomNativeAdBlockView.loadAdv();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCustomNativeAdBlockView != null) {
            mCustomNativeAdBlockView.onActivityDestroy();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search starts here rather than in onCreate because the bound views and adapter from
        // onCreateView must exist first. Each call starts a fresh search and clears any rows shown
        // before.
        doSearch(mKeyWord);
    }


    private void initVideoAdapter() {
        // The layout manager and adapter are installed before the header is attached, so the
        // header attaches to a list that already has both.
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration decoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Dividers are inset by 8dp, converted to pixels for the current screen density.
        decoration.setMargin(DensityUtil.dip2px(getContext(), 8.0F));
        mRecyclerView.addItemDecoration(decoration);
        initAdapter();
        mRecyclerViewHeader.attachTo(mRecyclerView);
        // Only load-more is handled. It calls requestData with the paging state left as is, unlike
        // doSearch, which resets that state first.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                requestData();
            }
        });
    }


    @SuppressWarnings("unchecked")
    protected void initAdapter() {
        // Passing null makes the adapter create its own empty list, which doSearch later clears in
        // place through getData.
        mAdapter = new SearchAdapter(null, getOnItemClickListener());
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Type codes: 0 is a row tap, 1 the play button and 2 the download button, all sent with
     * position -1. 3 is the "···" episode cell, whose position is the total episode count. 4 is
     * any other episode cell, whose position is its zero-based index.
     */
    protected OnItemClickListener<VideoSharer> getOnItemClickListener() {
        return new OnItemClickListener<VideoSharer>() {
            @Override
            public void onItemClick(VideoSharer item, int type, int position) {
                switch (type) {
                    case 0:
                    case 1:
                        // A row with a video opens its clips info even if it also carries a
                        // member. Only a row without a video goes to the member's profile.
                        if (item.getVideo() != null) {
                            openVdeoInfo(item);
                        } else if (item.getMember() != null) {
                            //用户详情
                            ProfileActivity.show(getContext(), item.getMember().getUserId());
                        }
                        break;
                    case 2:
                        // Only TopVideoViewHolder sends type 2, and it sets its button listeners
                        // only for items that have a video, so getVideo is not null here.
                        DownloadPrefActivity.show(mContext, item.getVideo().getCode());
                        break;
                    case 3:
                        // Strips every "[[[" and "]]]" from the title, so "[[[Foo]]] Bar" becomes
                        // "Foo Bar", which is passed on as the keyword.
                        String keyword = item.getVideo()
                                .getTitle()
                                .replaceAll("\\[\\[\\[", "")
                                .replaceAll("\\]\\]\\]", "");
                        // For type 3, position carries the video's full episode count, not a list
                        // index.
                        AllEpisodeActivity.show(mContext, position, item.getVideo().getCode(),
                                keyword);
                        break;
                    case 4:
                        // Type 4 carries the zero-based cell index, so the cell labelled 5 arrives
                        // as position 4.
                        openVideoDetail(item, position);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Opens the clips info screen by the video's code. The click listener checks that the item has
     * a video before calling this.
     */
    protected void openVdeoInfo(VideoSharer item) {
        VideoClipsInfolActivity.show(mContext, item.getVideo().getCode());
    }

    /**
     * 打开剧集详情
     */
    public void openVideoDetail(VideoSharer item, int position) {
        //剧集详情
        VideoDetailsActivity.showDetailsUI(getActivity(), item.getVideo().getCode(), position);
    }


    /**
     * Called by doSearch after the rows and paging state are reset, and by each load-more gesture
     * without any reset.
     */
    protected abstract void requestData();


    protected void doSearch(String keyword) {
        // getData returns the adapter's own list, so clearing it empties the rows, and
        // notifyDataSetChanged then redraws the empty list. mAdapter is null only before the first
        // onCreateView has run initAdapter.
        if (mAdapter != null) {
            List<VideoSharer> data = mAdapter.getData();
            if (data != null) {
                data.clear();
            }
            mAdapter.notifyDataSetChanged();
        }
        Timber.d("search %s, tag %s", keyword, mTag);
        this.mKeyWord = keyword;
        mFrom = 0;
        mPage = START_PAGE;
        // Every searched keyword is saved to history, including the first one taken from the
        // arguments.
        SearchHistoryConfig.saveHistory(mContext, mKeyWord);
        requestData();
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public void showProgressIndicator(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Member card row. ButterKnife.bind in the constructor fills the fields below, so the row
     * layout must hold every one of their ids.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.videos_shared_count)
        TextView share;
        @BindView(R.id.sharer_signture)
        TextView signture;
        @BindView(R.id.sharer_name)
        TextView name;
        @BindView(R.id.subscribers_count)
        TextView subscribe;
        @BindView(R.id.avatar)
        ImageView avator;

        private final View mItemView;
        private final OnItemClickListener<VideoSharer> mOnItemClickListener;

        MemberViewHolder(@NonNull View itemView,
                OnItemClickListener<VideoSharer> onItemClickListener) {
            super(itemView);
            mItemView = itemView;
            ButterKnife.bind(this, mItemView);
            this.mOnItemClickListener = onItemClickListener;
        }

        public void bindData(VideoSharer item) {
            Member member = item.getMember();
            // Rows without a member leave the views untouched.
            if (member == null) {
                return;
            }
            name.setText(member.getNickname());
            signture.setText(member.getSaying());
            // Appending "" turns the count into a String, so setText does not read the number as a
            // string resource id.
            share.setText(member.getShare() + "");
            subscribe.setText(member.getFans() + "");
            ImageLoader.loadImage(itemView.getContext(), avator, member.getAvatar());
            // Reports type 0 with position -1. The listener opens the member's profile only when
            // the item has no video.
            mItemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(item, 0, -1));
        }
    }


    /**
     * Plain video row showing a highlighted title, the author nickname, the poster and a formatted
     * publish time.
     */
    static class DataVideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_name)
        TextView name;
        @BindView(R.id.video_subtitle)
        TextView subTitle;
        @BindView(R.id.poster)
        ImageView poster;
        @BindView(R.id.video_time)
        TextView mVideoTime;


        private final View mItemView;
        private final OnItemClickListener<VideoSharer> mOnItemClickListener;

        DataVideoViewHolder(@NonNull View itemView,
                OnItemClickListener<VideoSharer> onItemClickListener) {
            super(itemView);
            mItemView = itemView;
            ButterKnife.bind(this, mItemView);
            this.mOnItemClickListener = onItemClickListener;
        }

        public void bindData(VideoSharer item) {
            SearchedVideo video = item.getVideo();
            if (video == null) {
                return;
            }
            // StringUtils.searchKeywordChangeColor builds the styled title using R.color.blue.
            CharSequence title = StringUtils.searchKeywordChangeColor(name.getContext(), video.getTitle(),
                    R.color.blue);

            name.setText(title);
            subTitle.setText(video.getNickName());
            ImageLoader.loadImage(mItemView.getContext(), poster, video.getPosterUrl());
            mVideoTime.setText(DateTimeUtils.parseStuffTime(subTitle.getContext(), video.getPublishtime()));
            mItemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(item, 0, -1));
        }

    }

    /**
     * Fills the top card's episode grid with one cell per string label, each shown in tv_num.
     */
    public static class SearchEpisodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchEpisodeAdapter(@Nullable List<String> data) {
            super(R.layout.list_item_episode, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_num, item);
        }
    }

    /**
     * Top video card with genre, summary, play and download buttons and a short episode grid.
     */
    static class TopVideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView name;
        @BindView(R.id.poster)
        ImageView poster;
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerview;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_play)
        View mTvPlay;
        @BindView(R.id.tv_download)
        View mTvDownload;


        private final View mItemView;
        private final OnItemClickListener<VideoSharer> mOnItemClickListener;

        TopVideoViewHolder(@NonNull View itemView,
                OnItemClickListener<VideoSharer> onItemClickListener) {
            super(itemView);
            mItemView = itemView;
            ButterKnife.bind(this, mItemView);
            this.mOnItemClickListener = onItemClickListener;
        }

        public void bindData(VideoSharer item) {
            SearchedVideo video = item.getVideo();
            if (video == null) {
                return;
            }
            CharSequence title = StringUtils.searchKeywordChangeColor(name.getContext(), video.getTitle(),
                    R.color.blue);
            CharSequence summary = StringUtils.searchKeywordChangeColor(name.getContext(), video.getSummary(),
                    R.color.blue);

            name.setText(title);
            mTvType.setText("类型: " + video.getGenre());
            // TextUtils.concat keeps the styling of the highlighted summary, which joining with +
            // would drop.
            mTvDesc.setText(TextUtils.concat("简介: ", summary));
            ImageLoader.loadImage(mItemView.getContext(), poster, video.getPosterUrl());
            List<String> data = new ArrayList<>();
            // Shows at most six cells, the smaller of the episode count and 6. With 10 episodes
            // the labels are 1, 2, 3, ···, 5, 6. With 3 episodes they are 1, 2, 3, and with 0 the
            // grid is empty.
            int dataSize = video.getEpisodesNum() >= 6 ? 6 : video.getEpisodesNum();
            for (int j = 1; j <= dataSize; j++) {
                if (j == 4) {
                    data.add("···");
                } else {
                    data.add(j + "");
                }
            }
            // Six columns fit all six possible cells on one row. A new layout manager and adapter
            // are made on every bind.
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(name.getContext(), 6);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerview.setLayoutManager(gridLayoutManager);
            SearchEpisodeAdapter mAdapter = new SearchEpisodeAdapter(data);
            mRecyclerview.setAdapter(mAdapter);

            mItemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(item, 0, -1));

            // Play and download report types 1 and 2 with position -1.
            mTvPlay.setOnClickListener(view -> mOnItemClickListener.onItemClick(item, 1, -1));
            mTvDownload.setOnClickListener(view -> mOnItemClickListener.onItemClick(item, 2, -1));

            // With four or more episodes, the fourth cell always reports type 3 with the full
            // episode count, even when exactly four exist. Every other cell reports type 4 with
            // its zero-based index.
            mAdapter.setOnItemClickListener((adapter, view, position1) -> {
                // the fourth cell is the "more" placeholder
                boolean isShowAll = position1 + 1 == 4;
                if (isShowAll) {
                    //查看全部
                    mOnItemClickListener.onItemClick(item, 3, video.getEpisodesNum());
                } else {
                    mOnItemClickListener.onItemClick(item, 4, position1);
                }
            });
        }

    }

    /**
     * Plain RecyclerView adapter over a VideoSharer list, where each item's getItemType picks the
     * holder that shows it.
     */
    public static final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        private List<VideoSharer> dataSet;
        private final OnItemClickListener<VideoSharer> mOnItemClickListener;

        protected SearchAdapter(List<VideoSharer> dataSet,
                OnItemClickListener<VideoSharer> onItemClickListener) {
            // A null list is replaced by a new empty one, so dataSet is never null. A non-null
            // list is kept by reference, so changes through addData or getData also change the
            // caller's list.
            if (dataSet == null) {
                this.dataSet = new ArrayList<>();
            } else {
                this.dataSet = dataSet;
            }
            this.mOnItemClickListener = onItemClickListener;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Only the three VideoSharer view types get a holder. Any other item type leaves
            // holder null.
            switch (viewType) {
                //账号信息
                case VideoSharer.VIEW_TYPE_MEMBER:
                    View memberView = layoutInflater.inflate(R.layout.list_item_sharer, parent, false);
                    holder = new MemberViewHolder(memberView, mOnItemClickListener);
                    break;
                //中间视频
                case VideoSharer.VIEW_TYPE_DATA:
                    View dataVideo = layoutInflater.inflate(R.layout.list_item_search_sample,
                            parent, false);
                    holder = new DataVideoViewHolder(dataVideo, mOnItemClickListener);
                    break;
                //最上面的视频
                case VideoSharer.VIEW_TYPE_TOP:
                    View videoTop =
                            layoutInflater.inflate(R.layout.list_item_search_more, parent, false);
                    holder = new TopVideoViewHolder(videoTop, mOnItemClickListener);
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The type is read again from the item, so the cast matches the holder that
            // onCreateViewHolder built for that same type.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case VideoSharer.VIEW_TYPE_MEMBER:
                    MemberViewHolder memberHolder = (MemberViewHolder) holder;
                    memberHolder.bindData(dataSet.get(position));
                    break;
                case VideoSharer.VIEW_TYPE_DATA:
                    DataVideoViewHolder holder1 = (DataVideoViewHolder) holder;
                    holder1.bindData(dataSet.get(position));
                    break;
                case VideoSharer.VIEW_TYPE_TOP:
                    TopVideoViewHolder holder2 = (TopVideoViewHolder) holder;
                    holder2.bindData(dataSet.get(position));
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return dataSet.get(position).getItemType();
        }

        /**
         * Returns the live list, not a copy. Callers that change it must notify the adapter
         * themselves, as doSearch does.
         */
        public List<VideoSharer> getData() {
            return dataSet;
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        public void addData(List<VideoSharer> data) {
            // start is taken before addAll, so the notified range covers only the new rows. With 5
            // rows and 3 added, rows 5 to 7 are announced.
            int start = dataSet.size();
            this.dataSet.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }

        public void addData(VideoSharer video) {
            this.dataSet.add(video);
            // The new item is last, at size - 1 after the add.
            notifyItemInserted(dataSet.size() - 1);
        }

        public void addData(int position, VideoSharer video) {
            // position must lie between 0 and the current size, or List.add throws
            // IndexOutOfBoundsException.
            this.dataSet.add(position, video);
            notifyItemInserted(position);
        }

    }


}
