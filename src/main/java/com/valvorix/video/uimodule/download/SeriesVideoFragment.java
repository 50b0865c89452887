/*
 * Shows the downloaded episodes of one series, read from the "episode_list" argument, in a list
 * whose rows can be opened or, in edit mode, checked for deletion. User actions go to a presenter
 * built by Dagger in onCreate, and the presenter answers through the SeriesVideosContract.View
 * methods: showVideo opens the local player, showRemoveVideo drops a row and setEditMode switches
 * the list and the bottom buttons. Deletion is confirmed through a CommonDialogFragment whose
 * positive click lands in onDialogPositiveClick. The nested adapter adds poster, title and size to
 * each MultiChoiceAdapter row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSeriesVideosViewComponent;
import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.localplayer.LocalPlayerActivity2;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.CommonDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SeriesVideoFragment extends BaseFragment
        implements SeriesVideosContract.View, CommonDialogFragment.OnReactListener {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.button_layout)
  RelativeLayout mButtonLayout;
  @BindView(R.id.select_all)
  TextView mSelect;
  @BindView(R.id.delete)
  TextView mDelete;
  @BindView(R.id.cache_more)
  TextView mCacheMore;

  private ArrayList<Video> mSeries;
  private SitcomVideosAdapter mAdapter;
  private SeriesVideosContract.Presenter mPresenter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed so the toolbar menu with the edit and clear actions is built for this fragment.
    setHasOptionsMenu(true);
    Bundle bundle = getArguments();
    if (bundle != null) {
      mSeries = bundle.getParcelableArrayList("episode_list");
    }
    // The module receives this fragment, so the presenter's view callbacks come back here.
    mPresenter = DaggerSeriesVideosViewComponent.builder()
            .applicationComponent(getAppComponent())
            .seriesVideosPresenterModule(new SeriesVideosPresenterModule(this))
            .build().getSeriesVideosPresenter();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_series_video, container, false);
    ButterKnife.bind(this, root);
    setupToolbar(root, true);
    String title = getString(R.string.text_title_download);
    // The title stays the download title unless the first episode has a non-empty parent title;
    // this relies on mSeries having been set in onCreate.
    if (!mSeries.isEmpty()) {
      String name = mSeries.get(0).getParentTitle();
      if (!TextUtils.isEmpty(name)) {
        title = name;
      }
    }
    setToolbarTitle(title, Gravity.CENTER);
    initRecyclerView();
    return root;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing first drops items other menus put in, leaving only the edit menu's items.
    menu.clear();
    inflater.inflate(R.menu.menu_edit, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The positive answer is handled by onDialogPositiveClick, which tells this prompt by its
      // show type.
      case R.id.action_clear:
        CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(),
                mContext.getString(R.string.message_prompting_clear_all_histories), R.id.action_clear);
        break;
      case R.id.action_edit:
        // The presenter toasts when the list is empty; otherwise it flips its edit flag and calls
        // setEditMode back.
        mPresenter.onEditVideo(mAdapter.getData());
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private void initRecyclerView() {
    mRecyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.addItemDecoration(
            new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

    mAdapter = new SitcomVideosAdapter(R.layout.list_item_swipe_video_1, mSeries);
    // The adapter reports only all-selected or none-selected, and that sets the select-all button
    // text.
    mAdapter.setOnSelectModeChangedListener(allSelected -> onSelectStatusChanged(allSelected));
    mAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
      // In edit mode a tap on the row content does nothing here, and selection goes through the
      // checkbox.
      if (!mAdapter.isEditMode()) {
        mPresenter.onOpenVideo(mAdapter.getItem(position));
      }
    }));
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setAdapter(mAdapter);
  }

  @OnClick(R.id.cache_more)
  public void onCacheMoreClicked() {
    if (mSeries != null && !mSeries.isEmpty()) {
      // The preferences screen opens with the first episode's code; with no episodes a long toast
      // is shown instead.
      DownloadPrefActivity.show(mContext, mSeries.get(0).getCode());
    } else {
      NoticeUtil.toastLong(mContext, R.string.message_error_cache_more);
    }
  }

  @OnClick(R.id.select_all)
  public void onSelectAllClicked() {
    mAdapter.onSelectAll();
  }

  @OnClick(R.id.delete)
  public void onDeleteClicked() {
    CommonDialogFragment.showAllowingStateLoss(getChildFragmentManager(),
            getString(R.string.message_sure_to_delete));
  }

  @Override
  public void showVideo(Video video) {
    LocalPlayerActivity2.show(getActivity(), video.getCode());
  }

  @Override
  public void showRemoveVideo(Video download) {
    mAdapter.notifyVideoRemoved(download);
    WMAnalytics.trackWithGA(mContext, R.string.ga_category_download,
            R.string.ga_event_download_delete, download.getTitle());
  }

  @Override
  public void setEditMode(boolean enabled) {
    // adjustEditMode flips the adapter's mode, and the buttons follow that resulting mode: in edit
    // mode the select and delete bar shows and the cache-more button hides.
    mAdapter.adjustEditMode();
    boolean editEnabled = mAdapter.isEditMode();
    mButtonLayout.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
    mCacheMore.setVisibility(editEnabled ? View.GONE : View.VISIBLE);
  }

  @Override
  public void showEmptyEdit(boolean empty) {
    NoticeUtil.toastShort(mContext, getString(R.string.message_no_cached_videos));
  }

  public void onSelectStatusChanged(boolean allSelected) {
    // Feeding the state back keeps the adapter's select-all flag in step with the checkboxes, so
    // the next onSelectAll flips from the right state.
    mAdapter.adjustSelectMode(allSelected);
    mSelect.setText(allSelected ? getString(R.string.action_unselect_all)
            : getString(R.string.action_select_all));
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog) {
    // Clear deletes every video; delete sends the current selection, keyed by position.
    if (((CommonDialogFragment) dialog).getShowType() == R.id.action_clear) {
      // A copy is walked because each finished delete removes its row from the adapter's list
      // through showRemoveVideo.
      for (Video video : new ArrayList<>(mAdapter.getData())) {
        mPresenter.onDeleteDownload(video);
      }
    } else {
      mPresenter.onDeleteSelectDownload(mAdapter.getSelectedVideos());
    }
  }

  @Override
  public void onDialogNegativeClick(DialogFragment dialog) {

  }

  /**
   * Holds the series' download rows; removal is matched by video code rather than by object.
   */
  private static class SitcomVideosAdapter extends MultiChoiceAdapter<Video> {

    public SitcomVideosAdapter(@LayoutRes int layoutResId, List data) {
      super(layoutResId, data);
    }

    public void notifyVideoRemoved(Video download) {
      // A video that isn't found leaves the list unchanged.
      int index = indexOf(download);
      if (index >= 0) {
        remove(index);
      }
    }

    private int indexOf(Video download) {
      List<Video> downloads = getData();
      for (Video change : downloads) {
        // TextUtils.equals treats two null codes as equal; with codes a, b, c and a download whose
        // code is b, this returns 1.
        if (TextUtils.equals(change.getCode(), download.getCode())) {
          return downloads.indexOf(change);
        }
      }
      return -1;
    }

    @Override
    protected void bind(BaseViewHolder holder, final Video item) {
      // Called first so the checkbox visibility and checked state are set before the rest of the
      // row.
      super.bind(holder, item);
      ((SwipeRevealLayout) holder.getView(R.id.swipe_reveal_layout)).setLockDrag(true);
      ImageLoader.loadImage(mContext, (ImageView) holder.getView(R.id.poster),
              item.getEpisodePicture());
      holder.setText(R.id.title, item.getTitle());
      holder.setText(R.id.subtitle, StringUtils.byte2Superior(mContext, item.getTotalSize()));

      // Clicks on the content view go to the item child click listener set in initRecyclerView.
      holder.addOnClickListener(R.id.content);
    }

    @Override
    protected int getCheckedViewId() {
      return R.id.checkbox;
    }

  }
}
