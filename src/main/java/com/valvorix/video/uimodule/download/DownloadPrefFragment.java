/*
 * Shows the episodes of one video in a grid and lets the user pick a download rate, then hands
 * single-episode or all-episode download requests to a presenter built through Dagger, which
 * answers through the view methods here. onCreate reads the video id and builds the presenter, and
 * onCreateView binds the views, starts the ad, sets up both adapters and only then asks for
 * episodes, so every callback finds its adapter ready. onResume and onPause start and stop the
 * presenter, and onDestroyView unsubscribes it and releases the ad. The last clicked episode and
 * the alert type are kept in fields so that the mobile-network dialog callbacks can repeat or undo
 * the request. The nested adapter draws each episode as a rich card or a plain text cell and shows
 * its size for the selected rate.
 */
package com.valvorix.video.uimodule.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.view.LoadingFragment;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDownloadPrefViewComponent;
import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseMultiItemAdapter2;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.adv.RewardVideolBlockView;
import com.valvorix.video.uimodule.download.DownloadPrefPresenter.VideoWithRates;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.widget.NoticeWidget;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

import timber.log.Timber;

/**
 * Acts as the presenter's view and as the listener for the confirmation dialog opened by
 * alertMobileNetworkUse.
 */
public class DownloadPrefFragment extends BaseFragment
        implements DownloadPrefContract.View, CommonDialogFragment.OnReactListener {

    /**
     * Request code for the sign-in screen; onActivityResult does not compare it and refreshes the
     * list for any result.
     */
    private static final int CODE_REQUEST_LOGIN = 10086;

    /**
     * Filled once by initShowDownloadView with the free space left at the app storage path.
     */
    @BindView(R.id.memory_size)
    TextView mSize;

    @BindView(R.id.title_area)
    RelativeLayout mRelativeLayout;

    @BindView(R.id.download_rates)
    TextView mDownRatesTV;
    @BindView(R.id.progress_rate)
    ProgressBar mRateProgress;
    @BindView(R.id.rates_view)
    View mRatesView;
    @BindView(R.id.list_view)
    ListView mRatesListView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressCircular;
    @BindView(R.id.download_all)
    Button mDownloadAll;
    @BindView(R.id.count)
    TextView mCount;
    /**
     * Created and added only on the first initEpisodeListView call in which it is still null; the
     * horizontal divider is added on every call.
     */
    private RecyclerView.ItemDecoration mDividerItemDecoration;

    /**
     * Holds the episode rows; starts empty and is filled by showSeries.
     */
    private DownloadEpisodesAdapter mVideosAdapter;
    /**
     * Holds the rate names from showAvailableRates; a clicked row's string is passed straight to
     * the presenter.
     */
    private ArrayAdapter<String> mRatesAdapter;

    private DownloadPrefContract.Presenter mPresenter;

    /**
     * The episode from the last grid click; the dialog callbacks reuse it to retry the request or
     * clear that row's selection.
     */
    private VideoWithRates mEpisodeToDownload;

    /**
     * Read from the "video_id" argument; used to load the episodes and to highlight and scroll to
     * the matching one.
     */
    private String mVideoId;
    private LoadingFragment mLoadingFragment;
    private RewardVideolBlockView mLoadingRewardVideolBlockView;
    /**
     * True when downloading via mobile network is allowed without asking the user first.
     */
    private boolean mForceDownload;
    /**
     * Set by alertMobileNetworkUse and compared in onDialogPositiveClick to pick which request to
     * repeat.
     */
    private int mRequestTypeOfAlert;
    /**
     * Built in onCreate and reused so that the loading-start and loaded tracking events share one
     * key.
     */
    private String mPageCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything reads mVideoId; a null Bundle stops creation with an exception.
        extractAllArguments(getArguments());

        // The module receives this fragment, so presenter callbacks land in the view methods
        // below.
        mPresenter = DaggerDownloadPrefViewComponent.builder()
                .applicationComponent(getAppComponent())
                .downloadPrefPresenterModule(new DownloadPrefPresenterModule(this))
                .build().getDownloadPrefPresenter();

        // Fills the app event formatter with "download" and "select_episode" to form the page key.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "download", "select_episode");
        super.trackLoadingStartEvent(mPageCode);
    }

    private void extractAllArguments(Bundle arguments) {
        // Only a missing Bundle is rejected; a Bundle without "video_id" leaves mVideoId null,
        // because getString returns null for an absent key.
        if (arguments == null) {
            throw new IllegalArgumentException("Must have video id in the Intent");
        }

        mVideoId = arguments.getString("video_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passes false so the container attaches the root itself.
        View root = inflater.inflate(R.layout.fragment_download_pref, container, false);
        ButterKnife.bind(this, root);
        // 加载广告
        loadDownloadAd();
        // Initialize the views and listeners.
        initShowDownloadView();
        // Both list views are set up before loadEpisodes below, so episode and rate callbacks
        // always find their adapters.
        initRateListView();
        initEpisodeListView();

        // Without the wifi-only setting, downloads over mobile network need no confirmation.
        mForceDownload = !PreferenceUtils.isPlayWifiOnly(getContext());

        // Sends the stored video id and the current user token; the results arrive through
        // showSeries, showAvailableRates and the indicator methods.
        mPresenter.loadEpisodes(mVideoId, UserRepository.getUserToken(mContext));
        return root;
    }

    /**
     * Loads the ad for the download location now; showDownloadAd later shows the cached result.
     */
    private void loadDownloadAd() {
        mLoadingRewardVideolBlockView = new RewardVideolBlockView(mContext, AdConfig.getConfigOption(mContext,
                AdConfig.AdLocal.DOWNLOAD), -1);
        mLoadingRewardVideolBlockView.loadAdv();

    }

    private void initShowDownloadView() {
        // With no storage path the label reads "0B" and no free-space lookup is made.
        String path = FileStorage.getAppStorageFilePath(mContext);
        if (path == null) {
            mSize.setText("0B");
            return;
        }
        // Wraps the free space in brackets, for example "(" + size + " Left)".
        String text = "(" + FileUtil.getAvailableStorage(mContext, path) + " Left)";
        mSize.setText(text);
    }

    /**
     * Lays episodes out on a grid whose column count comes from the screen width; the span lookup
     * below decides how many columns each cell takes.
     */
    private void initEpisodeListView() {
        int geridSpanCount = getSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), geridSpanCount);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration horizontalDividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .sizeResId(R.dimen.spacing_normal)
                        .colorResId(R.color.white_primary)
                        .build();
        mRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        if (mDividerItemDecoration == null) {
            mDividerItemDecoration = new VerticalDividerItemDecoration.Builder(mContext)
                    .colorResId(R.color.white_primary)
                    .showLastDivider()
                    .sizeResId(R.dimen.spacing_normal)
                    .build();
            mRecyclerView.addItemDecoration(mDividerItemDecoration);
        }

        // Starts with null data; showSeries appends the rows later.
        mVideosAdapter = new DownloadEpisodesAdapter(null, mContext);
        mRecyclerView.setAdapter(mVideosAdapter);

        // Remembers the clicked episode before the request so a later dialog answer can reuse it.
        mVideosAdapter.setOnItemClickListener((adapter, view, position) -> {
            mEpisodeToDownload = (VideoWithRates) adapter.getItem(position);
            // Passes mForceDownload as it stands; the positive dialog answer repeats this call
            // with true.
            mPresenter.requestDownloadEpisode(mEpisodeToDownload, mForceDownload);
        });
        // The first item decides the span size for every item of the list.
        final Video[] sampleVideo = new Video[1];
        // The lookup caches the video at the first position the layout asks about, and every
        // position then gets that video's span size. With 6 columns, a rich-content video gives 6
        // (one cell per row), a "T_kubo" template gives 3 (two per row), and any other gives 1
        // (six per row).
        mVideosAdapter.setSpanSizeLookup((gridLayoutManager, positionInAdapter) -> {
            if (sampleVideo[0] == null) {
                sampleVideo[0] = mVideosAdapter.getItem(positionInAdapter).mVideo;
            }
            if (sampleVideo[0].isRichContentViewType()) {
                return geridSpanCount;
            } else {
                if (TextUtils.equals("T_kubo",
                        sampleVideo[0].getTpl())) {
                    return geridSpanCount / 2;
                }
                return 1;
            }
        });
    }

    /**
     * A width of 360dp or more gives 6 columns, so a 400dp screen gets 6 and a 320dp screen gets
     * 4.
     */
    private int getSpanCount() {
        return DensityUtil.getWidthInDp(mContext) >= 360 ? 6 : 4;
    }

    private void initRateListView() {
        // Single choice lets setItemChecked in showSelectRate mark exactly one rate row.
        mRatesListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mRatesListView.setOnItemClickListener((parent, view, position, id) -> {
            mPresenter.selectDownloadingRate(mRatesAdapter.getItem(position));
        });
        mRatesAdapter = new ArrayAdapter<>(getContext(), R.layout.list_item_simple_1_light_background);
        mRatesListView.setAdapter(mRatesAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the summary before starting the presenter each time the fragment resumes.
        mPresenter.requestSummary();
        mPresenter.onStart();
    }

    @Override
    public void showSeries(List<VideoWithRates> data) {
        // Stays -1 when no episode code equals mVideoId; each match is highlighted and its index
        // kept.
        int position = -1;
        for (VideoWithRates v : data) {
            if (TextUtils.equals(v.mVideo.getCode(), mVideoId)) {
                position = data.indexOf(v);
                // highlight this indicator
                v.mVideo.setHighlight(true);
            }
        }
        // The scroll is requested before the new rows are appended to the adapter.
        mRecyclerView.scrollToPosition(position);
        mVideosAdapter.addData(data);
    }

    @Override
    public void expandRatesView() {
        // The selected state lets the rate label's drawables show that the list is open.
        mDownRatesTV.setSelected(true);
        mRatesView.setVisibility(View.VISIBLE);
        final Animation slideDown = AnimationUtils.loadAnimation(mContext, R.anim.grow_fade_in_from_top);
        mRatesView.startAnimation(slideDown);
    }

    @Override
    public void collapseRatesView() {
        mDownRatesTV.setSelected(false);
        // The rate list stays VISIBLE until the shrink animation ends, so visibility checks in
        // onRatesClicked still see it as open meanwhile.
        final Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.shrink_fade_out_from_top);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the rate list's layout space.
                mRatesView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Ignore
            }
        });
        mRatesView.startAnimation(slideUp);
    }

    @Override
    public void showSelectRate(String rate) {
        mDownRatesTV.setText(rate);
        // getPosition returns -1 when the rate is not among the loaded rates.
        int pos = mRatesAdapter.getPosition(rate);
        // setItemChecked takes the adapter position, not the position among the visible rows.
        mRatesListView.setItemChecked(pos, true);
        // Stores the rate in the adapter and redraws every row, because each rich row's subtitle
        // shows its size for that rate.
        mVideosAdapter.setSelectedRateAndNotify(rate);
    }

    @Override
    public void setEpisodesNum(int num) {
        // Useless
    }

    @Override
    public void setLoadingProgressIndicator(boolean isActive) {
        // GONE removes the spinner from the layout while idle.
        mProgressCircular.setVisibility(isActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRatesProgressIndicator(boolean isActive) {
        // The rate label and its spinner swap places: one is shown while the other is removed.
        if (isActive) {
            mDownRatesTV.setVisibility(View.GONE);
            mRateProgress.setVisibility(View.VISIBLE);
        } else {
            mDownRatesTV.setVisibility(View.VISIBLE);
            mRateProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectEpisodeEnable(boolean enable) {
        // Both flags follow the same value so that clicks and the enabled state agree.
        mRecyclerView.setClickable(enable);
        mRecyclerView.setEnabled(enable);
    }

    @Override
    public void showAvailableRates(List<String> rates) {
        // Records the loaded event for the page key whose start was tracked in onCreate.
        super.trackLoadedEvent(mPageCode);
        // Clears before adding so each call replaces the rate list rather than extending it.
        mRatesAdapter.clear();
        mRatesAdapter.addAll(rates);
        mRatesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyEpisodes() {
    }

    @Override
    public void showDownloadError(String videoCode, int error) {
        // Any code not listed keeps the generic message_error text.
        int resId = R.string.message_error;
        switch (error) {
            case com.valvorix.video.model.api.Error.TOO_MANY_VIDEOS:
                resId = R.string.message_error_too_many_videos;
                break;
            case com.valvorix.video.model.api.Error.NO_DOWNLOADABLE_SOURCE_AVAILABLE:
                resId = R.string.message_error_download_no_available_rates;
                break;
            case com.valvorix.video.model.api.Error.NO_AVAILABLE_STORAGE_PATH:
                resId = R.string.message_error_download_no_available_storage_path;
                break;
            case com.valvorix.video.model.api.Error.ERROR_SHORTAGE_STORAGE:
                resId = R.string.message_error_download_shortage_storage;
                break;
            case com.valvorix.video.model.api.Error.NO_RATE_SELECTED:
                resId = R.string.message_error_download_no_rate_selected;
                break;
        }

        String errorMessage = mContext.getString(resId);
        // When the code matches a row, the episode title is appended directly after the message
        // with no separator.
        if (!TextUtils.isEmpty(videoCode)) {
            int index = mVideosAdapter.getIndexByCode(videoCode);
            VideoWithRates video = index >= 0 ? mVideosAdapter.getData().get(index) : null;
            if (video != null) {
                errorMessage = errorMessage.concat(video.mVideo.getTitle());
            }
        }
        NoticeUtil.toastLong(mContext, errorMessage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onStart in onResume so the presenter only runs while the fragment is resumed.
        mPresenter.onStop();
    }

    @Override
    public void setSelectRateEnabled(boolean enable) {
        mDownRatesTV.setEnabled(enable);
    }

    @Override
    public void updateVideoDownloadingState(VideoWithRates video, boolean showToast) {
        // Replaces the stored row and redraws it through the payload bind path.
        mVideosAdapter.notifySingleItemChanged(video);
        if (showToast) {
            NoticeUtil.toastShort(mContext, mContext.getString(R.string.message_success_enqueue_downloading_list),
                    Gravity.CENTER);
        }
    }

    @Override
    public void showDownloadViewer() {
        DownloadViewerActivity.showDownloadViewer(mContext);
    }

    @Override
    public void alertMobileNetworkUse(int type) {
        // Saved before the dialog opens so onDialogPositiveClick knows which request to repeat.
        mRequestTypeOfAlert = type;
        String message = mContext.getString(R.string.message_prompting_download_mobile_network);
        // Uses the child manager and allows state loss, so the dialog can be shown even after
        // state has been saved.
        CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(), message);
    }

    @Override
    public boolean requestPermissionIfNeeded() {
        // Asks only for external write access, under the base activity's write-storage request
        // code.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // This returns the base activity's answer for the write-storage request code.
        return getBaseActivity().requestPermissionIfNeed(
                BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL, permissions);
    }

    @Override
    public void handlePermissionResult(int requestCode, boolean granted) {
    }

    @Override
    public void showLoginActivity() {
        // Opens sign-in for a result; whatever comes back, onActivityResult redraws the list.
        startActivityForResult(new Intent(getActivity(), SignInActivity.class), CODE_REQUEST_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posting defers the redraw to the list's message queue instead of running it inside the
        // result callback.
        mRecyclerView.post(() -> {
            mVideosAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public void showFetchingAllVideoSourceUrl(boolean isActive, boolean success) {
        // Created once and reused for every later show and dismiss.
        if (mLoadingFragment == null) {
            mLoadingFragment = LoadingFragment.newInstance(mContext.getString(R.string.message_note_download_fetching_all_sources));
        }
        if (isActive) {
            mLoadingFragment.show(getChildFragmentManager(), "loading_fragment");
        } else {
            mLoadingFragment.dismiss();
        }

        // The end of fetching always shows a toast: the enqueued message on success, or the
        // hard-coded literal otherwise.
        if (!isActive) {
            String msg = "下载失败";
            if (success) {
                msg = getString(R.string.message_success_all_episodes_enqueued);
            }
            NoticeUtil.toastShort(getContext(), msg, Gravity.CENTER);
        }
    }

    @Override
    public void showDownloadAd() {
        // Shows the ad loaded in loadDownloadAd.
        mLoadingRewardVideolBlockView.showCache();
    }

    @Override
    public void updateDownloadingCounts(int count) {
        mCount.setText(Integer.toString(count));
    }

    @Override
    public void showCountSign(boolean isShow) {
        // INVISIBLE keeps the count badge's space so the layout does not shift when it appears.
        mCount.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * One handler serves five views; the switch picks the action by view id.
     */
    @OnClick({R.id.download_rates, R.id.show_downloaded, R.id.layout_download, R.id.download_all, R.id.rates_view})
    public void onRatesClicked(View view) {
        switch (view.getId()) {
            case R.id.download_rates:
                // Toggles the rate list from its current visibility.
                if (mRatesView.getVisibility() == View.VISIBLE) {
                    collapseRatesView();
                } else {
                    expandRatesView();
                }
                break;
            // Both the download area and the downloaded link open the download viewer through the
            // presenter.
            case R.id.layout_download:
            case R.id.show_downloaded:
                mPresenter.openDownloadViewer();
                break;
            case R.id.rates_view:
                // Tapping the open rate list's own area only closes it.
                if (mRatesView.getVisibility() == View.VISIBLE) {
                    collapseRatesView();
                }
                break;
            case R.id.download_all:
                // Sends every row currently in the adapter, using the current mobile-network
                // permission.
                mPresenter.requestToDownloadAllEpisodes(mVideosAdapter.getData(), mForceDownload);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.download_close_view)
    public void onCloseViewClicked() {
        // Stops any running animation on the rate list before the activity finishes.
        if (mRatesListView != null) {
            mRatesListView.clearAnimation();
        }
        getActivity().finish();
    }

    @Override
    public boolean isInactive() {
        // True once the fragment is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        // A null error shows nothing.
        if (error != null) {
            NoticeUtil.toastShort(mContext, NoticeWidget.errorMessage(error, mContext), Gravity.CENTER);
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // mRequestTypeOfAlert was saved by alertMobileNetworkUse. The all-downloads type retries
        // the whole list and the single-download type retries the episode saved on the last click.
        // Any other value does nothing. Both retries pass true because the user has just accepted
        // mobile network use.
        if (mRequestTypeOfAlert == DownloadPrefPresenter.REQUEST_TYPE_ALL_DOWNLOADS) {
            mPresenter.requestToDownloadAllEpisodes(mVideosAdapter.getData(), true);
        } else if (mRequestTypeOfAlert == DownloadPrefPresenter.REQUEST_TYPE_SINGLE_DOWNLOAD) {
            mPresenter.requestDownloadEpisode(mEpisodeToDownload, true);
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Nothing to undo when no episode has been clicked yet.
        if (mEpisodeToDownload == null) {
            return;
        }
        // Finds the clicked episode's row and clears its selected state, since the user declined
        // the download.
        int index = mVideosAdapter.getIndexByCode(mEpisodeToDownload.mVideo.getCode());
        mRecyclerView.findViewHolderForAdapterPosition(index).itemView.setSelected(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's work and releases the ad together with the view.
        mPresenter.onUnsubscribe();
        mLoadingRewardVideolBlockView.onActivityDestroy();
    }

    /**
     * Shows the episodes available for download.
     */
    private static class DownloadEpisodesAdapter extends
            BaseMultiItemAdapter2<VideoWithRates, BaseViewHolder> {

        /**
         * Title color for rows that are not highlighted.
         */
        private final int mPrimaryColor;
        /**
         * Title color for the highlighted episode, the one matching the opened video id.
         */
        private final int mAccentColor;
        /**
         * Null until showSelectRate runs; getVideoSizeofRate compares rate names with it.
         */
        private String mSelectedRate;
        /**
         * Cached pixel padding for "T_kubo" rows; 0 means it has not been read yet.
         */
        private int mPadding;

        public DownloadEpisodesAdapter(List<VideoWithRates> data, Context context) {
            // Registers one layout per item type; bind picks the matching fill method from the
            // video's item type.
            super(data);
            mAccentColor = CompatUtil.getColor(context, R.color.colorAccent);
            mPrimaryColor = CompatUtil.getColor(context, R.color.black_primary);

            // Rich-content rows use the rich layout and text rows use the simple layout. bind
            // dispatches on the same values.
            addItemType(Video.ViewType.VIEW_TYPE_RICH_CONTENT, R.layout.list_item_video_3);
            addItemType(Video.ViewType.VIEW_TYPE_TEXT, R.layout.list_item_simple_1);

        }

        /**
         * A full refresh, because every rich row's subtitle depends on the selected rate.
         */
        private void setSelectedRateAndNotify(String selectedRate) {
            mSelectedRate = selectedRate;
            notifyDataSetChanged();
        }

        public void notifySingleItemChanged(VideoWithRates video) {
            // Replaces the row at the same index and passes the new value as a payload, so the
            // partial bind path redraws only backgrounds and sizes.
            int index = getIndexByCode(video.mVideo.getCode());
            // Update old data
            List<VideoWithRates> data = getData();
            data.remove(index);
            data.add(index, video);
            notifyItemChanged(index, video);
        }

        /**
         * Scans the whole list and returns the index of the last row whose code matches, or -1
         * when none does.
         */
        private int getIndexByCode(String videoId) {
            List<VideoWithRates> data = getData();
            int index = -1;
            for (VideoWithRates v : data) {
                if (TextUtils.equals(v.mVideo.getCode(), videoId)) {
                    index = data.indexOf(v);
                }
            }
            return index;
        }

        @Override
        protected void bind(BaseViewHolder holder, VideoWithRates videoWithRates) {
            Video video = videoWithRates.mVideo;
            if (video == null) {
                return;
            }
            switch (video.getItemType()) {
                case Video.ViewType.VIEW_TYPE_RICH_CONTENT:
                    bindRichContentData(holder, videoWithRates);
                    break;
                case Video.ViewType.VIEW_TYPE_TEXT:
                    bindSimpleContentData(holder, videoWithRates);
                    break;
            }
        }

        @Override
        protected void bind(BaseViewHolder holder, VideoWithRates videoWithRates, List payload) {
            // Uses only the first payload; any value that is not a VideoWithRates leaves the row
            // untouched.
            Object o = payload.get(0);
            if (!(o instanceof VideoWithRates)) {
                return;
            }
            VideoWithRates v = (VideoWithRates) o;
            // Partial bind redraws backgrounds, plus the size for rich rows, and leaves the title
            // and poster as they are.
            switch (v.getItemType()) {
                case Video.ViewType.VIEW_TYPE_RICH_CONTENT:
                    updateRichDownloadBG(holder, v.mVideo);
                    updateRichSizeAndProgress(holder, v);
                    break;
                case Video.ViewType.VIEW_TYPE_TEXT:
                    updateSimpleDownloadBG(holder, v.mVideo);
                    break;
            }
        }

        /**
         * Fills the rich card: background, poster, highlighted title, optional episode number, and
         * size for the selected rate.
         */
        private void bindRichContentData(BaseViewHolder holder, VideoWithRates videoWithRates) {
            Video video = videoWithRates.mVideo;
            // update background
            updateRichDownloadBG(holder, video);

            ImageLoader.loadImage(holder.itemView.getContext(),
                    (ImageView) holder.getView(R.id.poster), video.getEpisodePicture());
            TextView title = holder.getView(R.id.title);
            // The highlighted episode gets the accent color; all others get the primary color.
            if (video.isHighlight()) {
                title.setTextColor(mAccentColor);
            } else {
                title.setTextColor(mPrimaryColor);
            }
            title.setText(video.getTitle());

            TextView phase = holder.getView(R.id.phase);
            // The episode number is shown only for the two template kinds checked here, and only
            // when it is not empty.
            if (video.isTOther() || video.isTShow()) {
                String episodeNumber = video.getEpisodeNumber();
                if (!TextUtils.isEmpty(episodeNumber)) {
                    phase.setVisibility(View.VISIBLE);
                    phase.setText(String.valueOf(episodeNumber));
                } else {
                    phase.setVisibility(View.GONE);
                }
            } else {
                phase.setVisibility(View.GONE);
            }

            updateRichSizeAndProgress(holder, videoWithRates);
        }

        private void updateRichSizeAndProgress(BaseViewHolder holder, VideoWithRates videoWithRates) {
            if (videoWithRates.getRates() == null) {
                holder.setVisible(R.id.progress_small, false);
            } else {
                holder.setVisible(R.id.progress_small, false);
            }
            // The subtitle comes from getVideoSizeofRate and is empty when there is no rate data
            // or no rate name matches.
            holder.setText(R.id.subtitle, getVideoSizeofRate(videoWithRates));
        }

        private void updateRichDownloadBG(BaseViewHolder holder, Video video) {
            // The background selector depends on whether the download is complete; the selected
            // state marks any downloading status.
            if (video.isDownloadCompleted()) {
                holder.itemView.setBackgroundResource(R.drawable.selector_downloaded_episode);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.selector_downloading_episode);
            }
            holder.itemView.setSelected(video.hasDownloadingStatus());
        }

        /**
         * Fills the text cell: background, highlighted title, then either the episode number or,
         * for "T_kubo", the full title.
         */
        private void bindSimpleContentData(BaseViewHolder holder, VideoWithRates videoWithRates) {
            Video video = videoWithRates.mVideo;
            // Set up background
            updateSimpleDownloadBG(holder, video);

            // Update title
            TextView title = holder.getView(R.id.text1);
            if (video.isHighlight()) {
                title.setTextColor(mAccentColor);
            } else {
                title.setTextColor(mPrimaryColor);
            }
            // Text rows always use 13sp centered text.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setGravity(Gravity.CENTER);
            String text;
            // "T_kubo" rows show the full title at full width, with vertical padding 1.3 times the
            // horizontal padding; a 10px dimension gives 10px on the sides and 13px on top and
            // bottom.
            if (TextUtils.equals("T_kubo", video.getTpl())) {
                text = video.getTitle();
                if (mPadding == 0) {
                    mPadding = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
                }
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.itemView.setLayoutParams(lp);
                holder.itemView.setPadding(mPadding, (int) (mPadding * 1.3), mPadding, (int) (mPadding * 1.3));
            } else {
                text = String.valueOf(video.getEpisodeNumber());
            }
            title.setText(text);
        }

        private void updateSimpleDownloadBG(BaseViewHolder holder, Video video) {
            // Compares the status with the complete constant directly, then picks the
            // multiple-cell selector for the text layout.
            if (video.getDownloadStatus() == Download.DOWNLOAD_STATUS_COMPLETE) {
                holder.itemView.setBackgroundResource(R.drawable.selector_downloaded_episode_multiple);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.selector_downloading_episode_multiple);
            }
            holder.itemView.setSelected(video.hasDownloadingStatus());
        }

        /**
         * Converts the matching rate's byte size into whole megabytes by integer division. For
         * example, 524,288,000 bytes gives "500MB", while 1,610,612,736 bytes gives 1536 MB, which
         * is over 1024, so it becomes "1.50GB". Exactly 1024 MB stays "1024MB", a size of 0 gives
         * "Unknown Size", and a size under 1 MB gives "0MB".
         */
        private String getVideoSizeofRate(VideoWithRates video) {
            String videoSize;
            MediaRates rates = video.getRates();
            // No rate data for this episode gives an empty subtitle.
            if (rates == null) {
                return "";
            }
            List<MediaRates.Rate> listOfRates = rates.getRates();
            for (MediaRates.Rate r : listOfRates) {
                if (TextUtils.equals(r.getName(), mSelectedRate)) {
                    long tempVideoSize = r.getSize();
                    Timber.d("rate size %s", tempVideoSize);
                    if (tempVideoSize == 0) {
                        videoSize = "Unknown Size";
                    } else {
                        long sizeMB = tempVideoSize / 1048576;
                        if (sizeMB > 1024) {
                            float sizeInGB = sizeMB / 1024.0F;
                            String mSizeGB = String.format("%.2f", sizeInGB);
                            videoSize = mSizeGB + "GB";
                        } else {
                            videoSize = sizeMB + "MB";
                        }
                    }
                    return videoSize;
                }
            }
            // No rate name equals the selected rate, including the case where no rate has been
            // selected yet.
            return "";
        }
    }
}
