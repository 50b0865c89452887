/*
 * Shows a list of videos, either as a dialog or embedded in a container, and highlights the one
 * whose code matches the playing code. Taps on any other item go to a listener. Callers configure
 * colors, the title, item backgrounds, orientation and item width through chained setters. Those
 * setters only store values: onCreateView binds the views and applies every setting, and
 * takeEffect repeats that pass on a view that already exists. A horizontal orientation gives a
 * single-row list; anything else gives a grid where rich content items fill a whole row. After
 * creation, updatePlayingCode and updatePlaylist change the highlight or the data, and they push
 * the new state into the inner adapter through its setters.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.ViewUtils;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videodetails.VideoDetailFragment2;
import com.valvorix.video.util.LogUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The chained setters below take effect only when onCreateView runs or when takeEffect is called
 * afterwards.
 */
public class PlaylistFragment extends BaseDialogFragment {

    public static final String TAG = "PlaylistFragment";

    /**
     * newInstance stores the playing code under this key and onCreate reads it back.
     */
    private static final String EXTRA_PLAYING_CODE = "playing_code";
    /**
     * Grid column count for screens narrower than 360dp; SPAN_COUNT_LARGE is used at 360dp and
     * wider.
     */
    private static final int SPAN_COUNT = 4;
    private static final int SPAN_COUNT_LARGE = 6;
    /**
     * ButterKnife binds these fields in onCreateView, so they are null before that, and every
     * update method that touches a view depends on that call having run.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    TextView mEmptyTV;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.more_episodes)
    View mMoreEpisodesView;
    @BindView(R.id.title)
    View mTitleView;

    // Dimensions
    @BindDimen(R.dimen.divider_height)
    int mDividerSize;
    /**
     * The fragment's own copy of the playlist: setPlaylist and updatePlaylist replace it with a
     * new list, and setupAdapter builds the adapter from it.
     */
    private List<Video> mEpisodes = new ArrayList<>();
    private OnEpisodeSelectedListener mOnEpisodeSelectedListener;

    private EpisodesAdapter mAdapter;
    /**
     * Each item's code is compared with this one to decide which item is selected, and clicks on
     * the item with this code send no callback.
     */
    private String mCurrentPlayingCode;

    /**
     * Starts at -1, so the grid layout is used unless LinearLayout.HORIZONTAL is set.
     */
    private int mOrientation = -1;

    /**
     * When true, both an item click and a configuration change close the dialog.
     */
    private boolean mShouldDismissAfterSelected = true;

    /**
     * For the resource ids and sizes below, 0 means not set, and the matching update method skips
     * the setting.
     */
    private int mBgColorRes;
    private int mItemViewPixelSize;
    private boolean mTitleAreaVisible;
    private boolean mTitleAreaClosable = true;
    private String mTitleText;
    private int mTitleAreaMargin;
    private int mTitleColor;
    private int mTitleBgRes;
    private boolean mMoreEpisodeAreaVisible;
    private RecyclerView.AdapterDataObserver mAdapterDataObserver;

    private View mView;

    /**
     * Kept so that a repeated setupAdapter can remove the previous column spacing before adding a
     * new one.
     */
    private VerticalDividerItemDecoration mVerticalDividerItemDecoration;

    /**
     * Created once; the null check in setupAdapter stops repeated calls from stacking extra row
     * decorations, and the list divider below is guarded the same way.
     */
    private HorizontalDividerItemDecoration mHorizontalDividerForGrid;

    private int mTextColorRes;
    private int mSelectedTextColorRes;
    private int mSubtitleTextColorRes;

    /**
     * Two drawable resource ids: index 0 is the normal item background, index 1 the selected one.
     */
    private int[] mItemViewBgResState;

    /**
     * Drawn between grid rows when the first item is rich content; 0 keeps those gaps transparent.
     */
    private int mFullspanDividerRes;

    //跨度线
    private VerticalDividerItemDecoration mHorizontalListDivider;

