/*
 * Discover tab fragment that shows tag chips and a horizontal gossip strip, with a native ad block
 * below. onCreate builds the presenter through Dagger and registers a preference listener. The
 * root view is inflated once and reused on later onCreateView calls, and only the ad block is
 * rebuilt each time. Loading goes through requestAllDiscoverDataSet, which calls the presenter
 * only while a refresh flag is set and the fragment is user-visible. Both setUserVisibleHint and
 * onResume call it, and the preference listener sets the flag again when the content location
 * changes. Presenter callbacks replace the list adapters, and item clicks open tag or gossip
 * screens.
 */
package com.valvorix.video.uimodule.newdiscover;

import android.content.SharedPreferences;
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

import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerNewDiscoverComponent;
import com.valvorix.video.di.module.NewDiscoverPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Gossip;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.gossip.GossipActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.tag.NewTagActivity;
import com.valvorix.video.uimodule.tag.NewTagFragment;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.StringUtils;

import java.util.List;

public class TabNewDiscoverFragment extends BaseFragment implements NewDiscoverContract.View {
    public static final String TAG = "TabNewDiscoverFragment";
    @BindView(R.id.recyclerview_gossip)
    RecyclerView mGossipRecyclerView;
    @BindView(R.id.recyclerview_tag)
    RecyclerView mTagRecyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ad_detailbottom)
    ViewGroup mAdDetailbottom;

    private NewDiscoverPresenter mPresenter;
    /**
     * Cached root view; later onCreateView calls return it without inflating or binding again.
     */
    private View mView;
    /**
     * Starts true so the first visible resume or hint triggers a load. It is cleared after each
     * request and set again only by the preference listener.
     */
    private boolean mShouldRefresh = true;
    /**
     * Read from LocaleHelper on first inflation and replaced by the listener; it is still null if
     * a load request runs before onCreateView.
     */
    private String mRegionId;
    private NativeAdBlockView mCustomNativeAdBlockView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        mPresenter = DaggerNewDiscoverComponent.builder()
                .applicationComponent(getAppComponent())
                .newDiscoverPresenterModule(new NewDiscoverPresenterModule(this))
                .build()
                .getNewDiscoverPresenter();

        // The listener is kept in a field because SharedPreferences keeps registered listeners
        // only through weak references; it is removed in onDetach.
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_newdiscover, container, false);

            // Fills the @BindView fields through the generated TabNewDiscoverFragment_ViewBinding.
            ButterKnife.bind(this, mView);
            setupToolbar(mView, false, -1);
            setToolbarTitle(mContext.getString(R.string.text_tab_discover), Gravity.CENTER);
            initView();
            initRecyclerView();

            loadAdv();
            mRegionId = LocaleHelper.getCurrentRegionId(mContext);

        } else {
            // The ad block was destroyed in onDestroyView, so load it again for the reused view.
            loadAdv();
        }

        return mView;
    }

    private void loadAdv() {
        mCustomNativeAdBlockView = new NativeAdBlockView(mContext, mAdDetailbottom
                , AdConfig.getConfigOption(mContext, AdConfig.AdLocal.DISCOVER)
                , AdModel.TYPE_BLOCK);
        mCustomNativeAdBlockView.loadAdv();
    }

    private void requestAllDiscoverDataSet() {
        // Example: the first onResume with the hint true loads and clears the flag. A later
        // onResume then does nothing until a location change sets the flag again.
        if (mShouldRefresh && getUserVisibleHint()) {
            mPresenter.findChannels(mRegionId);
            mShouldRefresh = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestAllDiscoverDataSet();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAllDiscoverDataSet();
    }

    private void initRecyclerView() {
        // Gossip items scroll in one horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mGossipRecyclerView.setLayoutManager(manager);

        // Adds the same spacing_normal gap in both directions between tag chips.
        mTagRecyclerview.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.spacing_normal),
                getResources().getDimensionPixelOffset(R.dimen.spacing_normal)));

        // Tags flow as chips with at most five views per row.
        final ChipsLayoutManager manager1 = ChipsLayoutManager.newBuilder(getContext())
                .setOrientation(1)
                .setMaxViewsInRow(5)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();
        mTagRecyclerview.setLayoutManager(manager1);

        // Lets the recycled view pool keep up to ten views each for view types 0 and 1.
        mTagRecyclerview.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mTagRecyclerview.getRecycledViewPool().setMaxRecycledViews(1, 10);
    }

    private void initView() {
        // Pull-to-refresh is disabled; the layout serves only as the progress spinner driven by
        // showProgress.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before starting a request, so no request starts while the
        // fragment is not added.
        return !isAdded();
    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem item) {
        // Search opens the trends screen; the return value is left to the superclass either way.
        if (item.getItemId() == R.id.action_search) {
            TrendsActivity.show(mContext);
        }
        return super.onToolBarMenuClicked(item);
    }

    @Override
    public void showProgress(boolean show) {
        mRefreshLayout.setRefreshing(show);
    }

    @Override
    public void showChannels(List<Channel> channels) {
    }

    @Override
    public void showTags(List<Gossip> tags) {
        // Each call builds a new adapter over the given list, replacing any earlier one.
        TagAdapter adapter = new TagAdapter(tags);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Gossip item = adapter1.getItem(position);
            // Opens the tag screen in MODE_VODEO with the tapped tag's id, text, description and
            // picture.
            NewTagActivity.show(mContext, item.getTagid(), NewTagFragment.MODE_VODEO, item.getText(),
                    item.getDescription(), item.getPic());
        });
        mTagRecyclerview.setAdapter(adapter);
    }

    @Override
    public void showGossip(List<Gossip> gossips) {
        GossipAdapter adapter = new GossipAdapter(gossips);
        mGossipRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Gossip item = adapter1.getItem(position);
            // Opens the gossip screen with the tapped item's tag id, text and picture.
            GossipActivity.show(mContext, item.getTagid(), item.getText(), item.getPic());
        });
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by others so the menu holds only what menu_search inflates.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Mirrors the toolbar handler; here the click is reported as consumed.
        if (item.getItemId() == R.id.action_search) {
            TrendsActivity.show(mContext);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad block is torn down with every view, and onCreateView builds a new one.
        if (mCustomNativeAdBlockView != null) {
            mCustomNativeAdBlockView.onActivityDestroy();
        }
    }

    /**
     * Binds only the tag text into each chip.
     */
    private class TagAdapter extends BaseQuickAdapter<Gossip, BaseViewHolder> {

        public TagAdapter(List<Gossip> tags) {
            super(R.layout.list_item_tag, tags);
        }

        @Override
        protected void convert(BaseViewHolder holder, Gossip gossip) {
            holder.setText(R.id.tv_title, gossip.getText());
        }
    }

    /**
     * Being a static nested class, this adapter cannot see the fragment's mContext, so mContext
     * below is the field the adapter class itself provides.
     */
    private static class GossipAdapter extends BaseQuickAdapter<Gossip, BaseViewHolder> {
        public GossipAdapter(List<Gossip> gossips) {
            super(R.layout.list_item_gossip, gossips);
        }

        @Override
        protected void convert(BaseViewHolder holder, Gossip gossip) {
            // Shows the gossip text with a "#" passed to appendCharactor.
            holder.setText(R.id.tv_title, StringUtils.appendCharactor("#", gossip.getText()));
            ImageLoader.loadImage(mContext, holder.<ImageView>getView(R.id.iv_pic), gossip.getPic());

            final View view = holder.getView(R.id.cardview);
            PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams)
                    view.getLayoutParams();
            // Makes each card a third of the display width, for example 1080 px gives 360 px, by
            // changing the existing layout params object.
            params.width = DensityUtil.getDisplayWidth(mContext) / 3;
        }
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onCreate, so the listener survives view recreation but
        // not detachment.
        super.onDetach();
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener = (sharedPreferences, key) -> {
        // Only the content location key matters; other preference changes are ignored.
        if (TextUtils.equals(key, mContext.getString(R.string.pref_key_content_location_id))) {
            // Falls back to "0" when the key has no value. The reload waits for the next visible
            // resume or hint.
            mRegionId = sharedPreferences.getString(key, "0");
            mShouldRefresh = true;
        }
    };
}
