/*
 * Shows the showing-now video list with pull-to-refresh and load-more, driven by
 * `ShowNowPresenter`. `onCreate` builds the presenter through Dagger with this fragment as its
 * view. `onCreateView` reads the discover flag and title, sets up the toolbar and list, and
 * requests page one. Refresh asks for page one again, scrolling to the end asks for the next page,
 * and tapping an item opens the detail screen by the video's code.
 */
package com.valvorix.video.uimodule.shownow;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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
import com.valvorix.video.di.component.DaggerShowNowComponent;
import com.valvorix.video.di.module.ShowNowPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

public class ShowingNowFragment extends BaseFragment implements ShowNowContract.View, SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private ShowNowPresenter mPresenter;
    private boolean mIsDiscover;
    private String mTitle;
    private View mView;

    public static ShowingNowFragment getInstance() {
        return new ShowingNowFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerShowNowComponent.builder()
                .applicationComponent(getAppComponent())
                .showNowPresenterModule(new ShowNowPresenterModule(this))
                .build()
                .getShowNowPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_showingnow, container, false);
        // Fields annotated with `@BindView` are null until this runs, so the setup calls below
        // must come after it.
        ButterKnife.bind(this, mView);
        // Arguments are required, so a fragment created without them throws here.
        Bundle bundle = getArguments();
        mIsDiscover=bundle.getBoolean(ShowingNowActivity.IS_DISCOVER);
        mTitle=bundle.getString(ShowingNowActivity.TITLE);
        initView();
        initRecyclerView();
        // The first page is requested each time the view is created, so recreating the view
        // reloads page one.
        mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), mIsDiscover, false);
        return mView;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setOnRefreshListener(this);

    }

    private void initView() {

        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black);
        setStandaloneToolbarTitle(mTitle);
    }

    @Override
    public void onRefresh() {
        mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), mIsDiscover, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting runs the request on a later message-loop pass instead of inside the adapter's
        // load-more callback.
        mRecyclerView.post(() -> mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), mIsDiscover, true));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewDetailActivity.show(mContext,mAdapter.getItem(position).getCode());
    }

    /**
     * When the fragment is not attached, the presenter ignores requests from it.
     */
    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void showVideos(List<Video> data, boolean isDiscover) {

        if (mAdapter == null) {
            mAdapter = new MyAdapter(data);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this,mRecyclerView);
            mAdapter.setOnItemClickListener(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress(boolean b) {
        mRefreshLayout.setRefreshing(b);

    }

    @Override
    public void loadMoreEnd() {
        // Footer calls that arrive before the first page has created the adapter are ignored.
        if (mAdapter != null)
            mAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreComplete() {
        if (mAdapter != null)
            mAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreFailed() {
        if (mAdapter != null)
            mAdapter.loadMoreFail();
    }

    /**
     * Binds each row: title, a "date | region | duration" line, the poster image and the rating.
     */
    private static class MyAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {


        public MyAdapter(List<Video> data) {
            super(R.layout.list_item_showingnow, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_region, StringUtils.appendCharactor(item.getReleaseDate(), " | ", item.getRegion(), " | ", item.getDuration()));
            ImageLoader.loadImage(mContext, (ImageView)helper.getView(R.id.imageview), item.getParentPicture());
            SpannableString span = new SpannableString(item.getRating());
            // Enlarge the first character of the rating
            if (span.length() > 0) {
                span.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.ration,span);
        }
    }
}
