/*
 * Shows filtered videos in a three-column grid under a collapsible panel of filter options.
 * onCreate reads the url and Params arguments. The first onCreateView builds the presenter through
 * Dagger, inflates and binds the layout, sets up the options panel and the grid, and starts the
 * first load. A later onCreateView reuses the cached view. OptionsHolder shares the same Params
 * object, so a new selection is written into it and reloads the first page. The presenter answers
 * through the FilterContract.View methods. The adapter is made on the first showVideos, and its
 * load-more callback asks for the next page.
 */
package com.valvorix.video.uimodule.filter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerFilterComponent;
import com.valvorix.video.di.module.FilterPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.FilterMenuVoList;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.home.Holder.HomeChildItemHolder;
import com.valvorix.video.uimodule.home.Holder.SimpleOnImageClickListener;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

public class FilterFragment extends BaseFragment implements FilterContract.View,
    View.OnClickListener {
  public final static String EXTRA_URL = "extra_url";
  public final static String EXTRA_PARAMS = "extra_params";
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerView;
  @BindView(R.id.app_bar)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.ll_openselect)
  View mLlOpenselect;
  @BindView(R.id.tv_options)
  TextView mTvOptions;
  @BindView(R.id.option_container)
  ViewGroup mOptionContainer;
  private String mUrl;
  private Params mParams;
  private FilterPresenter mPresenter;
  private HomeChildItemHolder.QuickAdapter mAdapter;
  private View mView;
  private OptionsHolder mOptionsHolder;
  private View mEmptyPic;
  private View mErrorPic;
  private View mEmptyView;

  public FilterFragment() {
  }

  /**
   * context must be a BaseActivity, or the cast throws. replace leaves only this fragment in the
   * container.
   */
  public static void show(Context context, int res, String url, Params params) {

    ((BaseActivity) context).getSupportFragmentManager()
        .beginTransaction().replace(res, getInstance(url, params))
        .commitAllowingStateLoss();
  }

  /**
   * The arguments travel in a Bundle so they are restored when the system recreates the fragment.
   */
  public static FilterFragment getInstance(String url, Params params) {
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_URL, url);
    bundle.putParcelable(EXTRA_PARAMS, params);
    FilterFragment fragment = FilterFragment.getInstance();
    fragment.setArguments(bundle);
    return fragment;
  }

  public static FilterFragment getInstance() {
    return new FilterFragment();
  }

  @Override
  public void showError(@Nullable com.valvorix.video.model.api.Error error) {

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments, mUrl and mParams stay null and are passed on as such to OptionsHolder and
    // the presenter.
    if (bundle != null) {
      mUrl = bundle.getString(EXTRA_URL);
      mParams = bundle.getParcelable(EXTRA_PARAMS);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Once the view exists it is detached from its old parent and returned again. The presenter,
    // bindings and first load therefore run only once per fragment instance.
    if (mView != null) {
      ViewGroup parent = (ViewGroup) mView.getParent();
      if (parent != null) {
        parent.removeView(mView);
      }
    } else {
      mPresenter = DaggerFilterComponent.builder()
          .applicationComponent(getAppComponent())
          .filterPresenterModule(new FilterPresenterModule(this))
          .build()
          .getFilterPresenter();
      mView = inflater.inflate(R.layout.fragment_filter, container, false);
      ButterKnife.bind(this, mView);
      initView();
      initRecyclerView();
      loadData(false);
    }

    return mView;
  }

  private void initView() {
    // Swipe-to-refresh is turned off, so the layout serves only as the spinner that showProgress
    // drives.
    mRefreshLayout.setEnabled(false);
    mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
      // Alpha is the share of the collapse range scrolled. Example: range 300 and offset -150 give
      // 0.5, so the bar is visible. Offset -30 gives 0.1, so the bar is gone.
      int range = appBarLayout.getTotalScrollRange();
      mLlOpenselect.setAlpha(((float) Math.abs(verticalOffset)) / Math.abs(range));
      if (mLlOpenselect.getAlpha() > 0.2f) {
        mLlOpenselect.setVisibility(View.VISIBLE);
      } else {
        mLlOpenselect.setVisibility(View.GONE);
      }
    });

    // OptionsHolder receives the same mParams instance, so selections written below and its own
    // reads see the same values.
    mOptionsHolder = new OptionsHolder(mContext, mParams, mUrl);
    mOptionContainer.removeAllViews();
    mOptionContainer.addView(mOptionsHolder.mView);
    mOptionsHolder.setOnTitleChangeListener(newTitle -> {
      // The toolbar title is only changed when the host is FilterActivity and the new title is
      // non-null.
      if (mContext instanceof FilterActivity && newTitle != null)
        ((FilterActivity) mContext).setToolbarTitle(newTitle, Gravity.CENTER);
    });
    mOptionsHolder.setOnMenuOptionSelectListener(menus -> {
      // List position selects the Params field: 0 sets F, 1 sets R, 2 sets G, 3 sets Y and 4 sets
      // T. Any entries past index 4 are ignored. Each selection then reloads the first page.
      for (int i = 0; i < menus.size(); i++) {
        switch (i) {
          case 0:
            mParams.setF(menus.get(i).getValue());
            break;
          case 1:
            mParams.setR(menus.get(i).getValue());
            break;
          case 2:
            mParams.setG(menus.get(i).getValue());
            break;
          case 3:
            mParams.setY(menus.get(i).getValue());
            break;
          case 4:
            mParams.setT(menus.get(i).getValue());
            break;
        }
      }
      loadData(false);
    });
    mOptionsHolder.setOnSetOptionTextListener(menus -> {
      // Joins the titles of non-default menus with "·" and drops the trailing separator. Example:
      // "A" and "B" become "A·B·" and then "A·B". If every menu is default, the empty result falls
      // back to text_filter_all.
      StringBuilder sb = new StringBuilder();
      for (FilterMenuVoList.FilterMenu menu : menus) {
        if (!menu.isDefault()) {
          sb.append(menu.getTitle());
          sb.append("·");
        }
      }
      String menuTitle = sb.toString();
      if (menuTitle.endsWith("·")) {
        menuTitle = menuTitle.substring(0, menuTitle.lastIndexOf("·"));
      }
      if (TextUtils.isEmpty(menuTitle)) {
        menuTitle = mContext.getString(R.string.text_filter_all);
      }
      mTvOptions.setText(menuTitle);
    });
  }

  private void initRecyclerView() {
    // Three columns, scrolling vertically, with equal nano spacing horizontally and vertically.
    GridLayoutManager manager = new GridLayoutManager(mContext, 3);
    manager.setOrientation(RecyclerView.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources()
        .getDimensionPixelOffset(R.dimen.spacing_nano),
        getResources().getDimensionPixelOffset(R.dimen.spacing_nano)));
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }

  @Override
  public void showVideos(List<Video> videolist) {
    LogUtils.LOGD("showVideos", videolist.toString());
    // The adapter is created from the first list only. Later calls just notify, so the adapter
    // keeps showing the list object it was built with.
    if (mAdapter == null) {
      mAdapter = new HomeChildItemHolder.QuickAdapter(R.layout
          .list_item_home_portrait, videolist, Glide.with(this), new SimpleOnImageClickListener() {
        @Override
        public void onMovieImageClick(Video video) {
          super.onMovieImageClick(video);
          VideoClipsInfolActivity.show(mContext, video.getCode());
        }
      });
      mRecyclerView.setAdapter(mAdapter);
      mAdapter.setLoadMoreView(new CustomLoadMoreView());
      // The empty view holds the empty and error pictures. Creating it here is what makes
      // showEmptyPage and showErrorPage take effect.
      mAdapter.setEmptyView(getEmptyView());
      // Reaching the end of the list asks the presenter for the next page with loadMore true.
      mAdapter.setOnLoadMoreListener(() -> {
        loadData(true);
      }, mRecyclerView);
    } else {
      mAdapter.notifyDataSetChanged();
    }
  }

  private void loadData(boolean loadMore) {
    mPresenter.requestFilterVideos(mUrl, mParams, loadMore);
  }

  @Override
  public void showProgress(boolean active) {
    mRefreshLayout.setRefreshing(active);
  }

  @OnClick({R.id.ll_openselect})
  @Override
  public void onClick(View v) {
    // Clicking the collapsed bar expands the app bar with animation so the full options panel
    // shows again.
    switch (v.getId()) {
      case R.id.ll_openselect:
        mAppBarLayout.setExpanded(true, true);
        break;
    }
  }

  @Override
  public void loadmoreComplete() {
    mAdapter.loadMoreComplete();
  }

  @Override
  public void loadmoreEnd() {
    // These guards let the presenter report load-more results before the adapter exists, and after
    // onDetach has cleared it.
    if (mAdapter != null)
      mAdapter.loadMoreEnd();
  }

  @Override
  public void loadmoreFailed() {
    if (mAdapter != null)
      mAdapter.loadMoreFail();
  }

  @Override
  public boolean isInactive() {
    // Reports inactive once the fragment is no longer added, so callers can check before updating
    // the view.
    return !isAdded();
  }

  @Override
  public void showErrorPage() {
    // Both pictures are null until getEmptyView has run on the first showVideos, so earlier calls
    // do nothing.
    if (mErrorPic != null && mEmptyPic != null) {
      mErrorPic.setVisibility(View.VISIBLE);
      mEmptyPic.setVisibility(View.GONE);
    }
  }

  @Override
  public void showEmptyPage() {
    if (mErrorPic != null && mEmptyPic != null) {
      mEmptyPic.setVisibility(View.VISIBLE);
      mErrorPic.setVisibility(View.GONE);
    }
  }

  /**
   * Inflated with a null root because the adapter attaches it. Tapping either picture reloads the
   * first page.
   */
  private View getEmptyView() {
    mEmptyView = LayoutInflater.from(mContext)
        .inflate(R.layout.layout_filter_empty, null, false);
    mEmptyPic = mEmptyView.findViewById(R.id.iv_empty);
    mErrorPic = mEmptyView.findViewById(R.id.iv_error);
    mErrorPic.setOnClickListener(view -> loadData(false));
    mEmptyPic.setOnClickListener(view -> loadData(false));
    return mEmptyView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Stops the options holder and the presenter's subscriptions when the view is torn down. The
    // cached mView itself is kept.
    if (mOptionsHolder != null) {
      mOptionsHolder.onDestroy();
    }
    if (mPresenter != null) {
      mPresenter.onUnsubscribe();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // release the adapter and scroll listeners held by the list
    if (mRecyclerView != null) {
      mRecyclerView.clearOnScrollListeners();
      mRecyclerView.setAdapter(null);
    }
    if (mAdapter != null) {
      mAdapter = null;
    }
  }

}
