/*
 * Lists a tag's posts in a paged list with pull-to-refresh. onCreate builds the presenter through
 * Dagger and reads tag id and mode from the arguments, and onCreateView binds the views and
 * requests the first page. The presenter answers through the NewTagContract.View methods:
 * showVideos sets up the adapter, the three load-more methods drive its footer, and showProgress
 * drives the refresh spinner. Refresh and load more both go through loadData and differ only in
 * the isLoadMore flag.
 */
package com.valvorix.video.uimodule.tag;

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
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerNewTagComponent;
import com.valvorix.video.di.module.NewTagPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

import timber.log.Timber;

public class NewTagFragment extends BaseFragment implements NewTagContract.View {

    /**
     * NewTagActivity uses these keys both to write the launching intent and to read title,
     * description and image back.
     */
    public static String TAG_NEWTAGFRAGMENT = "NewTagFragment";
    public static String EXTRA_TAGID="extra_tagid";
    public static String EXTRA_MODE="extra_mode";
    public static String EXTRA_TITLE="extra_title";
    public static String EXTRA_DESCRIPTION="extra_description";
    public static String EXTRA_IMAGE="extra_image";
    public static String MODE_TAG="tag";
    public static String MODE_VODEO="video";
    public static String MODE_POST="post";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;


    private View mView;
    private NewTagPresenter mPresenter;
    private DiscoverVideoAdapter mAdapter;
    private String mTagid;
    private String mTagMode;

    /**
     * Leaves arguments unset. The caller must call setArguments before onCreate runs, as
     * NewTagActivity does; otherwise tag id and mode stay null.
     */
    public static NewTagFragment getInstance() {
        return new NewTagFragment();
    }

    public static NewTagFragment getInstance(String tagId,String mode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TAGID,tagId);
        bundle.putString(EXTRA_MODE,mode);
        NewTagFragment fragment = new NewTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerNewTagComponent.builder()
                .applicationComponent(getAppComponent())
                .newTagPresenterModule(new NewTagPresenterModule(this))
                .build()
                .getNewTagPresenter();
        // Arguments are read only here, so they must be set before the fragment is created by the
        // framework.
        Bundle argument = getArguments();
        if (argument != null) {
            mTagid = argument.getString(EXTRA_TAGID);
            mTagMode = argument.getString(EXTRA_MODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_newtag, container, false);
        ButterKnife.bind(this, mView);
        initView();
        // The first load is requested as a refresh, with isLoadMore false, right after the views
        // are bound.
        loadData(false);
        return mView;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setOnRefreshListener(
                () -> loadData(false)
        );
    }

    private void loadData(boolean isLoadMore){
        mPresenter.loadTagVideos(mTagid,mTagMode, isLoadMore);
    }

    @Override
    public boolean isInactive() {
        // The view counts as inactive once the fragment is no longer added to its activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void showVideos(List<StaticPost> videos) {
        // The adapter is built from the first list shown in each view. Later calls ignore the passed
        // list and only call notifyDataSetChanged.
        if (mAdapter == null || mRecyclerView.getAdapter() != mAdapter) {
            mAdapter = new DiscoverVideoAdapter( videos);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            // Scrolling to the end of mRecyclerView triggers loadData(true) to fetch the next
            // page.
            mAdapter.setOnLoadMoreListener(() -> loadData(true), mRecyclerView);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<StaticPost> posts = mAdapter.getData();
                // The click position indexes the adapter's own data list, which holds the same
                // rows the user sees.
                VideoDetailsActivity.showDetailsUI(mContext, posts.get(position).getId());
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadmoreComplete() {
        // Requires showVideos to have run first, since mAdapter is used here without a null check.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadmoreEnd() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadmoreFailed() {
        if (mAdapter != null) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void showProgress(boolean value) {
        mRefreshLayout.setRefreshing(value);
    }


    /**
     * Renders each StaticPost into list_item_tag_new: the first non-null image, the title, the
     * view count and the cast line.
     */
    private static class DiscoverVideoAdapter extends BaseQuickAdapter<StaticPost, BaseViewHolder> {

        public DiscoverVideoAdapter( @Nullable List<StaticPost> data) {
            super(R.layout.list_item_tag_new, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StaticPost item) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.getFirstNonNullImage());
            helper.setText(R.id.tv_title, item.getTitle());
            // The view count is hidden when empty, but its text is still set from the format
            // string either way.
            helper.setVisible(R.id.tv_viewnum,!TextUtils.isEmpty(item.getViews()));
            helper.setText(R.id.tv_viewnum, String.format(mContext.getString(R.string.formatter_video_views), item.getViews()));
            helper.setText(R.id.star, mContext.getString(R.string.text_star)+":  "+item.getCast());
            Timber.d("user views "+item.getViews());
        }
    }

}
