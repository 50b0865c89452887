/*
 * Shows the signed-in user's collected videos as a paged list with swipe-to-delete rows and, in
 * vertical mode, an ad header. On creation it gets its presenter from a Dagger component that
 * injects this fragment as the view, reads the cached user token and builds the page code used for
 * load tracking. The presenter pushes results back through the contract callbacks, and mStartPage
 * counts the pages already shown to drive each next request. Subclasses can swap the layout,
 * adapter and orientation; horizontal mode skips the toolbar, ad, divider and load-more paging.
 */
package com.valvorix.video.uimodule.favorite;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerMoreCollectionsViewComponent;
import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class MoreCollectionsFragment extends BaseFragment implements MoreCollectionsContract.View {

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.notice_view) NoticeWidget mNoticeView;
    @BindView(R.id.progress_circular) ProgressBar mProgressBar;

    protected BaseQuickAdapter<Video, BaseViewHolder> mAdapter;

    /**
     * Number of pages already delivered through showCollections; it starts at 0, so the first
     * request asks for page 1.
     */
    private int mStartPage;
    private MoreCollectionsContract.Presenter mPresenter;
    /**
     * Read once in onCreate from the cached user and reused for every delete request.
     */
    private String mUserToken;
    private String mPageCode;
    private View mView;
    private NativeAdBlockView mCustomNativeAdBlockView;

    public static MoreCollectionsFragment newInstance() {
        return new MoreCollectionsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module receives this fragment, so the built presenter calls back into this instance;
        // it must exist before onCreateView, which requests data at once.
        mPresenter = DaggerMoreCollectionsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .moreCollectionsPresenterModule(new MoreCollectionsPresenterModule(this))
                .build()
                .getMoreCollectionsPresenter();

        mUserToken = UserRepository.getGlobalCachedUser(getContext()).getUserToken();
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event),
                "account", "favorites");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mView);

        mAdapter = getAdapter();

        initRecyclerView();
        // Data is requested before the toolbar and ad header are set up; results arrive later
        // through showCollections or showError.
        requestMyCollections(mStartPage);
        if (isVertical()) {
            setupToolbar(mView, true);
            setToolbarTitle(getString(R.string.text_title_favorite), Gravity.CENTER);
            loadAdv();
        }

        return mView;
    }

    /**
     * The ad container is inflated against the root view only for layout parameters, with attach
     * set to false, and is then added as the adapter's header so it sits above the rows.
     */
    private void loadAdv() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.include_ad_container_collection, (ViewGroup) mView, false);
        mAdapter.addHeaderView(viewGroup);
        mCustomNativeAdBlockView = new NativeAdBlockView(
                mContext,
                viewGroup,
                AdConfig.getConfigOption(mContext, AdConfig.AdLocal.COLLECTIONPAGE),
                AdModel.TYPE_BLOCK);
        mCustomNativeAdBlockView.loadAdv();
    }

    /**
     * Overridable factory; the default adapter starts with no data and gets rows only through
     * addData.
     */
    protected BaseQuickAdapter<Video, BaseViewHolder> getAdapter() {
        return new CollectionsAdapter(null);
    }

    /**
     * Turns the count of pages shown into the next page number: with mStartPage 0 it asks for page
     * 1, and after one page it asks for page 2. Retries and load-more both go through here.
     */
    private void requestMyCollections(int startPage) {
        mPresenter.requestCollections(startPage + 1);
    }

    private void initRecyclerView() {
        // Orientation comes from isVertical; only the vertical layout gets the divider decoration
        // and the load-more listener.
        int layoutType = isVertical() ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), layoutType, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        if (layoutType == LinearLayoutManager.VERTICAL) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .colorResId(R.color.gray_divider)
                    .sizeResId(R.dimen.divider_height)
                    .build());
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        if (layoutType == LinearLayoutManager.VERTICAL) {
            // Load-more reuses mStartPage, so with two pages shown it asks for page 3.
            mAdapter.setOnLoadMoreListener(() ->
                    requestMyCollections(mStartPage), mRecyclerView);
        }

    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The list and the spinner are never visible together; while the first page loads, the
        // list is hidden.
        if (active) {
            mRecyclerView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyVisibility(int emptyVisibility) {
        // Any value other than VISIBLE passes a null error to the notice view and shows the list
        // again.
        mNoticeView.displayError(
                emptyVisibility == View.VISIBLE ? new Error(Error.ERROR_EMPTY_COLLECTIONS) : null, null);
        mRecyclerView.setVisibility(emptyVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showCollections(List<Video> items, boolean isLoadMore) {
        // The counter rises before the checks below, so on the first page it reads 1 and
        // loadMoreComplete is skipped; from the second page on, it finishes the pending load-more.
        mStartPage++;
        // A result that is not load-more replaces the list instead of appending to it.
        if (!isLoadMore) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        if (mStartPage != 1) mAdapter.loadMoreComplete();
        mAdapter.addData(items);
    }

    @Override
    public void showCollectedVideo(Video item) {
        // Navigation uses the video's parent code, the same key the delete request sends.
        VideoClipsInfolActivity.show(mContext, item.getParentCode());
    }

    @Override
    public void setDeletingCollectionIndicator(int position, boolean active) {

    }

    @Override
    public void showVideoDeleted(int position) {
        // Removes the row at the position captured when the delete was requested.
        mAdapter.remove(position);
    }

    @Override
    public void showDeleteError(int position) {
        NoticeUtil.toastShort(getContext(), R.string.message_error_delete_collection);
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before touching views, so requests made after the fragment is
        // detached are dropped.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        super.trackLoadingStartEvent(mPageCode);
        // A null error, which the presenter sends to reset state before each fetch, becomes code 0
        // and takes the final branch.
        final int errorCode = error == null ? 0 : error.errorCode();
        // Paging errors only change the adapter's load-more footer. Every other error goes to the
        // notice view with a retry that requests the page after those already shown, or page 1 if
        // none loaded.
        if (errorCode == Error.ERROR_NO_MORE_DATA) {
            mAdapter.loadMoreEnd();
        } else if (errorCode == Error.ERROR_LOAD_MORE) {
            mAdapter.loadMoreFail();
        } else {
            mNoticeView.displayError(
                    error,
                    () -> requestMyCollections(mStartPage));
        }
    }

    protected int getLayoutId() {
        return R.layout.fragment_more_collections;
    }

    protected boolean isVertical() {
        return true;
    }

    /**
     * Routes the taps registered in convert. The content area opens the video; the delete button
     * closes its row and asks the presenter to delete by parent code.
     */
    BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = (adapter, view, position) -> {
        switch (view.getId()) {
            case R.id.content:
                mPresenter.openCollectedVideo(mAdapter.getItem(position));
                break;
            case R.id.delete:
                // The delete button's direct parent is closed with animation only when it is a
                // SwipeRevealLayout; otherwise no close happens.
                ViewGroup swipeLayout = (ViewGroup) view.getParent();
                if (swipeLayout instanceof SwipeRevealLayout) {
                    ((SwipeRevealLayout) swipeLayout).close(true);
                }
                Video video = mAdapter.getItem(position);
                mPresenter.requestDeleteVideo(video.getParentCode(), position, mUserToken);
                break;
        }
    };

    /**
     * Default row adapter using the swipe layout; ViewBinderHelper keys each row's open state by
     * video code and allows only one open row at a time.
     */
    private static final class CollectionsAdapter
            extends BaseQuickAdapter<Video, BaseViewHolder> {

        private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();

        @SuppressWarnings("unchecked")
        public CollectionsAdapter(List<Video> data) {
            super(R.layout.list_item_swipe_video_1, data);
            mViewBinderHelper.setOpenOnlyOne(true);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            SwipeRevealLayout swipeRevealLayout =
                    (SwipeRevealLayout) helper.getView(R.id.swipe_reveal_layout);
            mViewBinderHelper.bind(swipeRevealLayout, item.getCode());
            // Closed without animation right after binding, so a recycled row never appears
            // already revealed.
            swipeRevealLayout.close(false);
            String poster = item.getEpisodePicture();
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.poster), poster);
            // The subtitle is hidden, and registering delete and content as child clicks is what
            // feeds mOnItemChildClickListener.
            helper.setText(R.id.title, item.getTitle())
                    .setVisible(R.id.subtitle, false)
                    .addOnClickListener(R.id.delete)
                    .addOnClickListener(R.id.content);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing cancels any page fetch still in flight, so its callbacks do not reach
        // torn-down views; the ad view is released only if loadAdv ran.
        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }

        if (mCustomNativeAdBlockView != null) {
            mCustomNativeAdBlockView.onActivityDestroy();
        }
    }
}
