/*
 * Shows one user's published videos in a paged vertical list and leaves loading and favoriting to
 * a presenter taken from a Dagger component. onCreate reads the user id and builds the presenter.
 * onCreateView binds the views, sets up the list and refresh layout, then asks for page 0. Scroll
 * paging, pull refresh and the error retry all go through requestData, and the presenter answers
 * through the View methods below. The mPullRefresh flag is shared by the refresh listener and
 * showSubscribeVideos, so a refreshed first page replaces the list instead of being added to it.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserPublishComponent;
import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.EndlessOnScrollListener;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.subscribe.MoreActionFragment;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

import timber.log.Timber;

public class VideosFragment extends BaseFragment implements VideosContract.View,
        MoreActionFragment.OnActionListener {

    /**
     * Key under which newInstance stores the user id and onCreate reads it back.
     */
    private static final String EXTRA_USER_ID = "user_id";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    private VideosAdapter mAdapter;
    private VideosContract.Presenter mPresenter;

    /**
     * Event name built from formatter_app_event with "creator" and "videos", and used for the
     * load-start, loaded and load-failure tracking events.
     */
    private String mPageCode;

    /**
     * Set by the pull-refresh listener and cleared by the next showSubscribeVideos, which then
     * drops the old rows before adding the new page.
     */
    private boolean mPullRefresh;

    private String mUserId;

    /**
     * onCreate calls getArguments().getString with no null check, so the fragment must be created
     * here so that its arguments bundle exists.
     */
    public static VideosFragment newInstance(String userId) {
        VideosFragment fragment = new VideosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The inherited mContext has to be set here because onCreate uses it for the page-code
        // string, and the view setup uses it later.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString(EXTRA_USER_ID);
        // The module gets this fragment as its view, so the presenter's results come back through
        // the VideosContract.View methods below.
        mPresenter = DaggerUserPublishComponent.builder()
                .applicationComponent(getAppComponent())
                .userPublishPresenterModule(new UserPublishPresenterModule(this))
                .build().getVideosPresenter();

        mPageCode = String.format(mContext.getString(R.string.formatter_app_event),
                "creator", "videos");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_list, container, false);
        ButterKnife.bind(this, root);

        initRecyclerView();
        initRefreshLayout();

        // Page 0 makes the presenter show the refresh spinner rather than the load-more footer.
        requestData(0);

        return root;
    }

    /**
     * pageFrom 0 means the first page, and the presenter uses it to choose between the refresh
     * spinner and the load-more footer.
     */
    private void requestData(int pageFrom) {
        Timber.d("request user videos %s,", mUserId);
        mPresenter.requestUserVideos(mUserId, pageFrom);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(CompatUtil.getColor(mContext, R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Disabled here, so user pulls do not reach mOnRefreshListener until the layout is enabled
        // again.
        mRefreshLayout.setEnabled(false);
        // 80 dp is converted to pixels for the screen density, for example 240 px at density 3.
        mRefreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(mContext, 80));
    }

    private void initRecyclerView() {
        mAdapter = new VideosAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Each page number from the scroll listener is passed on as pageFrom, and the presenter
        // treats any page other than 0 as a load-more request.
        mRecyclerView.addOnScrollListener(new EndlessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                requestData(currentPage);
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item at the tapped position goes to the presenter, which hands it back through
            // showVideo.
            mPresenter.openVideo((Video) adapter.getItem(position));
        });
    }

    @Override
    public void showSubscribeVideos(List<Video> videos) {
        // After a pull refresh the old rows are removed before the new first page is added.
        // Otherwise pages are added in the order they arrive.
        if (mPullRefresh) {
            mPullRefresh = false;
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        super.trackLoadedEvent(mPageCode);
        mAdapter.addData(videos);
    }

    @Override
    public void showVideo(Video video) {
        VideoClipsInfolActivity.show(mContext, video.getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        // Posting puts off the adapter change until the current pass ends, because these calls can
        // come from inside the scroll listener's own callback.
        mRecyclerView.post(() -> {
            // visible true calls loadMoreEnd(false), and visible false calls loadMoreEnd(true),
            // which ends load-more with the footer hidden.
            mAdapter.loadMoreEnd(!visible);
        });
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The null check covers calls that arrive before binding or after unbind has cleared the
        // field.
        if (mRefreshLayout != null) {
            mRefreshLayout.post(() -> {
                mRefreshLayout.setRefreshing(active);
            });
        }
    }

    @Override
    public void showLoadingMoreError(Error error) {
        mRecyclerView.post(() -> {
            mAdapter.loadMoreFail();
        });
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before starting a request or a favorite call, so no work is
        // started once the fragment is detached.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        // The presenter passes null at the start of each request, so only a non-null error is
        // tracked as a failed load.
        if (error != null) super.trackLoadedFailureEvent(mPageCode);
        // The retry action starts again from page 0.
        mNoticeWidget.displayError(error, () -> requestData(0));
    }

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener
            = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPullRefresh = true;
            requestData(0);
        }
    };

    @Override
    public void onFavorite(String videoCode) {
        // The token comes from the globally cached user, so a cached user must be present when
        // this runs.
        mPresenter.favoriteVideo(videoCode, UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }

    /**
     * Binds each Video to a list_item_profilevideo row.
     */
    static class VideosAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

        public VideosAdapter() {
            super(R.layout.list_item_profilevideo);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.getEpisodePicture());
            helper.setText(R.id.tv_title, item.getTitle());


            // The view count is shown only when it is non-empty. The text is set either way.
            helper.setVisible(R.id.tv_viewnum, !TextUtils.isEmpty(item.getViews()));
            helper.setText(R.id.tv_viewnum,
                    String.format(mContext.getString(R.string.formatter_video_views),
                            item.getViews()));
            Timber.d("user views " + item.getViews());

            // The uploader line shows the nickname when present and is blanked otherwise.
            if (item.getUserupload() != null
                    && !TextUtils.isEmpty(item.getUserupload().getNickname())) {
                helper.setText(R.id.tv_upload,
                        String.format(mContext.getString(R.string.formatter_video_upload),
                                item.getUserupload().getNickname()));
            } else {
                helper.setText(R.id.tv_upload, "");
            }

            helper.setVisible(R.id.iv_cc, item.hasSubTitles());

            helper.getView(R.id.tv_time).setVisibility(View.GONE);

            String timeText = StringUtils.parseStuffTime(NumberUtil.parseString(item.getPublishTime()));
            helper.setText(R.id.tv_time, timeText);

            // The duration label is hidden when the duration is empty.
            helper.setVisible(R.id.tv_during, !TextUtils.isEmpty(item.getDuration()));
            helper.setText(R.id.tv_during, item.getDuration());
        }
    }

}
