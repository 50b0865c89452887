/*
 * Shows one column's videos in a vertical list with a toolbar title and a pull-to-refresh
 * indicator. In onCreate it reads the column id and title from its arguments and gets a presenter
 * from a Dagger component, with itself as the view. Creating the view binds the widgets and then
 * asks the presenter for the column's videos. The presenter answers through showProgress and
 * showColumnVideos on the main thread, and each row opens the video detail screen when tapped.
 */
package com.valvorix.video.uimodule.columnvideo;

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
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerColumnVideoComponent;
import com.valvorix.video.di.module.ColumnVideoPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

import timber.log.Timber;

public class ColumnVideoFragment extends BaseFragment implements ColumnVideoContract.View {
    /**
     * Both keys must match the strings ColumnVideoActivity.show puts in its bundle, or the id and
     * title arrive as null.
     */
    private static final String ARGUMENT_COLUMN_CID = "subject_cid";
    private static final String ARGUMENT_COLUMN_TITLE = "com.valvorix.video.DATA";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    private ColumnVideoAdapter mAdapter;
    private ColumnVideoPresenter mPresenter;
    private View mView;
    private String mCid;
    private String mTitle;

    public static ColumnVideoFragment getInstance() {
        return new ColumnVideoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced with no check, so the fragment must have arguments set
        // before onCreate runs.
        mCid = getArguments().getString(ARGUMENT_COLUMN_CID);
        mTitle = getArguments().getString(ARGUMENT_COLUMN_TITLE);
        // The module receives this fragment as the presenter's View, so the presenter calls back
        // into this instance.
        mPresenter = DaggerColumnVideoComponent.builder()
                .applicationComponent(getAppComponent())
                .columnVideoPresenterModule(new ColumnVideoPresenterModule(this))
                .build()
                .getColumnVideoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_columnvideo, container, false);
        // Binding comes before the request because the presenter calls showProgress(true) at once,
        // which needs mRefreshLayout bound.
        ButterKnife.bind(this, mView);
        initView();
        // This runs on every view creation, so a recreated view fetches the list again.
        mPresenter.requestColumnVideos(mCid);
        return mView;
    }

    private void initView() {
        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black);
        setStandaloneToolbarTitle(mTitle);

        mRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh only stops the indicator
            showProgress(false);
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean isInactive() {
        // Reports the view as inactive once the fragment is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
    }

    @Override
    public void showColumnVideos(List<Video> videos) {
        // The adapter is created once, with the list from the first call. Later calls hand it the
        // new list and attach it to the current RecyclerView.
        if (mAdapter == null) {
            mAdapter = new ColumnVideoAdapter(videos);
            // Sets the footer the adapter shows for its load-more state.
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // getItem can return null for a position outside the list, so the tap is ignored
                // in that case.
                Video video = mAdapter.getItem(position);
                if (video != null) {
                    NewDetailActivity.show(mContext, video.getCode());
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(videos);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void showProgress(boolean active) {
        // Both the presenter and the pull-to-refresh listener route through here, so the indicator
        // has one owner.
        mRefreshLayout.setRefreshing(active);
    }

    /**
     * Binds each Video into a list_item_profilevideo row: thumbnail, title, view count, uploader,
     * subtitle badge and duration.
     */
    private static class ColumnVideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

        public ColumnVideoAdapter(List<Video> videos) {
            super(R.layout.list_item_profilevideo, videos);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.getParentPicture());
            helper.setText(R.id.tv_title, item.getTitle());
            // The view count is hidden when empty, but its text is still set from the formatter,
            // so the row never shows stale text from a recycled holder.
            helper.setVisible(R.id.tv_viewnum, !TextUtils.isEmpty(item.getViews()));
            helper.setText(R.id.tv_viewnum, String.format(mContext.getString(R.string.formatter_video_views), item.getViews()));
            Timber.d("user views " + item.getViews());
            // The uploader line shows a nickname only when one is present; otherwise it is cleared.
            if (item.getUserupload() != null && !TextUtils.isEmpty(item.getUserupload().getNickname())) {
                helper.setText(R.id.tv_upload,
                        String.format(mContext.getString(R.string.formatter_video_upload), item.getUserupload().getNickname()));
            } else {
                helper.setText(R.id.tv_upload, "");
            }
            helper.setVisible(R.id.iv_cc, item.hasSubTitles());
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            // The publish time is turned into a number first and then formatted into the time
            // label's text.
            helper.setText(R.id.tv_time, StringUtils.parseStuffTime(NumberUtil.parseString(item.getPublishTime())));
            // Duration is hidden when empty and otherwise shown as the raw string.
            helper.setVisible(R.id.tv_during, !TextUtils.isEmpty(item.getDuration()));
            helper.setText(R.id.tv_during, item.getDuration());
        }
    }
}
