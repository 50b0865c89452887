/*
 * Shows the list of unfinished downloads and forwards user actions to a presenter that Dagger
 * builds in onCreate, with this fragment as its view. Each onResume asks for all downloads, and
 * the reply arrives through showAllDownload, which replaces the adapter's rows. Later updates
 * arrive through showDownloadStateChanged and showRemoveEpisode and are matched to rows by video
 * code. The edit menu item, the controller, the select-all and delete buttons, and the
 * confirmation dialog drive start/pause-all, selection and batch deletion through the inner
 * adapter. That adapter redraws only the status, progress and speed views when a row changes with
 * a Video payload.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDownloadingViewerComponent;
import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.DownloadStateButton;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

import timber.log.Timber;

public class DownloadingViewerFragment extends BaseFragment implements DownloadingViewerContract.View,
        MultiChoiceAdapter.OnSelectModeChangedListener, CommonDialogFragment.OnReactListener {

    /**
     * Created in initRecyclerView, so every method that touches it depends on onCreateView having
     * run.
     */
    private DownloadingAdapter mAdapter;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    @BindView(R.id.progress_circular) ProgressBar mProgressBar;

    @BindView(R.id.notice_view) NoticeWidget mNoticeWidget;

    @BindView(R.id.controller) TextView mController;

    @BindView(R.id.button_layout) RelativeLayout mButtonLayout;

    @BindView(R.id.select_all) TextView mSelectAll;

    /**
     * Analytics page code built from the app-event format with "download" and "ongoing"; it is
     * used for both the loading-start event and the loaded event.
     */
    private String mPageCode;

    private DownloadingViewerContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The module receives this fragment as the view, so the presenter exists before any bound
        // views do.
        mPresenter = DaggerDownloadingViewerComponent.builder()
                .applicationComponent(getAppComponent())
                .downloadingViewerPresenterModule(new DownloadingViewerPresenterModule(this))
                .build()
                .getDownloadingViewerPresenter();
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "download", "ongoing");
        // Marks the start of loading; the matching loaded event is sent from showAllDownload once
        // the list arrives.
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_downloading_viewer, container, false);
        ButterKnife.bind(this, root);
        /*
         * Everything belongs to the view lyfecycle of Fragment, should be created here and prepare
         * for binding data.
         */
        setupToolbar(root, true);
        setToolbarTitle(getString(R.string.text_title_download), Gravity.CENTER);
        // Runs after ButterKnife.bind because it uses the bound mRecyclerView.
        initRecyclerView();
        return root;
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // With no item animator, the notifyItemChanged calls made for progress updates redraw rows
        // in place.
        mRecyclerView.setItemAnimator(null);
        // Starts with no rows; showAllDownload fills the list.
        mAdapter = new DownloadingAdapter(R.layout.list_item_video_downloading, null);
        // Child clicks come from the content view registered in bind; in edit mode they are
        // ignored, and otherwise they start or pause that one download.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!mAdapter.isEditMode()) {
                mPresenter.onDownloadOperating(mAdapter.getItem(position));
            }
        });
        mAdapter.setOnSelectModeChangedListener(this);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the items from menu_edit, even if the menu already held
        // items.
        menu.clear();
        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // Hands the adapter's current rows to the presenter; the fragment changes no edit
            // state itself here.
            mPresenter.onEditVideo(mAdapter.getData());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAllDownload(List<Video> videoList) {
        super.trackLoadedEvent(mPageCode);
        // Clearing and notifying before addData makes the new list replace the old one rather than
        // append to it; for example, 3 old rows and 2 new videos leave 2 rows.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addData(videoList);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyDownloadsVisibility(int visibility) {
        // Inverted on purpose: while the empty notice is visible the controller is hidden. Any
        // other value, GONE or INVISIBLE, shows the controller and passes a null error to the
        // notice widget.
        mController.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        Error error = visibility == View.VISIBLE ? new Error(Error.ERROR_EMPTY_DOWNLOADING) : null;
        mNoticeWidget.displayError(error, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onViewPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told the view resumed before the full list is requested, and the list
        // is requested again on every resume.
        mPresenter.onViewResume();
        mPresenter.requestAllDownloading();
    }

    @Override
    public void showDownloadStateChanged(Video video) {
        // Updates the row whose video code matches; a video not in the list is ignored.
        mAdapter.notifyVideoChanged(video);
    }

    @OnClick({R.id.controller, R.id.delete, R.id.select_all})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.controller:
                // isSelected reflects the label set in showPauseOrResume, so the presenter learns
                // which action the button currently shows.
                mPresenter.onDownloadOperating(mAdapter.getData(), view.isSelected());
                break;
            case R.id.delete:
                // Delete only opens the confirmation dialog; the actual deletion happens in
                // onDialogPositiveClick.
                CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(), getString(R.string.message_sure_to_delete));
                break;
            case R.id.select_all:
                // The label change for this click arrives later through onSelectModeChange.
                mAdapter.onSelectAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void showRemoveEpisode(Video video) {
        mAdapter.notifyVideoRemoved(video);
        // The deleted video's title is sent to analytics after its row is removed.
        WMAnalytics.trackWithGA(mContext, R.string.ga_category_download, R.string.ga_event_download_delete,
                video.getTitle());
        // Removing the last row switches the screen to the empty state, which also hides the
        // controller.
        if (mAdapter.getItemCount() == 0) {
            setEmptyDownloadsVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPauseOrResume(boolean start) {
        // true means downloads can be started, so the label reads start-all and the selected state
        // is true; onClick reads this state back.
        mController.setSelected(start);
        if (start) {
            mController.setText(R.string.action_start_all);
        } else {
            mController.setText(R.string.action_pause_all);
        }
        mController.setSelected(start);
    }

    @Override
    public void onEditMode() {
        mAdapter.adjustEditMode();
        // Reads the mode again after adjustEditMode so both visibility choices use the adapter's
        // new state.
        boolean isEditMode = mAdapter.isEditMode();
        // The controller shows only outside edit mode and only when at least one row exists; the
        // delete/select-all bar shows only in edit mode.
        mController.setVisibility(!isEditMode && !mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        mButtonLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyEdit(boolean show) {
        // Shows the short toast saying there are no videos to edit each time it is called.
        NoticeUtil.toastShort(mContext, R.string.message_no_caching_videos);
    }

    @Override
    public boolean isInactive() {
        // Reports the view as inactive once the fragment is no longer added to its activity.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        if (error != null) {
            int msgId;
            // Only the two incompatible-operation codes become short toasts; every other code goes
            // to the notice widget instead.
            switch (error.errorCode()) {
                case Error.ERROR_INCOMPATIBLE_DELETE_VIDEO:
                    msgId = R.string.message_unsupported_videos_delete;
                    break;
                case Error.ERROR_INCOMPATIBLE_DOWNLOADING_OPERATION:
                    msgId = R.string.message_error_handle_downloading;
                    break;
                default:
                    mNoticeWidget.displayError(error, null);
                    return;
            }
            NoticeUtil.toastShort(mContext, msgId);
        } else {
            // A null error is passed to the notice widget as well, the same null argument
            // setEmptyDownloadsVisibility passes when downloads exist.
            mNoticeWidget.displayError(error, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter subscriptions end together with the view, not with the fragment, matching the
        // view-based setup in onCreateView.
        mPresenter.onUnsubscribe();
    }

    @Override
    public void onSelectModeChange(boolean allSelected) {
        mAdapter.adjustSelectMode(allSelected);
        // The label offers the opposite action: unselect-all when everything is selected,
        // select-all otherwise.
        mSelectAll.setText(getString(allSelected ? R.string.action_unselect_all : R.string.action_select_all));
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Deletes whatever the adapter currently holds as selected, as a SparseArray of videos.
        mPresenter.onDeleteDownloads(mAdapter.getSelectedVideos());
    }

    /**
     * Cancelling leaves the selection and the list unchanged.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    /**
     * Multi-choice list of videos that finds rows by video code and can redraw only a row's
     * download views.
     */
    private static class DownloadingAdapter extends MultiChoiceAdapter<Video> {

        public DownloadingAdapter(@LayoutRes int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Linear scan by code using TextUtils.equals, so two null codes also match; returns -1
         * when nothing matches.
         */
        private int indexOf(Video video) {
            for (final Video data : getData()) {
                if (TextUtils.equals(data.getCode(), video.getCode())) {
                    return getData().indexOf(data);
                }
            }
            return -1;
        }

        public void notifyVideoChanged(Video video) {
            final int changedVideoIndex = indexOf(video);
            if (changedVideoIndex == -1) {
                return;
            }
            // Replaces the stored video at the same index and passes it as a payload, so the
            // partial bind redraws that row; for example, a match at index 2 rebinds only row 2.
            getData().remove(changedVideoIndex);
            getData().add(changedVideoIndex, video);
            notifyItemChanged(changedVideoIndex, video);
        }


        public void notifyVideoRemoved(Video video) {
            int removedIndex = indexOf(video);
            // Videos not found in the list are skipped.
            if (removedIndex >= 0) {
                remove(removedIndex);
            }
        }

        @Override
        protected void bind(BaseViewHolder holder, Video item) {
            super.bind(holder, item);
            holder.<TextView>getView(R.id.title).setText(item.getTitle());
            updateDownloadProgress(holder, item);
            updateSpeed(holder, item);
            updateDownloadStatusButton(holder, item.getDownloadStatus());
            ImageLoader.loadImage(mContext, holder.<ImageView>getView(R.id.image), item.getEpisodePicture());
            // Registers the content view as a child-click source, which feeds the listener set in
            // initRecyclerView.
            holder.addOnClickListener(R.id.content);
        }

        @Override
        protected int getCheckedViewId() {
            // Identifies the checkbox view the multi-choice base class uses for selection.
            return R.id.checkbox;
        }

        @Override
        protected void bind(BaseViewHolder holder, Video item, List payloads) {
            // Only the first payload is read. Title and image are not rebound on this path, and a
            // payload that is not a Video leaves the row unchanged.
            Object payload = payloads.get(0);
            if (payload instanceof Video) {
                Video video = (Video) payload;
                updateDownloadStatusButton(holder, video.getDownloadStatus());
                updateDownloadProgress(holder, video);
                updateSpeed(holder, video);
            }
        }

        private void updateSpeed(BaseViewHolder holder, Video item) {
            Timber.d("video total size %s, title %s ", item.getTotalSize(), item.getTitle());
            // The total size is always shown. The second line depends on status, and is cleared in
            // other states so a recycled row does not keep stale speed or error text.
            holder.setText(R.id.text, StringUtils.byte2Superior(mContext, item.getTotalSize()));
            TextView text2 = holder.getView(R.id.text2);
            switch (item.getDownloadStatus()) {
                case Download.DOWNLOAD_STATUS_DOWNLOADING:
                    text2.setText(StringUtils.formatSpeed(mContext, item.getDownloadSpeed()));
                    break;
                case Download.DOWNLOAD_STATUS_ERROR:
                    text2.setText(item.getErrorInfo());
                    break;
                default:
                    text2.setText("");
                    break;
            }
        }

        private void updateDownloadProgress(BaseViewHolder holder, Video item) {
            int status = item.getDownloadStatus();
            int progress = item.getDownloadProgress();
            ProgressBar progressBar = holder.getView(R.id.progress);
            progressBar.setVisibility(View.VISIBLE);
            // While downloading, the blue drawable shows the value as primary progress. In every
            // other state the value moves to secondary progress on the plain drawable and primary
            // is reset to 0; for example, a video paused at 40 shows 40 as secondary progress.
            if (status == Download.DOWNLOAD_STATUS_DOWNLOADING) {
                progressBar.setProgressDrawable(CompatUtil.getDrawable(mContext, R.drawable.progress_horizontal_blue));
                progressBar.setProgress(progress);
                progressBar.setSecondaryProgress(0);
            } else {
                progressBar.setProgressDrawable(CompatUtil.getDrawable(mContext, R.drawable.progress_horizontal));
                progressBar.setSecondaryProgress(progress);
                progressBar.setProgress(0);
            }
        }

        private void updateDownloadStatusButton(BaseViewHolder holder, int downloadStatus) {
            DownloadStateButton button = holder.getView(R.id.status);
            switch (downloadStatus) {
                case Download.DOWNLOAD_STATUS_ERROR:
                    button.setVisibility(View.VISIBLE);
                    button.setStateError(true);
                    break;
                case Download.DOWNLOAD_STATUS_DOWNLOADING:
                    button.setVisibility(View.VISIBLE);
                    button.setStateDownloading(true);
                    break;
                case Download.DOWNLOAD_STATUS_PAUSED:
                    button.setVisibility(View.VISIBLE);
                    button.setStatePaused(true);
                    break;
                case Download.DOWNLOAD_STATUS_COMPLETE:
                    // A completed download hides its button. Status values not listed leave the
                    // button exactly as a recycled row had it.
                    button.setStateComplete(true);
                    button.setVisibility(View.GONE);
                    break;
                case Download.DOWNLOAD_STATUS_WAITING:
                    button.setVisibility(View.VISIBLE);
                    button.setStateWating(true);
                    break;
                default:
            }
        }
    }
}
