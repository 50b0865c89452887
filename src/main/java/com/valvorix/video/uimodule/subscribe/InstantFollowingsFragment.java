/*
 * Shows a horizontal strip of the signed-in user's followings, or a guide card when there are
 * none, driven by InstantFollowingPresenter. onCreate builds the presenter through a Dagger
 * component and starts listening to shared preferences. Each onResume calls requestData, which
 * asks for followings only while mShouldRefreshPage is set. That flag is cleared after every
 * request and raised again by login or subscription preference changes and by showError, so
 * reloads happen on the next resume rather than at once. Dragging past the end of the strip opens
 * the full followings list.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerInstantFollowingComponent;
import com.valvorix.video.di.module.InsFollowingPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.profile.UniformMembersActivity;
import com.valvorix.video.uimodule.profile.UniformMembersFragment;
import com.valvorix.video.uimodule.profile.UserRecommendActivity;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

/**
 * Instant following list view
 */
public class InstantFollowingsFragment extends BaseFragment
        implements InstantFollowingContract.View {

    /**
     * Horizontal drag distance in pixels beyond which pulling at the end of the strip opens the
     * full followings view.
     */
    @BindDimen(R.dimen.spacing_xlarge)
    int mDraggingThreshold;

    @BindView(R.id.iv_more)
    View mMoreFollowingBtn;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.followings_container_view)
    View mFollowingsView;

    @BindView(R.id.guide_card)
    View mGuideCard;

    protected InstantFollowingContract.Presenter mPresenter;

    /**
     * Cached root view; onCreateView reuses it, so the layout, bindings and adapter are built only
     * once.
     */
    private View mView;

    private UsersAdapter mAdapter;

    /**
     * Analytics page code built in onCreateView and reused for the page-load events.
     */
    private String mPageCode;

    private Context mContext;

    /**
     * Drag and swipe are both enabled, but onMove accepts a move without touching the data and
     * onSwiped only redraws the row, so the adapter data is never changed by gestures.
     */
    private final ItemTouchHelper.Callback mSimpleCallback =
            new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                    // Rebinding the swiped position brings the row back into place instead of
                    // leaving it swiped away.
                    mAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                }
            };

    /**
     * Starts as true so the first onResume loads data. It is reset after each request and set
     * again when login or subscription state changes or a load fails.
     */
    private boolean mShouldRefreshPage = true;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, and
     * unregistering needs this same instance.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            (sharedPreferences, key) -> {
                // Changes arriving while the fragment is not added are ignored, which also avoids
                // calling getString without an attached context.
                if (isInactive()) {
                    return;
                }
                // Only these two keys raise the flag; the reload waits for the next onResume.
                if (TextUtils.equals(key, getString(R.string.pref_key_if_login)) ||
                        TextUtils.equals(key, getString(R.string.pref_key_subscription_state))) {
                    mShouldRefreshPage = true;
                }
            };

    /**
     * Makes the "pageloade" analytics event fire only for the first successful list display.
     */
    private boolean mIsFirstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component gets this fragment as the view, so the presenter and the fragment refer to
        // each other.
        mPresenter = DaggerInstantFollowingComponent.builder()
                .applicationComponent(getAppComponent())
                .insFollowingPresenterModule(
                        new InsFollowingPresenterModule(this))
                .build().getPresenter();
        // Registered here and unregistered in onDetach; it relies on mContext, which onAttach has
        // already set.
        registerSettingsListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation, binding, adapter setup and the "pagestart" event happen only on the first
        // call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_instant_subscribers, container, false);
            ButterKnife.bind(this, mView);
            initRecyclerView();
            // formatter_app_event is filled with two strings, and the result labels both page-load
            // events.
            mPageCode = String.format(mContext.getString(R.string.formatter_app_event),
                    "subscription", "latest_subscription");

            WMAnalytics.trackPageLoadEvent("pagestart", mPageCode, "s");
        }
        return mView;
    }

    protected void requestData(int startPageNumber) {
        // While the flag is false, returning to the fragment sends no request, so unchanged data
        // is not reloaded.
        if (mShouldRefreshPage) {
            // The cached user is read even when signed out; the presenter checks sign-in before
            // using the id and token.
            Member cachedUser = UserRepository.getGlobalCachedUser(mContext);

            mPresenter.requestFollowings(startPageNumber, cachedUser.getUserId(),
                    cachedUser.getUserToken());

            // Cleared as soon as the request is sent, before the result arrives; a failure sets it
            // again through showError.
            mShouldRefreshPage = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page number sent for the followings request is always 0 here.
        requestData(0);
    }

    private void initRecyclerView() {
        final LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new UsersAdapter(Glide.with(this));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Member member = (Member) adapter.getData().get(position);
            ProfileActivity.show(mContext, member.getUserId());
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of horizontal scroll in pixels, added to on every scroll event.
            int draggingX = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                draggingX += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when the last item is fully visible, that is, when the strip is at its
                // end.
                if (lm.findLastCompletelyVisibleItemPosition() == (mAdapter.getItemCount() - 1)) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Shifting the list by the negated total makes the strip follow the pull
                        // past its end.
                        mRecyclerView.setTranslationX(-draggingX);
                        // Example: with a threshold of 48 px, a total of 60 px clicks the more
                        // button, which opens the full list, and the translation goes back to 0.
                        if (draggingX > mDraggingThreshold) {
                            mMoreFollowingBtn.performClick();
                            mRecyclerView.setTranslationX(0);
                        }
                    }
                }
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mSimpleCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void registerSettingsListener() {
        PreferenceUtils
                .getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    private void unregisterSettingsListener() {
        // Must pass the same listener instance that was registered, or it stays registered.
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @OnClick(R.id.iv_more)
    void click(View view) {
        // Only iv_more is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_more:
                showAllMyFollowingsView();
                break;
        }
    }

    @OnClick({R.id.btn_follow, R.id.imagebtn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing records the event and lets the presenter save the hide preference before
            // hiding the card.
            case R.id.imagebtn_close:
                WMAnalytics.trackWithGA(mContext, R.string.ga_category_subscription, R.string
                        .ga_event_cancel_subscribe_guide, null);
                mPresenter.closeGuideCard();
                break;
            case R.id.btn_follow:
                WMAnalytics.trackWithGA(mContext, R.string.ga_category_subscription, R.string
                        .ga_event_subscribe_guide, null);
                // Opens the recommendation list with USER_TYPE_RECOMMEND_OBSERVABLE and the
                // recommended-followings title for the current user.
                UserRecommendActivity.show(mContext, UserRepository.getUserId(mContext),
                        UniformMembersFragment.USER_TYPE_RECOMMEND_OBSERVABLE, false,
                        mContext.getString(R.string.text_title_recommend_followings));
                break;
        }
    }

    @Override
    public void showError(Error error) {
        // A failed load is requested again on the next onResume.
        mShouldRefreshPage = true;
    }

    @Override
    public void showFirstPageFollowings(List<Member> membersList) {
        // The list is shown and the card hidden, the reverse of what setGuideCardVisibility does
        // to the list, so after a load only the strip is visible.
        if (mFollowingsView.getVisibility() == View.GONE) {
            mFollowingsView.setVisibility(View.VISIBLE);
        }
        if (mGuideCard.getVisibility() == View.VISIBLE) {
            mGuideCard.setVisibility(View.GONE);
        }
        if (mIsFirstLoad) {
            WMAnalytics.trackPageLoadEvent("pageloade", mPageCode, "s");
            mIsFirstLoad = false;
        }

        // The adapter's own list is replaced in place and then redrawn, so no items from an
        // earlier load remain.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(membersList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGuideCardVisibility(boolean visible) {
        // The followings list is hidden in both cases, so calling this with false hides both
        // areas.
        if (mFollowingsView.getVisibility() == View.VISIBLE) {
            mFollowingsView.setVisibility(View.GONE);
        }
        mGuideCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAllMyFollowingsView() {
        WMAnalytics.trackWithGA(mContext, R.string.ga_category_subscription, R.string
                .ga_event_subscribed_list, null);
        // Hands over the currently loaded members with the user id, so the full list screen
        // receives what the strip shows.
        UniformMembersActivity.show(mContext, UserRepository.getUserId(mContext),
                UniformMembersFragment.USER_TYPE_OBSERVABLE, true,
                mContext.getString(R.string.text_tab_profile_subscribed), mAdapter.getData());
    }

    @Override
    public void showUserProfilePage(Member item) {
        ProfileActivity.show(mContext, item.getUserId());
    }

    @Override
    public boolean isInactive() {
        // Inactive means not added to an activity; the preference listener uses this to skip work.
        return !isAdded();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterSettingsListener();
    }

    /**
     * Binds each member to an avatar item, loading images through the Glide request manager tied
     * to this fragment.
     */
    private static class UsersAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

        private final RequestManager mGlide;

        public UsersAdapter(RequestManager glide) {
            // Starts with no data; rows are filled by showFirstPageFollowings.
            super(R.layout.list_item_avatar, null);
            mGlide = glide;
        }

        @Override
        protected void convert(BaseViewHolder holder, Member item) {
            Context context = holder.convertView.getContext();
            int padding = context.getResources().getDimensionPixelSize(R.dimen.spacing_micro);

            ImageView imageView = holder.getView(R.id.avatar);
            // The margins below are changed on this existing layout params object rather than on a
            // new one.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) imageView.getLayoutParams();
            imageView.setLayoutParams(lp);

            ImageLoader.loadImage(mGlide, imageView, item.getAvatar());

            // The first avatar gets a double left margin
            if (holder.getAdapterPosition() == 0) {
                lp.setMargins(padding * 2, padding, padding, padding);
            } else {
                lp.setMargins(padding, padding, padding, padding);
            }
            // Setting the params again makes the view lay out with the new margins; since rows are
            // recycled, every position sets all four margins.
            imageView.setLayoutParams(lp);
        }
    }
}
