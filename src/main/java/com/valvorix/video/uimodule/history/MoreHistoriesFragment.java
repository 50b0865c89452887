/*
 * Shows a signed-in user's play history as a list and lets the user open an entry or clear the
 * whole history. onCreate builds the presenter through Dagger with this fragment as its view, and
 * onCreateView binds the layout, sets up the list and at once asks for the histories, so the
 * presenter must exist before the view is created. Loading, empty and error states come back
 * through the view callbacks, and clearing passes through a confirmation dialog whose positive
 * button repeats the request with confirmed set. Subclasses can swap the layout, the adapter and
 * the orientation; a horizontal list gets no toolbar, ad header or divider.
 */
package com.valvorix.video.uimodule.history;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerMoreHistoriesViewComponent;
import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.taglist.vo.DateTimeUtils;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.Date;
import java.util.List;

public class MoreHistoriesFragment extends BaseFragment implements MoreHistoriesContract.View,
        CommonDialogFragment.OnReactListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    /**
     * Created by getAdapter in onCreateView; its item count decides whether a clear request is
     * sent.
     */
    private BaseQuickAdapter<PlayHistory, BaseViewHolder> mAdapter;
    private MoreHistoriesContract.Presenter mPresenter;

    /**
     * Set only by loadAdv, which runs only for a vertical list; otherwise it stays null, which is
     * why onDestroyView checks it.
     */
    private NativeAdBlockView mCustomNativeAdBlockView;
    private View mView;

    /**
     * Key for the loading-start, loaded and failure tracking events, built in onCreate from
     * "account" and "histories".
     */
    private String mPageCode;

    public static MoreHistoriesFragment newInstance() {
        return new MoreHistoriesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the clear action never appears.
        setHasOptionsMenu(true);

        mPresenter = DaggerMoreHistoriesViewComponent.builder()
                .applicationComponent(getAppComponent())
                .moreHistoriesPresenterModule(new MoreHistoriesPresenterModule(this))
                .build()
                .getMoreHistoriesPresenter();
        // mContext is set in onAttach, which runs before onCreate, so it is available here.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "account", "histories");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mView);

        // The adapter must exist before initRecyclerView attaches it and before loadAdv adds the
        // ad header to it.
        mAdapter = getAdapter();

        initRecyclerView();
        requestHistories();

        if (isVertical()) {
            setupToolbar(mView, true);
            setToolbarTitle(getString(R.string.text_title_history), Gravity.CENTER);

            loadAdv();
        }
        return mView;
    }

    protected BaseQuickAdapter<PlayHistory, BaseViewHolder> getAdapter() {
        return new HistoriesAdapter(null);
    }

    private void loadAdv() {
        // Inflated against the root for layout params but not attached, because the adapter places
        // it as a header above the items.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.include_ad_container_collection, (ViewGroup) mView, false);
        mAdapter.addHeaderView(headerView);
        mCustomNativeAdBlockView = new NativeAdBlockView(mContext, headerView,
                AdConfig.getConfigOption(mContext, AdConfig.AdLocal.HISTORYPAGE),
                AdModel.TYPE_BLOCK);
        mCustomNativeAdBlockView.loadAdv();
    }

    private void requestHistories() {
        DateTimeUtil.formatMills(System.currentTimeMillis(), "yyyyMMdd");
        DateTimeUtil.formatMills(DateTimeUtil.getDaysSpanTime(new Date(), 15, true), "yyyyMMdd");
        // The date range is not applied; the whole history is requested.
        String startDate;
        String endDate;
        startDate = "";
        endDate = "";
        // Also used as the retry action of the notice widget in showError, so a retry repeats this
        // same request.
        mPresenter.requestVideoHistories(
                UserRepository.getGlobalCachedUser(getContext()).getUserToken(),
                startDate, endDate);
    }

    private void initRecyclerView() {
        // A vertical list gets a divider; a horizontal one does not.
        final int orientation = isVertical() ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), orientation, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        if (orientation == LinearLayoutManager.VERTICAL) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(
                    getContext(), DividerItemDecoration.VERTICAL));
        }
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    protected boolean isVertical() {
        return true;
    }

    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Looks the history up by the clicked position and lets the presenter decide what
            // opening it means.
            mPresenter.openHistory(mAdapter.getItem(position));
        }
    };

    @Override
    public void setLoadMoreHistoriesIndicator(boolean isAppend) {

    }

    @Override
    public void setEmptyVisibility(int visibility) {
        // VISIBLE shows the empty-history error with no retry action; any other value clears the
        // notice.
        mNoticeWidget.displayError(visibility == View.VISIBLE ?
                new Error(Error.ERROR_EMPTY_HISTORY) : null, null);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The spinner and the list swap visibility, so exactly one of the two is shown.
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadNextGroupError(Error error) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_histories, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // The menu always starts unconfirmed, which makes the presenter ask for confirmation
            // first.
            requestClearHistories(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    private void requestClearHistories(boolean confirmed) {
        // When the adapter reports no items, a toast replaces the request and no dialog is shown.
        if (mAdapter.getItemCount() == 0) {
            NoticeUtil.toastShort(getContext(), R.string.message_empty_histories);
            return;
        }
        // The token is read through UserRepository.getUserToken here, while loading reads it from
        // the globally cached user.
        mPresenter.requestClearHistories(confirmed, UserRepository.getUserToken(mContext));
    }

    @Override
    public void showHistory(PlayHistory history) {
        // Opens the detail screen using the history's code, not its position in the list.
        VideoClipsInfolActivity.show(mContext, history.getCode());
    }

    @Override
    public void showHistories(List<PlayHistory> histories, boolean startOver) {
        // Counts as loaded on every call, including the empty list sent after a clear.
        super.trackLoadedEvent(mPageCode);
        // Example: after a clear the presenter passes false with an empty list, so the old items
        // are removed, the adapter is notified and nothing is added. A normal load passes true and
        // appends.
        if (!startOver) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.addData(histories);
    }

    @Override
    public void alertClearingHistories() {
        // Uses the child fragment manager, and the dialog's buttons come back through
        // onDialogPositiveClick and onDialogNegativeClick. Allowing state loss lets it show even
        // after state is saved.
        CommonDialogFragment.showAllowingStateLoss(this.getChildFragmentManager(),
                mContext.getString(R.string.message_prompting_clear_all_histories));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad view exists only when loadAdv ran, so a horizontal subclass skips this.
        if (mCustomNativeAdBlockView != null) {
            mCustomNativeAdBlockView.onActivityDestroy();
        }
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before loading, so a detached fragment gets no updates from a
        // new request.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        // Null clears the notice without tracking; a real error also records a failure event, and
        // the notice offers a retry that reloads the histories.
        if (error != null) super.trackLoadedFailureEvent(mPageCode);
        mNoticeWidget.displayError(error, () -> requestHistories());
    }

    @Override
    public void onDialogPositiveClick(DialogFragment fragment) {
        // The confirmed request still passes the empty-list check in requestClearHistories.
        requestClearHistories(true);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment fragment) {
        fragment.dismiss();
    }

    private static class HistoriesAdapter extends BaseQuickAdapter<PlayHistory, BaseViewHolder> {

        public HistoriesAdapter(List<PlayHistory> data) {
            super(R.layout.list_item_simple_3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlayHistory item) {
            helper.setText(R.id.title, item.getTitle());
            // The position is in milliseconds; integer division drops the rest, so 95999 becomes
            // 95 seconds.
            final int seconds = item.getPosition() / 1000;
            helper.setText(R.id.subtitle, String.format(mContext.getString(R.string.formatter_watched_time),
                    DateTimeUtils.getDurationString(seconds)));
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.poster), item.getCover());
        }
    }

    /**
     * Hook for subclasses; SampleHistoriesFragment returns its own layout here.
     */
    protected int getLayoutId() {
        return R.layout.fragment_more_histories;
    }
}
