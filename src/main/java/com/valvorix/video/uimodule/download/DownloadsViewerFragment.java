/*
 * Fragment that lists downloaded series, each row showing its title, total size, video count and
 * poster, above a bar showing how much device storage is used. It gets its presenter from a Dagger
 * component in onCreate and asks for the list on every onResume; the presenter answers through the
 * DownloadSeriesContract.View methods. An edit mode with select-all and delete buttons allows
 * multi-selection, a menu action asks to clear everything, and back presses can be used to change
 * edit mode. Subclasses can change the layout, the adapter and the orientation through
 * getLayoutId, getAdapter and isVertical.
 */
package com.valvorix.video.uimodule.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDownloadViewerViewComponent;
import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.model.vo.Series;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.localplayer.LocalPlayerActivity2;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.TextProgressBar;

import java.util.List;

/**
 * Displays a list of download videos.
 */
public class DownloadsViewerFragment extends BaseFragment implements DownloadSeriesContract.View,
        CommonDialogFragment.OnReactListener {

    @BindView(R.id.rv_download)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_memory_size)
    TextProgressBar mSizeProgressBar;
    @BindView(R.id.button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.select_all)
    Button mSelectAll;

    /**
     * Ad container taken from the vertical list header in initRecyclerView; it stays null in
     * horizontal mode.
     */
    ViewGroup mAdDetailBottom;
    private NativeAdBlockView mCustomNativeAdBlockView;

    private DownloadSeriesContract.Presenter mPresenter;
    private DownloadsAdapter mAdapter;

    private View mView;

    private String mPageCode;

    /**
     * Optional callback run before the presenter deletes all series after the clear-all dialog is
     * confirmed.
     */
    private OnDownloadingDeleteListener mDeleteAllListener;

    public DownloadsViewerFragment() {
    }

    public static DownloadsViewerFragment newInstance() {
        return new DownloadsViewerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The component is built with this fragment as the view, so the presenter can call back
        // into it.
        mPresenter = DaggerDownloadViewerViewComponent.builder()
                .applicationComponent(getAppComponent())
                .downloadViewerPresenterModule(new DownloadViewerPresenterModule(this))
                .build().getDownloadViewerPresenter();

        // The page code is reused for both the loading-start event here and the loaded event in
        // showAllDownloads.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event),
                "download", "all_downloaded");

        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused; binding and list setup run only on the first
        // call, and the ad is loaded again whenever the view is reused.
        if (mView == null) {
            mView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mView);

            initRecyclerView();
            if (isVertical()) {
                setupToolbar(mView, true);
                setToolbarTitle(getString(R.string.text_title_download_viewer), Gravity.CENTER);
                // Must follow initRecyclerView, because that call creates the header that supplies
                // mAdDetailBottom for the ad.
                loadAdv();
            }
        } else if (isVertical()) {
            loadAdv();
        }
        return mView;
    }

    private void loadAdv() {
        // Each call creates a new ad block in the same header container; only the most recent one
        // is destroyed in onDestroyView.
        mCustomNativeAdBlockView = new NativeAdBlockView(mContext, mAdDetailBottom,
                AdConfig.getConfigOption(mContext, AdConfig.AdLocal.DOWNLOADEDPAGE),
                AdModel.TYPE_BLOCK);
        mCustomNativeAdBlockView.loadAdv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up downloads that changed while the fragment was hidden,
        // and the storage bar is refreshed at the same time.
        requestDownloads();
        updateStorageProgress();
    }

    private void requestDownloads() {
        mPresenter.requestAllDownloads();
    }

    private void initRecyclerView() {
        final boolean vertical = isVertical();

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        final int orientation = vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        layoutManager.setOrientation(orientation);

        mRecyclerView.setLayoutManager(layoutManager);
        if (vertical) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, RecyclerView.VERTICAL));
        }

        mAdapter = getAdapter();
        // Child clicks come from the content view registered in DownloadsAdapter.bind; while in
        // edit mode they are ignored, so tapping rows does not open a series.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!mAdapter.isEditMode()) {
                mPresenter.openSeries(mAdapter.getItem(position));
            }
        });

        // With every item selected the button reads "unselect all", with none "select all".
        mAdapter.setOnSelectModeChangedListener(allSelected -> {
            mAdapter.adjustSelectMode(allSelected);

            final String tips = allSelected ? getString(R.string.action_unselect_all)
                    : getString(R.string.action_select_all);
            mSelectAll.setText(tips);
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Add header if is vertical header item
        if (vertical) {
            final View header = View.inflate(mContext, R.layout.header_downloads, null);
            mAdDetailBottom = (ViewGroup) header.findViewById(R.id.ad_detailbottom);
            mAdapter.addHeaderView(header);
        }
        // Horizontal
        else {
            final View headerView = View.inflate(mContext, R.layout.header_sample_downloads, null);
            mAdapter.addHeaderView(headerView, -1, 0);
        }
    }

    /**
     * Passing null as the data starts the adapter empty; rows come later through showAllDownloads.
     */
    protected DownloadsAdapter getAdapter() {
        return new DownloadsAdapter(R.layout.list_item_video_4, null);
    }

    private void updateStorageProgress() {
        final String availStorage = FileStorage.getAppStorageFilePath(mContext);
        // Without an app storage path, the bar shows 0B of 0B and zero progress.
        if (availStorage == null) {
            mSizeProgressBar.setText(String.format(getString(R.string.formatter_space_size), "0B", "0B"));
            mSizeProgressBar.setProgress(0);
            return;
        }

        final double available = FileUtil.getAvailableStorageInBytes(availStorage);
        final double total = FileUtil.getTotalStorageInBytes(availStorage);
        mSizeProgressBar.setText(String.format(getString(R.string.formatter_space_size),
                FileUtil.getAvailableStorage(mContext, availStorage),
                FileUtil.getTotalStorage(mContext, availStorage)));

        // Progress is the used share in percent: with 64 GB total and 16 GB available, 100 × 48 /
        // 64 gives 75.
        mSizeProgressBar.setProgress((int) ((double) 100 * (total - available) / total));
    }

    public void updateDownloadView() {
        requestDownloads();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCustomNativeAdBlockView != null) mCustomNativeAdBlockView.onActivityDestroy();
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void showAllDownloads(List<Series> downloads) {
        super.trackLoadedEvent(mPageCode);

        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The old rows are cleared before the new list is added, so each response replaces the
        // list instead of being appended.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addData(downloads);
    }

    @Override
    public void setEmptyDownloadsVisibility(int visibility) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing first leaves only the edit-menu items, whatever the host activity added.
        menu.clear();
        menuInflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // Clear-all only shows a confirmation dialog here; the deletion itself runs in
                // onDialogPositiveClick.
                final String message = mContext.getString(R.string.message_prompting_clear_all_histories);
                CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(), message);
                break;
            case R.id.action_edit:
                mPresenter.onEdit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.select_all, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                mAdapter.onSelectAll();
                break;
            case R.id.delete:
                // The delete dialog opens only when something is selected; -1 means "delete the
                // selection" rather than one row.
                if (mAdapter.getSelectedVideos().size() > 0) {
                    showDeleteDialog(-1);
                }
                break;
        }
    }

    @Override
    public boolean isInactive() {
        // The fragment counts as inactive whenever it is not attached to an activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void showSeries(Series series) {
        SeriesVideoActivity.show(getActivity(), series.getVideos());
    }

    @Override
    public void showDownloadedVideo(Video video) {
        LocalPlayerActivity2.show(mContext, video.getCode());
    }

    @Override
    public void showRemoveSeries(Series series) {
        mAdapter.notifyDataRemoved(series);
        // When the last row goes, the empty-state hook is called before the delete is tracked.
        if (mAdapter.getItemCount() <= 0) {
            setEmptyDownloadsVisibility(View.VISIBLE);
        }
        WMAnalytics.trackWithGA(mContext,
                R.string.ga_category_download, R.string.ga_event_download_delete, series.getTitle());
    }

    @Override
    public void updateEditMode() {
        if (mAdapter == null) {
            return;
        }

        // After the adapter changes its edit state, the buttons and storage bar swap: the edit
        // buttons show only in edit mode with at least one row, and the storage bar shows
        // otherwise. Outside edit mode with no rows, a toast is shown.
        mAdapter.adjustEditMode();
        final boolean isEdit = mAdapter.isEditMode();
        if (!isEdit && mAdapter.getItemCount() == 0) {
            Toast.makeText(getContext(), R.string.message_no_cached_videos, Toast.LENGTH_SHORT)
                    .show();
        }

        if (isEdit && mAdapter.getItemCount() > 0) {
            mButtonLayout.setVisibility(View.VISIBLE);
            mSizeProgressBar.setVisibility(View.GONE);
        } else {
            mButtonLayout.setVisibility(View.GONE);
            mSizeProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Notify when all downloads will be removed.
     */
    public interface OnDownloadingDeleteListener {

        void onDeleted();
    }

    public void setOnDownloadingDeleteListener(OnDownloadingDeleteListener listener) {
        mDeleteAllListener = listener;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

        // The listener runs before the presenter call, so it is notified ahead of the deletion it
        // announces.
        if (mDeleteAllListener != null) {
            mDeleteAllListener.onDeleted();
        }
        mPresenter.onDeleteAllSeries(mAdapter.getData());
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    private void showDeleteDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.message_sure_to_delete)
                .setNegativeButton(getString(R.string.action_cancel_no_translate), null)
                .setPositiveButton(getString(R.string.text_dialog_confirm), (dialog, which) -> {
                    // A position of 0 or more deletes that single series; any negative value
                    // deletes every selected video.
                    if (position >= 0) {
                        mPresenter.onDeleteSeries(mAdapter.getItem(position));
                    } else {
                        mPresenter.deleteSelected(mAdapter.getSelectedVideos());
                    }
                });
        builder.show();
    }

    public boolean onBackPressed() {
        // Returns true when the back press was handled by changing edit mode, and false to let the
        // caller handle it normally.
        if (mAdapter.isEditMode()) {
            updateEditMode();
            return true;
        }
        return false;
    }

    protected int getLayoutId() {
        return R.layout.fragment_downloadviewer;
    }

    protected boolean isVertical() {
        return true;
    }

    public static class DownloadsAdapter extends MultiChoiceAdapter<Series> {

        public DownloadsAdapter(@LayoutRes int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Scans for a series with the same code; if one exists, it returns the position that
         * List.indexOf reports for the given object. It returns -1 when no code matches.
         */
        public int indexOf(Series series) {
            final List<Series> data = getData();
            for (Series s: data) {
                if (TextUtils.equals(s.getCode(), series.getCode())) {
                    return data.indexOf(series);
                }
            }
            return -1;
        }

        @Override
        protected void bind(BaseViewHolder helper, Series item) {
            super.bind(helper, item);

            helper.setText(R.id.title, item.getTitle());
            // The subtitle combines the human-readable total size with the number of videos in the
            // series.
            helper.setText(R.id.subtitle, String.format(mContext.getString(R.string.formatter_size_and_count),
                    StringUtils.byte2Superior(mContext, item.getTotalSize()),
                    item.getVideos().size()));

            final ImageView poster = helper.getView(R.id.poster);
            ImageLoader.loadImage(mContext, poster, item.getSeriesPicture());

            // Registering the content view sends its clicks to the adapter's item-child click
            // listener set in initRecyclerView.
            helper.addOnClickListener(R.id.content);
        }

        private void notifyDataRemoved(Series series) {
            final int index = indexOf(series);
            // Removing a series that is not in the list does nothing.
            if (index == -1) return;

            remove(index);
        }

        @Override
        protected int getCheckedViewId() {
            // Tells the multi-choice base adapter which view in each row acts as the selection
            // checkbox.
            return R.id.checkbox;
        }
    }
}