    /**
     * Commits synchronously and is allowed to run after the host has saved its state.
     */
    public static void showDialogAllowingStateLoss(List<Video> episodes, FragmentManager fragmentManager, String playingCode) {
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(PlaylistFragment.newInstance(episodes, playingCode), TAG);
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Adds the fragment into a container view instead of showing it as a dialog, using the
     * caller's transaction and an asynchronous commit.
     */
    public static void showAsEmbeddedFragment(@IdRes int containerId, FragmentTransaction transaction,
                                              PlaylistFragment fragment) {
        transaction.add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Only the playing code goes into the arguments Bundle; the playlist is set on the instance
     * itself, so a fragment recreated from its arguments starts with an empty list until
     * setPlaylist or updatePlaylist is called.
     */
    public static PlaylistFragment newInstance(List<Video> episodes, String code) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle bundle = new Bundle();
        fragment.setPlaylist(episodes);
        bundle.putString(EXTRA_PLAYING_CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setEmptyEpisodesVisibility(int visibility) {
    }

    public PlaylistFragment backgroundColor(@ColorRes int resId) {
        mBgColorRes = resId;
        return this;
    }

    public PlaylistFragment textColor(@ColorRes int textColor, @ColorRes int selectedTextColor,
                                      @ColorRes int subtitleTextColor) {
        mTextColorRes = textColor;
        mSelectedTextColorRes = selectedTextColor;
        mSubtitleTextColorRes = subtitleTextColor;
        return this;
    }

    /**
     * Exactly two ids, normal then selected, are required; any other count throws, including a
     * call with no arguments.
     */
    public PlaylistFragment itemViewBackground(int... resStates) {
        if (resStates.length != 2) {
            throw new IllegalArgumentException("the length of bgResState should be 2, read the doc");
        }
        mItemViewBgResState = resStates;
        return this;
    }

    /**
     * A listener set here wins, because onAttach only searches the hosts when this field is still
     * null.
     */
    public PlaylistFragment onEpisodeSelectedListener(OnEpisodeSelectedListener listner) {
        mOnEpisodeSelectedListener = listner;
        return this;
    }

    public PlaylistFragment titleAreaVisible(boolean visible) {
        mTitleAreaVisible = visible;
        return this;
    }

    public PlaylistFragment titleAreaClosable(boolean closable) {
        mTitleAreaClosable = closable;
        return this;
    }

    public PlaylistFragment titleText(String title) {
        mTitleText = title;
        return this;
    }

    public PlaylistFragment titleAreaMargin(int margin) {
        mTitleAreaMargin = margin;
        return this;
    }

    public PlaylistFragment titleColor(@ColorRes int color) {
        mTitleColor = color;
        return this;
    }

    public PlaylistFragment titleBgRes(@ColorRes int color) {
        mTitleBgRes = color;
        return this;
    }

    public PlaylistFragment moreEpisodesVisible(boolean visible) {
        mMoreEpisodeAreaVisible = visible;
        return this;
    }

    public PlaylistFragment fullSpanDivider(@DrawableRes int resId) {
        mFullspanDividerRes = resId;
        return this;
    }

    /**
     * Only LinearLayout.HORIZONTAL is checked; every other value leads to the grid.
     */
    public PlaylistFragment recyclerViewOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public PlaylistFragment itemViewMaxWidth(int maxItemViewWidth) {
        mItemViewPixelSize = maxItemViewWidth;
        return this;
    }

    public PlaylistFragment dismissAfterSelected(boolean shouldDismiss) {
        mShouldDismissAfterSelected = shouldDismiss;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fallback lookup: the parent fragment is checked first, then the activity, so if both
        // implement the interface the activity wins because its assignment runs second.
        if (mOnEpisodeSelectedListener == null) {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof OnEpisodeSelectedListener) {
                mOnEpisodeSelectedListener = (OnEpisodeSelectedListener) parentFragment;
            }

            if (getActivity() instanceof OnEpisodeSelectedListener) {
                mOnEpisodeSelectedListener = (OnEpisodeSelectedListener) getActivity();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built directly instead of through newInstance;
        // the playing code then stays null until updatePlayingCode sets it.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mCurrentPlayingCode = arguments.getString(EXTRA_PLAYING_CODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_select_episode, container, false);
        // Binding has to come first, because every step below reads the bound views.
        ButterKnife.bind(this, mView);
        mRecyclerView.setNestedScrollingEnabled(false);
        updateRootViewBg(mView);
        // title area
        updateTitleArea();

        // more episodes area
        updateMoreEpisodesArea();

        // recycler
        setupAdapter();

        // These adapter updates need the mAdapter instance that setupAdapter just created.
        updateAdapterItemViewTextColor();

        updateItemViewBg();

        updateItemViewSize();

        // When the code is null or not in the list, findIndexOfCode returns 0 and the list opens
        // at the top.
        final int selectedPosition = findIndexOfCode(mCurrentPlayingCode);
        mRecyclerView.scrollToPosition(selectedPosition);
        return mView;
    }

    private void setupAdapter() {
        // Only the rich content layout depends on orientation; text items always use the simple
        // layout registered inside the adapter.
        final int layoutRes = mOrientation == LinearLayout.HORIZONTAL
                ? R.layout.play_list_item_video_2
                : R.layout.list_item_video_5;
        // A new adapter is built on every call, so takeEffect rebuilds the adapter from mEpisodes
        // and drops any state the earlier one held.
        mAdapter = new EpisodesAdapter(mEpisodes, mCurrentPlayingCode, layoutRes);

        // One spacing unit is reused for padding and divider sizes below; if it is 16px, for
        // example, the horizontal list gets 32px side padding.
        int spacingNormal = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal);

        if (mOrientation == LinearLayout.HORIZONTAL) {
            // Added only once, so repeated calls leave the list with a single divider.
            if (mHorizontalListDivider == null) {
                mHorizontalListDivider = new VerticalDividerItemDecoration.Builder(mContext)
                        .colorResId(R.color.white_primary)
                        .sizeResId(R.dimen.spacing_micro)
                        .build();
                mRecyclerView.addItemDecoration(mHorizontalListDivider);
            }
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
            mRecyclerView.setPadding(spacingNormal * 2, 0, spacingNormal * 2, 0);
        } else {
            mView.setFitsSystemWindows(true);
            mRecyclerView.setHasFixedSize(true);
            if (mHorizontalDividerForGrid == null) {
                mHorizontalDividerForGrid = getHorizontalDividerForGrid(spacingNormal);
                mRecyclerView.addItemDecoration(mHorizontalDividerForGrid);
            }
            // Rebuilt on each call because its color follows mBgColorRes, which can change between
            // takeEffect calls.
            if (mVerticalDividerItemDecoration != null) {
                mRecyclerView.removeItemDecoration(mVerticalDividerItemDecoration);
            }
            // Column gaps are painted in the root background color, or transparent when none is
            // set, so they blend into the background.
            mVerticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(mContext)
                    .colorResId(mBgColorRes != 0 ? mBgColorRes : R.color.transparent)
                    .showLastDivider()
                    .size(spacingNormal).build();
            mRecyclerView.addItemDecoration(mVerticalDividerItemDecoration);
            final int spanCount = getSpanCount();
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
            mRecyclerView.setLayoutManager(layoutManager);
            // With a 16px unit this gives 32px on the left, top and right and 64px at the bottom.
            mRecyclerView.setPadding(spacingNormal * 2, spacingNormal * 2,
                    spacingNormal * 2, spacingNormal * 4);
            // The looked-up item is held in a one-element array because the anonymous class can
            // only capture effectively final locals; the array reference stays final while its
            // slot changes.
            Video[] videos = new Video[1];
            // Gives each position its number of columns: rich content takes the full row, "T_kubo"
            // items take half, and everything else one cell. With 6 columns that is 6, 3 (two per
            // row) and 1 (six per row); with 4 columns it is 4, 2 and 1.
            mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    videos[0] = mAdapter.getItem(position);
                    // 富媒体占满整行
                    if (videos[0].isRichContentViewType()) {
                        Timber.d("rich type %s", videos[0].getTpl());
                        return spanCount;
                    }

                    if (TextUtils.equals("T_kubo", videos[0].getTpl())) {
                        return spanCount / 2;
                    }
                    LogUtils.LOGD(TAG, videos[0].getTpl() + "----" + videos[0].isRichContentViewType());
                    return 1;
                }
            });

            // Runs after the column decoration is added, so it can remove that decoration again
            // when the first item is rich content.
            updateVerticalDividerItemDecoration();
        }


        // The dismiss check runs before the code comparison, so tapping the playing item can still
        // close the dialog even though it sends no callback.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismissOrNot();
            // The position is looked up in mEpisodes, which setupAdapter and updatePlaylist both
            // load into the adapter in the same order.
            Video video = mEpisodes.get(position);
            if (TextUtils.equals(video.getCode(), mCurrentPlayingCode)) {
                //同一集
                return;
            }
            if (mOnEpisodeSelectedListener != null) {
                mOnEpisodeSelectedListener.onEpisodeSelected(video);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The row divider choice for every position comes from adapter item 0, which is cached in the
     * array on the first draw and reused afterwards. Either every row gets the full-span drawable
     * or none does.
     */
    private HorizontalDividerItemDecoration getHorizontalDividerForGrid(int spacingNormal) {
        Video[] videos = new Video[1];
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .drawableProvider((position, parent) -> {
                    if (mAdapter != null) {
                        if (videos[0] == null) {
                            videos[0] = mAdapter.getItem(0);
                        }
                        // 如果是富媒体 且全行分割线不为0
                        if (videos[0].isRichContentViewType() && mFullspanDividerRes != 0) {
                            return ContextCompat.getDrawable(mContext, mFullspanDividerRes);
                        }
                    }

                    // A transparent drawable keeps the gap at spacingNormal size while drawing
                    // nothing.
                    return new ColorDrawable(Color.TRANSPARENT);
                })
                .size(spacingNormal).build();
    }

    /**
     * The field keeps its reference after removal, so the next setupAdapter removes it once more,
     * with no effect, before adding a new one.
     */
    private void updateVerticalDividerItemDecoration() {
        if (mEpisodes != null && !mEpisodes.isEmpty()) {
            final Video video = mEpisodes.get(0);
            // 第一个为富媒体则移除竖线
            if (video.isRichContentViewType() && mVerticalDividerItemDecoration != null) {
                mRecyclerView.removeItemDecoration(mVerticalDividerItemDecoration);
            }
        }
    }

    /**
     * Reapplies every stored setting to the existing view in the same order as onCreateView, so
     * that method must have run first. Unlike onCreateView, it does not scroll to the playing
     * item.
     */
    public void takeEffect() {
        updateRootViewBg(mView);

        updateTitleArea();

        updateMoreEpisodesArea();

        setupAdapter();

        updateAdapterItemViewTextColor();

        updateItemViewBg();

        updateItemViewSize();
    }

    private void updateItemViewSize() {
        if (mAdapter != null && mItemViewPixelSize != 0) {
            mAdapter.setItemViewMaxWidth(mItemViewPixelSize);
        }
    }

    /**
     * The two drawables are loaded once here, and the adapter hands each item view its own copy
     * through newBg.
     */
    private void updateItemViewBg() {
        if (mItemViewBgResState != null) {
            final Drawable normalBg = CompatUtil.getDrawable(mContext, mItemViewBgResState[0]);
            final Drawable selectedBg = CompatUtil.getDrawable(mContext, mItemViewBgResState[1]);
            mAdapter.setItemViewBg(new Drawable[]{normalBg, selectedBg});
        }
    }

    /**
     * This method only ever makes the area visible; when the flag is false, the view keeps the
     * visibility set in the layout.
     */
    private void updateMoreEpisodesArea() {
        if (mMoreEpisodeAreaVisible) {
            mMoreEpisodesView.setVisibility(View.VISIBLE);
            if (mEpisodes != null) {
                final TextView totalEpisodes = ViewUtils.findById(mMoreEpisodesView, R.id.total_numbers);
                // The episode count fills the format string, so a 24-item list puts 24 into it.
                totalEpisodes.setText(String.format(mContext.getString(R.string.format_episode_num_prefix),
                        mEpisodes.size()));
            }
        }
    }

    /**
     * Text, close icon, colors and margin are applied only when the title view is a TextView.
     * Without custom text, the title shows the item count through format_episode_num.
     */
    private void updateTitleArea() {
        if (mTitleAreaVisible) {
            mTitleView.setVisibility(View.VISIBLE);
            if (mTitleView instanceof TextView) {
                if (mEpisodes != null) {
                    if (!TextUtils.isEmpty(mTitleText)) {
                        ((TextView) mTitleView).setText(mTitleText);
                    } else {
                        ((TextView) mTitleView).setText(
                                String.format(mContext.getString(R.string.format_episode_num),
                                        mEpisodes.size()));
                    }
                    ((TextView) mTitleView).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            mTitleAreaClosable ? R.drawable.ic_close : 0, 0);

                    // Like the other color settings, 0 leaves the layout's color unchanged.
                    if (mTitleColor != 0) {
                        ((TextView) mTitleView).setTextColor(ContextCompat.getColor(mContext, mTitleColor));
                    }

                    if (mTitleBgRes != 0) {
                        mTitleView.setBackgroundColor(ContextCompat.getColor(mContext, mTitleBgRes));
                    }

                    // Requires the title's layout params to be LinearLayout.LayoutParams, or the
                    // cast throws; only the top margin is set.
                    if (mTitleAreaMargin != 0) {
                        ((LinearLayout.LayoutParams) mTitleView.getLayoutParams())
                                .setMargins(0, mTitleAreaMargin, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * A 411dp-wide screen gives 6 columns and a 320dp one gives 4; exactly 360dp counts as large.
     */
    private int getSpanCount() {
        final boolean larger360 = DensityUtil.getWidthInDp(mContext) >= 360;
        return larger360 ? SPAN_COUNT_LARGE : SPAN_COUNT;
    }

    private void updateAdapterItemViewTextColor() {
        if (mSelectedTextColorRes != 0) {
            mAdapter.setSelectedTextColor(CompatUtil.getColor(mContext, mSelectedTextColorRes));
        }

        if (mTextColorRes != 0) {
            mAdapter.setTextColor(CompatUtil.getColor(mContext, mTextColorRes));
        }

        if (mSubtitleTextColorRes != 0) {
            mAdapter.setSubTitleTextColor(ContextCompat.getColor(mContext, mSubtitleTextColorRes));
        }
    }

    private void updateRootViewBg(View view) {
        if (mBgColorRes != 0) {
            view.setBackgroundColor(CompatUtil.getColor(mContext, mBgColorRes));
        }
    }

    /**
     * Returns the index of the first video whose code equals playingCode. TextUtils.equals accepts
     * nulls, so a null code matches only a video with a null code. A match at index 0 and no match
     * at all both return 0.
     */
    private int findIndexOfCode(String playingCode) {
        if (mEpisodes == null) return 0;

        for (Video video : mEpisodes) {
            if (TextUtils.equals(playingCode, video.getCode())) {
                return mEpisodes.indexOf(video);
            }
        }
        return 0;
    }

    /**
     * Ignores empty or null codes and needs mAdapter, so it must run after onCreateView. The
     * previously playing row and the new row are both refreshed, which lets the old one lose its
     * selected look when it rebinds against the new code; the list then scrolls to the new row.
     */
    public void updatePlayingCode(String code) {
        Timber.d("playing code %s", code);
        if (TextUtils.isEmpty(code)) return;

        if (!TextUtils.isEmpty(mCurrentPlayingCode)) {
            int position = findIndexOfCode(mCurrentPlayingCode);
            mAdapter.notifyItemChanged(position);
        }
        int selectedPosition = findIndexOfCode(code);
        setPlayingCode(code);
        mAdapter.notifyItemChanged(selectedPosition);
        mRecyclerView.scrollToPosition(selectedPosition);
    }

    /**
     * A null list is ignored and any other list is copied. Before the view exists only the copy is
     * stored and setupAdapter uses it later; afterwards the adapter's data is cleared, a full
     * refresh is signalled, and the new items are added.
     */
    public void updatePlaylist(List<Video> playlist) {
        if (playlist == null) return;

        mEpisodes = new ArrayList<>(playlist);

        updateMoreEpisodesArea();

        updateTitleArea();

        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.addData(mEpisodes);
        }
    }

    /**
     * Returns early for the same code; otherwise it keeps the fragment's and the adapter's copies
     * of the code in step.
     */
    private void setPlayingCode(String code) {
        if (TextUtils.equals(mCurrentPlayingCode, code)) {
            return;
        }
        mCurrentPlayingCode = code;
        mAdapter.setPlayingCode(mCurrentPlayingCode);
    }

    /**
     * With dismiss-after-select on, any configuration change, such as a rotation, closes the
     * dialog.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissOrNot();
    }

    private void dismissOrNot() {
        if (mShouldDismissAfterSelected) {
            dismiss();
        }
    }

    /**
     * The root has a handler that does nothing, which makes it clickable, so taps on empty space
     * are handled here and go no further.
     */
    @OnClick({R.id.more_episodes, R.id.play_list_root, R.id.title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_episodes:
                final FragmentActivity activity = getActivity();
                Timber.d("parent Activity %s", activity);
                // Forwards the playing code only when the activity implements that listener;
                // otherwise the tap has no effect.
                if (activity instanceof VideoDetailFragment2.OnDetailsCommunicateListener) {
                    ((VideoDetailFragment2.OnDetailsCommunicateListener) activity).onShowEpisodeList(mCurrentPlayingCode);
                }
                break;
            case R.id.play_list_root:
                break;
            case R.id.title:
                if (mTitleAreaClosable) {
                    // The close icon works only when the title is closable: it pops the back
                    // stack, then dismisses.
                    getFragmentManager().popBackStack();
                    dismiss();
                }
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mAdapter != null && mAdapterDataObserver != null) {
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
    }

    /**
     * A null argument keeps the current list; any other list is copied. The adapter is not
     * touched, so once the view exists updatePlaylist is the method to use.
     */
    public void setPlaylist(List<Video> mEpisodes) {
        if (mEpisodes != null) {
            this.mEpisodes = new ArrayList<>(mEpisodes);
        }
    }

    /**
     * Called with the tapped video only when its code differs from the playing code.
     */
    public interface OnEpisodeSelectedListener {
        void onEpisodeSelected(Video video);
    }

    /**
     * Binds two item types: rich content uses the layout chosen by orientation and text items use
     * the simple layout. Each Video's getItemType picks between them.
     */
    private static class EpisodesAdapter extends BaseMultiItemQuickAdapter<Video, BaseViewHolder> {

        private String mPlayingCode;

        private int mItemViewMaxWidth;
        private int mTextColor;
        private int mSelectedTextColor;
        private int mSubtitleTextColor;

        private Drawable[] mItemViewBgState;
        /**
         * Spacing for "T_kubo" items, read from resources the first time it is needed.
         */
        private int mPadding;

        public EpisodesAdapter(List<Video> mEpisodes, String playingCode, @LayoutRes int episodeItemViewRes) {
            super(mEpisodes);
            mPlayingCode = playingCode;
            addItemType(Video.ViewType.VIEW_TYPE_RICH_CONTENT, episodeItemViewRes);
            addItemType(Video.ViewType.VIEW_TYPE_TEXT, R.layout.playlist_item_simple_1);
        }

        public void setTextColor(int textColor) {
            mTextColor = textColor;
        }

        public void setSelectedTextColor(int selectedTextColor) {
            mSelectedTextColor = selectedTextColor;
        }

        public void setSubTitleTextColor(int subtitleTextColor) {
            mSubtitleTextColor = subtitleTextColor;
        }

        public void setItemViewBg(Drawable[] bgStateDrawables) {
            mItemViewBgState = bgStateDrawables;
        }


        public void setPlayingCode(String code) {
            mPlayingCode = code;
        }

        @Override
        protected void convert(BaseViewHolder holder, Video item) {
            Timber.d("convert %s", item);
            // Items of any other type are left unbound.
            switch (item.getItemType()) {
                case Video.ViewType.VIEW_TYPE_RICH_CONTENT:
                    setRichContentData(holder, item);
                    break;
                case Video.ViewType.VIEW_TYPE_TEXT:
                    setSimpleData(holder, item);
                    break;
            }
        }

        /**
         * "T_kubo" items show their title with wider padding; other items show the episode number
         * and get back the padding saved earlier. The original padding is stored in a tag keyed by
         * R.id.text1 the first time a view shows a "T_kubo" item, because recycled views can
         * alternate between the two cases. A 16px unit gives 16px left and right and 20px top and
         * bottom (20.8 truncated).
         */
        private void setSimpleData(BaseViewHolder holder, Video item) {
            TextView text1 = holder.getView(R.id.text1);
            if (mItemViewMaxWidth != 0) {
                text1.setMaxWidth(mItemViewMaxWidth);
            }

            String title;
            if (TextUtils.equals(item.getTpl(), "T_kubo")) {
                title = item.getTitle();
                if (mPadding == 0) {
                    mPadding = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
                }
                if (holder.itemView.getTag(R.id.text1) == null) {
                    holder.itemView.setTag(R.id.text1, new int[]{holder.itemView.getPaddingLeft(),
                            holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(),
                            holder.itemView.getPaddingBottom()});
                }
                holder.itemView.setPadding(mPadding, (int) (mPadding * 1.3), mPadding, (int) (mPadding * 1.3));
            } else {
                title = String.valueOf(item.getEpisodeNumber());
                final int[] padding = (int[]) holder.itemView.getTag(R.id.text1);
                if (padding != null) {
                    holder.itemView.setPadding(padding[0], padding[1], padding[2], padding[3]);
                }
            }
            text1.setText(title);
            updateTitleTextColor(item.getCode(), text1);
        }

        /**
         * The selected flag also drives any state-based drawables on the view. Colors and
         * backgrounds are applied only when they were configured.
         */
        private void updateTitleTextColor(String code, TextView title) {
            title.setSelected(TextUtils.equals(mPlayingCode, code));
            if (title.isSelected()) {
                if (mSelectedTextColor != 0) {
                    title.setTextColor(mSelectedTextColor);
                }
                if (mItemViewBgState != null) {
                    title.setBackground(newBg(mItemViewBgState[1]));
                }

            } else {
                if (mTextColor != 0) {
                    title.setTextColor(mTextColor);
                }
                if (mItemViewBgState != null) {
                    title.setBackground(newBg(mItemViewBgState[0]));
                }
            }
        }

        /**
         * Each view gets its own mutated copy built from the constant state, so state changes on
         * one view do not spill into others sharing the source drawable. When there is no constant
         * state, the same instance is returned.
         */
        private static Drawable newBg(Drawable bg) {
            if (bg == null) return null;
            final Drawable.ConstantState state = bg.getConstantState();
            return state != null ? state.newDrawable().mutate() : bg;
        }

        /**
         * The max width is applied only when the root is a RelativeLayout that already has layout
         * params.
         */
        private void setRichContentData(BaseViewHolder holder, Video item) {
            if (mItemViewMaxWidth != 0) {
                if (holder.convertView instanceof RelativeLayout) {
                    final ViewGroup.LayoutParams layoutParams = holder.convertView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = mItemViewMaxWidth;
                        holder.convertView.setLayoutParams(layoutParams);
                    }
                }
            }

            ImageLoader.loadImage(holder.convertView.getContext(), holder.getView(R.id.poster),
                    item.getEpisodePicture());

            TextView title = holder.getView(R.id.title);
            if (title != null) {
                updateTitleTextColor(item.getCode(), title);
                holder.setText(R.id.title, item.getTitle());
            }

            TextView subtitle = holder.getView(R.id.subtitle);
            if (subtitle != null) {
                // The subtitle is hidden when there is no author name, but its text is still set
                // through the format string.
                subtitle.setVisibility(TextUtils.isEmpty(item.getAuthorName()) ? View.GONE : View.VISIBLE);
                subtitle.setText(String.format(mContext.getString(R.string.formatter_author_by),
                        item.getAuthorName()));
                updateSubtitleTextColor(item.getCode(), subtitle);
            }

            final String phase = item.getEpisodeNumber();
            TextView phaseView = holder.getView(R.id.phase);
            if (phaseView != null) {
                // The phase view is always hidden, although its text is still filled.
                phaseView.setVisibility(View.GONE);
                phaseView.setText(phase);
            }

        }

        /**
         * The playing item's subtitle uses the selected color and the others use the subtitle
         * color; backgrounds are not changed here.
         */
        private void updateSubtitleTextColor(String code, TextView subtitle) {
            subtitle.setSelected(TextUtils.equals(mPlayingCode, code));
            if (subtitle.isSelected()) {
                if (mSelectedTextColor != 0) {
                    subtitle.setTextColor(mSelectedTextColor);
                }
            } else {
                if (mSubtitleTextColor != 0) {
                    subtitle.setTextColor(mSubtitleTextColor);
                }
            }
        }

        /**
         * Takes effect the next time items are bound; views already on screen are not rebound by
         * this call.
         */
        public void setItemViewMaxWidth(int maxWidth) {
            mItemViewMaxWidth = maxWidth;
        }
    }
}
