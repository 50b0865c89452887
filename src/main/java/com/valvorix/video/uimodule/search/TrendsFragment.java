/*
 * Search landing screen that shows a ranked list of trending keywords, a chip grid of past
 * searches, a native ad block and a child SearchViewFragment. Trending data flows from
 * requestTrendingList through the injected TrendsPresenter back into showTrendingList. History is
 * read from SearchHistoryConfig and rebuilt when its preference key changes. The inflated view is
 * cached in mView: onCreateView does the full setup once, and later calls only restore what
 * onDestroyView released. Clicking a trending word, history word or child-fragment word ends in
 * onSubmitQuery, which opens SearchableActivity.
 */
package com.valvorix.video.uimodule.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTrendsViewComponent;
import com.valvorix.video.di.module.TrendsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Keyword;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.SearchHistoryConfig;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

import timber.log.Timber;

public class TrendsFragment extends BaseFragment implements TrendsContract.View {

    public static final String TAG = "trending_list_fragment";

    /**
     * Root view kept across view recreations. Non-null means binding and list setup have already
     * run.
     */
    private View mView;

    @BindView(R.id.recyclerview_hotwords)
    RecyclerView mHotwordsRecyclerview;

    @BindView(R.id.recyclervie_history)
    RecyclerView mHistoryRecyclervie;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    @BindView(R.id.ad_detailbottom)
    ViewGroup mAdDetailBottom;

    private HotWordsAdapter mHotWordsAdapter;

    private SearchHistoryAdapter mSearchHistoryAdapter;

    private TrendsContract.Presenter mPresenter;

    private Context mContext;

    private String mPageCode;


    private String mNewText;
    /**
     * Query taken from the arguments under SearchManager.QUERY and copied into the child search
     * field once it is found. It stays null when no arguments are set, as with newInstance.
     */
    private String mKeyword;

    private NativeAdBlockView mCustomNativeAdBlockView;

    public TrendsFragment() {
    }

