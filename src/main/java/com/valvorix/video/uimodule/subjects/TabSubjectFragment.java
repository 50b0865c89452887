/*
 * Lists subjects in a pull-to-refresh list with a search toolbar, fetching them through an
 * injected SubjectsPresenter for the path given in the arguments. mShouldRefresh gates each fetch:
 * onStart, pull-to-refresh and the error retry all call loadSubjects, which asks the presenter
 * only while the flag is set and then clears it. The presenter calls back into showSubjects,
 * setProgressIndicator and showError. Tapping a subject opens SubjectDetailActivity, the search
 * item opens trends, and a submitted query opens search results.
 */
package com.valvorix.video.uimodule.subjects;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTabSubjectsComponent;
import com.valvorix.video.di.module.SubjectsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseListAdapter2;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Subject;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

import timber.log.Timber;

/**
 * Display a list of Subjects
 */
public class TabSubjectFragment extends BaseFragment implements SubjectsContract.View {
    /**
     * These are the argument keys that getInstance writes and onCreate reads back.
     */
    private static final String EXTRA_SHOULDTITLE = "extra_shouldtitle";
    private static final String EXTRA_PATH_WITH_QUERIES = "path_with_queries";


    private View mView;


    @BindView(R.id.toolbar_container) ViewGroup mToolbarContainer;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.material_search_view) MaterialSearchView mMaterialSearchView;


    /**
     * This is null after onDetach. The list view, adapter and listeners are built once, together
     * with mView, in the first onCreateView.
     */
    @Nullable
    private BaseQuickAdapter mAdapter;
    private SubjectsContract.Presenter mPresenter;

    private String mPathWithQueries;

    /**
     * Stays true when the fragment has no arguments.
     */
    private boolean mShowTitle = true;
    /**
     * Gates loadSubjects. It starts true so the first onStart fetches. Pull-to-refresh, retry and a
     * change of the content location preference set it again.
     */
    private boolean mShouldRefresh = true;


    /**
     * Inflated from its ViewStub on the first non-null error and reused after that.
     */
    private NoticeWidget mNoticeWidget;

    /**
     * @param hasTitle whether to show Actionbar title
     * @return a new instance of TabSubjectFragment.
     */
    public static BaseFragment getInstance(boolean hasTitle, String pathWithQueries) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOULDTITLE, hasTitle);
        args.putString(EXTRA_PATH_WITH_QUERIES, pathWithQueries);
        TabSubjectFragment fragment = new TabSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Each caller hands the title flag and the path of the subjects list to show.
        if (args != null) {
            mShowTitle = args.getBoolean(EXTRA_SHOULDTITLE);
            mPathWithQueries = args.getString(EXTRA_PATH_WITH_QUERIES);
        }
        // The presenter is built with this fragment as its view, through the application component
        // and SubjectsPresenterModule.
        mPresenter = DaggerTabSubjectsComponent.builder()
                .applicationComponent(getAppComponent())
                .subjectsPresenterModule(new SubjectsPresenterModule(this))
                .build()
                .getSubjectsPresenter();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // mView survives onDestroyView, so a re-created view reuses the same layout, adapter and
        // loaded rows instead of inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tab_subjects, container, false);
            ButterKnife.bind(this, mView);
            initToolbarWithSearchView();
            initRecyclerView();
            mRefreshLayout.setOnRefreshListener(() -> {
                mShouldRefresh = true;
                loadSubjects(true);
            });
        }
        // The listener is registered on every onCreateView and unregistered in each onDestroyView,
        // so it is attached only while a view exists.
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
        return mView;
    }

    private void initToolbarWithSearchView() {
        setupStandAloneToolbar(mView, -1, R.menu.menu_search);
        setStandaloneToolbarTitle(R.string.text_subjects_title);
        // When mShowTitle is false, the whole toolbar container is hidden, not just the title.
        mToolbarContainer.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
        mMaterialSearchView.setVoiceSearch(false);
        mMaterialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The open search view is closed before the results screen starts.
                if (mMaterialSearchView.isSearchOpen()) {
                    mMaterialSearchView.closeSearch();
                }
                SearchableActivity.show(mContext, query, 2);
                // Returning true marks the submit as handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        boolean consumed;
        // The search item does not open the in-page search view. It starts the trends screen and
        // consumes the click.
        if (item.getItemId() == R.id.action_search) {
            // Show Trends Activity
            TrendsActivity.show(mContext);
            consumed = true;
        } else {
            consumed = super.onToolBarMenuClicked(item);
        }
        return consumed;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.divider_span_trend));
        mRecyclerView.addItemDecoration(divider);
        // Glide.with(this) ties the image requests to this fragment's lifecycle.
        mAdapter = new SubjectsAdapter(Glide.with(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setAdapter(mAdapter);


        // The subject's code is passed to the detail screen as its cid.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Subject item = (Subject) mAdapter.getItem(position);
            SubjectDetailActivity.show(mContext,
                    item.getUrl(), item.getCode(), item.getSharelink(),
                    item.getTitle());
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Passes false, which marks a plain start rather than a user refresh.
        loadSubjects(false);
    }

    /**
     * For example, on the first start the flag is true, so the presenter is asked for
     * mPathWithQueries in the current region and the flag becomes false. The next onStart then
     * skips the request until a refresh, retry or content location change sets the flag again.
     */
    private void loadSubjects(boolean actualRequest) {
        if (mShouldRefresh) {
            String region = LocaleHelper.getCurrentRegionId(mContext);
            Timber.d("path with queries %s", mPathWithQueries);
            // The region is read at request time, so a changed content location takes effect on
            // the next request.
            mPresenter.requestSubjects(actualRequest, region, mPathWithQueries);
            mShouldRefresh = false;
        }
    }

    @Override
    public void showSubjects(List<Subject> subjects) {
        // The rows are replaced, not appended: the old data is cleared before the new list is
        // added.
        mAdapter.getData().clear();
        mAdapter.addData(subjects);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mRefreshLayout.setRefreshing(active);
    }

    @Override
    public boolean isInactive() {
        // The fragment counts as inactive once it is no longer added, and the presenter then
        // ignores new requests.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error e) {
        // A null error never inflates the widget, so clearing errors before any has been shown
        // does nothing. ViewStub.inflate works only once, which is why the widget is cached.
        if (mNoticeWidget == null && e != null) {
            ViewStub stub = mView.findViewById(R.id.delayedloading_notice_widget);
            mNoticeWidget = (NoticeWidget) stub.inflate();
        }
        if (mNoticeWidget != null) {
            // Retry forces a fetch by setting the flag before calling loadSubjects.
            mNoticeWidget.displayError(e, () -> {
                mShouldRefresh = true;
                loadSubjects(true);
            });
        }
    }

    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPreferences, key) -> {
                // Only the content location key matters here. The list is not reloaded at this
                // point; it reloads on the next onStart, or sooner on a refresh or retry.
                if (TextUtils.equals(key,
                        mContext.getString(R.string.pref_key_content_location_id))) {
                    mShouldRefresh = true;
                }
            };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribing here stops any fetch still in flight from calling back into a detached
        // fragment.
        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }

        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            // The adapter is detached from the list before the field is dropped, which releases
            // its rows and holders.
            mRecyclerView.setAdapter(null);
        }

        mAdapter = null;
    }

    /**
     * Binds one subject per row from list_item_subject, loading the cover and author avatar images
     * through the fragment's Glide manager.
     */
    private static class SubjectsAdapter extends BaseListAdapter2<Subject, BaseViewHolder> {
        private final RequestManager mGlide;

        public SubjectsAdapter(RequestManager glide) {
            super(R.layout.list_item_subject);
            mGlide = glide;
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            // A recycled row's cover is blanked and its Glide request cancelled, so an old image
            // cannot show up in a row rebound to another subject.
            ImageView coverImageView = holder.getView(R.id.subject_image);
            if (coverImageView != null) {
                coverImageView.setImageBitmap(null);
                Glide.clear(coverImageView);
            }
            super.onViewRecycled(holder);
        }

        @Override
        protected void bind(BaseViewHolder helper, Subject subject) {
            Context context = helper.convertView.getContext();

            ImageView coverImageView = helper.getView(R.id.subject_image);
            // The cover uses a placeholder drawable, while the avatar call below passes none.
            ImageLoader.loadImage(mGlide, coverImageView, subject.getImage(),
                    R.drawable.bg_placeholder_valvorix);
            TextView titleTextView = helper.getView(R.id.subject_title);
            titleTextView.setText(subject.getTitle());
            ImageLoader.loadImage(mGlide, (ImageView) helper.getView(R.id.author_avatar), subject.getAvatar());
            helper.setText(R.id.comments, subject.getComments());
            // The view count is formatted into the formatter_views string resource.
            helper.setText(R.id.views, String.format(context.getString(R.string.formatter_views),
                    subject.getViews()));
            helper.setText(R.id.author_name, subject.getAuthorName());
        }
    }

}