    public static TrendsFragment newInstance() {
        return new TrendsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so mContext is set before onCreate reads resources from
        // it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Builds the presenter with this fragment as its view, so the presenter's callbacks land
        // in the TrendsContract.View methods below.
        mPresenter = DaggerTrendsViewComponent.builder().applicationComponent(getAppComponent())
                .trendsPresenterModule(new TrendsPresenterModule(this))
                .build()
                .getSearchPresenter();

        // Page code shared by this screen's loading-start, loaded and load-failure tracking
        // events.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "search", "home");

        Bundle arguments = getArguments();
        if (arguments != null) {
            mKeyword = arguments.getString(SearchManager.QUERY);
        }
        super.trackLoadingStartEvent(mPageCode);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation only. Later calls reuse the cached view and skip binding, list setup and
        // the trending request.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_search, container, false);
            ButterKnife.bind(this, mView);

            // The trending adapter must exist before requestTrendingList, which returns early
            // while it is null.
            initTrendingListView();
            requestTrendingList();
            initHistory();

            loadAdv();

            // The child fragment declared in the layout is looked up in a posted runnable, after
            // this call returns. Until then mSearchViewFragment is null, which the list click
            // handlers check for.
            mView.post(() -> {
                mSearchViewFragment = (SearchViewFragment) getChildFragmentManager()
                        .findFragmentById(R.id.search_view_fragment);
                mSearchViewFragment.setOnWordClickListener(new SearchViewFragment.OnWordClickListener() {
                    @Override
                    public void OnWordClick(String keyword) {
                        mSearchViewFragment.setKeyword(keyword);
                        onSubmitQuery(keyword);
                    }
                });
                mSearchViewFragment.setKeyword(mKeyword);

                Timber.d("mSearchViewFragment init %s", mSearchViewFragment);
            });

            setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_white);
        } else {
            // onDestroyView unregistered the listener and released the ad, so both are restored
            // when the cached view is returned again.
            registerPreferenceListener();
            loadAdv();
        }
        return mView;
    }

    private void loadAdv() {
        // Ad options come from AdConfig for the search-page slot. Each call creates a new block
        // inside mAdDetailBottom.
        mCustomNativeAdBlockView = new NativeAdBlockView(mContext, mAdDetailBottom,
                AdConfig.getConfigOption(mContext, AdConfig.AdLocal.SEARCHPAGE), 50);
        mCustomNativeAdBlockView.loadAdv();
    }


    private void initHistory() {
        mHistoryRecyclervie.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.spacing_normal),
                getResources().getDimensionPixelOffset(R.dimen.spacing_normal)));

        // Chip layout that places at most five history entries in a row.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setOrientation(1)
                .setMaxViewsInRow(5)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();

        mHistoryRecyclervie.setLayoutManager(chipsLayoutManager);
        // Allows up to ten recycled holders of view type 0 in the history list's pool.
        mHistoryRecyclervie.getRecycledViewPool().setMaxRecycledViews(0, 10);


        List<String> history = SearchHistoryConfig.getHistory(mContext);
        mSearchHistoryAdapter = new SearchHistoryAdapter(history);

        mHistoryRecyclervie.setAdapter(mSearchHistoryAdapter);
        mSearchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mSearchHistoryAdapter.getItemCount()) {
                return;
            }

            String item = mSearchHistoryAdapter.getItem(position);
            // Drops the click until the posted lookup has found the child search fragment.
            if (item == null || mSearchViewFragment == null) {
                return;
            }

            // Type 1 makes onSubmitQuery pass 1 to SearchableActivity.
            mSearchType = 1;
            mSearchViewFragment.setKeyword(item);
            onSubmitQuery(item);

        });

        registerPreferenceListener();
    }

    private class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchHistoryAdapter(List<String> listData) {
            super(R.layout.list_item_search_history, listData);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_title, item);
        }
    }

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so an
     * unreferenced listener could be collected and stop firing.
     */
    protected SharedPreferences.OnSharedPreferenceChangeListener mSharedPreferenceChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                      String key) {
                    // Only the search-history key triggers a rebuild. The old rows are removed by
                    // count (four rows give notifyItemRangeRemoved(0, 4)), then the current
                    // history is appended.
                    if (mContext.getString(R.string.pref_key_last_search_hostory).equals(key)) {
                        int removedCount = mSearchHistoryAdapter.getData().size();
                        mSearchHistoryAdapter.getData().clear();
                        mSearchHistoryAdapter.notifyItemRangeRemoved(0, removedCount);
                        mSearchHistoryAdapter.addData(SearchHistoryConfig.getHistory(mContext));
                    }
                }
            };

    public void registerPreferenceListener() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
    }

    private void requestTrendingList() {
        if (mHotWordsAdapter == null) {
            return;
        }
        final String userToken = UserRepository.getGlobalCachedUser(getContext()).getUserToken();

        // Passes true only while the list is empty. Once items are present the presenter only
        // reveals the view, so a retry after a successful load adds no duplicate rows.
        mPresenter.loadTrendingList(userToken,
                mHotWordsAdapter.getItemCount() == 0);

    }

    private void initTrendingListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHotwordsRecyclerview.setLayoutManager(layoutManager);
        mHotWordsAdapter = new HotWordsAdapter(null);
        mHotwordsRecyclerview.setAdapter(mHotWordsAdapter);
        mHotWordsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mHotWordsAdapter.getItemCount()) {
                return;
            }

            Keyword item = mHotWordsAdapter.getItem(position);
            if (item == null || mSearchViewFragment == null) {
                return;
            }

            mSearchType = 1;
            mSearchViewFragment.setKeyword(item.getContent());
            onSubmitQuery(item.getContent());
        });
    }

    @Override
    public void showTrendingList(List<Keyword> words) {
        super.trackLoadedEvent(mPageCode);

        // Numbers the words from 1 for the rank column, so three words get indexes 1, 2 and 3.
        // Numbering restarts at 1 on each call, while addData appends to the rows already shown.
        for (int i = 1; i <= words.size(); i++) {
            words.get(i - 1).setIndex(i);
        }

        mHotWordsAdapter.addData(words);
    }

    @Override
    public void showTrendingView(boolean isShow) {

    }

    @Override
    public void showTrendingListError(Error error) {
        // The presenter passes null to clear the notice before loading, so only a real error is
        // tracked as a failure. The notice's retry action calls requestTrendingList again.
        if (error != null) super.trackLoadedFailureEvent(mPageCode);
        mNoticeWidget.displayError(error, this::requestTrendingList);
    }

    @Override
    public void showError(Error error) {

    }

    @Override
    public void setProgressIndicator(boolean active) {
        showError(null);
        if (active) {
            mProgressBar.setVisibility(android.view.View.VISIBLE);
        } else {
            mProgressBar.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before touching the view.
        return !isAdded();
    }


    @OnClick({R.id.ic_clear})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.ic_clear:
                // Only clears stored history. The on-screen list refreshes through
                // mSharedPreferenceChangeListener when the history preference key changes.
                SearchHistoryConfig.clearAllHistory(mContext);
                break;

            default:
                break;
        }
    }

    SearchViewFragment mSearchViewFragment;

    public void onSubmitQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        mNewText = query;
        // Type 2 is passed on as 2 and any other value as 1. It resets to 0 afterwards so it
        // applies to one query only.
        SearchableActivity.show(getActivity(), mNewText, mSearchType != 2 ? 1 : 2);
        mSearchType = 0;
    }

    private int mSearchType;


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistered so the listener does not refresh a destroyed view. onCreateView registers
        // it again if the cached view is reused.
        if (mSharedPreferenceChangeListener != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            defaultSharedPreferences.unregisterOnSharedPreferenceChangeListener(mSharedPreferenceChangeListener);
        }

        if (mCustomNativeAdBlockView != null) {
            mCustomNativeAdBlockView.onActivityDestroy();
        }
    }

    private static class HotWordsAdapter extends BaseQuickAdapter<Keyword, BaseViewHolder> {

        private HotWordsAdapter(@Nullable List<Keyword> data) {
            super(R.layout.list_item_simple_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Keyword item) {
            TextView index = helper.getView(R.id.text1);
            TextView content = helper.getView(R.id.text2);
            index.setText(item.getIndex() + "");
            content.setText(item.getContent());
            // Ranks 1, 2 and 3 get their own backgrounds and every other rank gets the normal one.
            // Every branch sets a background, so a recycled row never keeps an earlier rank's
            // style.
            if (item.getIndex() == 1) {
                index.setBackgroundResource(R.drawable.bg_search_index_primary);
            } else if (item.getIndex() == 2) {
                index.setBackgroundResource(R.drawable.bg_search_index_secondary);
            } else if (item.getIndex() == 3) {
                index.setBackgroundResource(R.drawable.bg_search_index_thirdry);
            } else {
                index.setBackgroundResource(R.drawable.bg_search_index_normal);
            }
        }
    }
}
