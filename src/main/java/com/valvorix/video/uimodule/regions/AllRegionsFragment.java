/*
 * Shows the region list as a dialog whose content opens and closes with a circular reveal, and
 * routes a tapped region through the presenter. A tap moves the check mark in the adapter at once
 * and asks the presenter to switch. On success, showContentLocationChanged saves the region's icon
 * and id, notifies the listener and starts the closing animation. The end of that animation
 * applies the region's language. The presenter is built in onCreate with this fragment as its
 * view, and it is unsubscribed on dismiss and on view destruction.
 */
package com.valvorix.video.uimodule.regions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.view.LoadingFragment;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.DaggerContentLocationViewComponent;
import com.valvorix.video.di.module.ContentLocationPresenterModule;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.NoticeWidget;

import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AllRegionsFragment extends BaseDialogFragment implements ContentLocationContract.View {

    /**
     * Length in milliseconds of both the opening and the closing reveal.
     */
    private static final int REVEAL_ANIMATION_DURATION = 350;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.reveal_view)
    View mRevealView;
    private View mView;
    private List<Region> mRegions;
    private ContentAdapter mAdapter;
    private ContentLocationContract.Presenter mPresenter;

    private LoadingFragment mLoadingFragment;
    @Nullable
    private OnLocationSelectedListener mOnLocationSelectedListener;
    private Context mContext;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    /**
     * Set only by showContentLocationChanged, after the server accepts a change. The closing
     * animation applies this region's language only when it is non-null, so closing on an error or
     * on the same region leaves the locale alone.
     */
    private Region mToUpdateRegion;
    private Unbinder mUnbinder;

    /**
     * Stores the regions under the key that onCreate reads back. The list must be an ArrayList, or
     * the cast throws ClassCastException.
     */
    public static AllRegionsFragment newInstance(List<Region> regions) {
        AllRegionsFragment fragment = new AllRegionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(AllRegionsActivity.EXTRA_CONTENT_LOCATIONS,
                (ArrayList<Region>) regions);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept here because onCreate needs it to reach the application component before any view
        // exists.
        mContext = context;
        // Resolves the listener in priority order: one set through setOnLocationSelectedListener
        // before attach is kept, otherwise the parent fragment, otherwise the host activity, each
        // only if it implements the interface.
        if (mOnLocationSelectedListener == null) {
            Fragment parent = getParentFragment();
            if (parent instanceof OnLocationSelectedListener) {
                setOnLocationSelectedListener((OnLocationSelectedListener) parent);
            }
        }
        if (mOnLocationSelectedListener == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof OnLocationSelectedListener) {
                setOnLocationSelectedListener((OnLocationSelectedListener) activity);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAllowEnterTransitionOverlap(false);
        setAllowReturnTransitionOverlap(false);

        // Arguments must have been set, for example by newInstance, because getArguments() is
        // dereferenced directly.
        mRegions = getArguments().getParcelableArrayList(AllRegionsActivity.EXTRA_CONTENT_LOCATIONS);
        // Builds the presenter through Dagger with this fragment as its view, so the presenter's
        // callbacks land on the contract methods below.
        mPresenter = DaggerContentLocationViewComponent.builder()
                .applicationComponent(((WatchMeApplication) mContext.getApplicationContext()).getApplicationComponent())
                .contentLocationPresenterModule(new ContentLocationPresenterModule(this))
                .build()
                .getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_content_location, container, false);

        final ViewTreeObserver observer = mView.getViewTreeObserver();
        // The reveal radius depends on mRevealView's measured size, which is zero before layout.
        // The opening animation therefore waits for the first global layout, and the listener then
        // removes itself so the animation plays once.
        mLayoutListener = () -> {
            circularReveal();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            } else {
                mView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
            }
        };
        // Adding a listener to an observer that is no longer alive throws, so registration happens
        // only while it is alive.
        if (observer != null && observer.isAlive()) {
            observer.addOnGlobalLayoutListener(mLayoutListener);
        }
        // Binding has to come before initToolbar and initRecyclerView, which use the bound views.
        mUnbinder = ButterKnife.bind(this, mView);
        initToolbar();
        initRecyclerView();
        return mView;
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener listener) {
        mOnLocationSelectedListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the dialog's title bar so the layout's own toolbar is the only header, and lets a
        // touch outside the window cancel the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void circularReveal() {
        // Half the diagonal of the reveal view. For 1080 by 1920 pixels, hypot(540, 960) is about
        // 1101.4. Integer division drops the half pixel on odd sizes.
        float finalRadius = (float) Math.hypot(mRevealView.getWidth() / 2, mRevealView.getHeight() / 2);

        // Grows a circle from radius 0 to the half-diagonal, centred 28 dp from the left edge and
        // 24 dp above the top edge.
        Animator reveal = ViewAnimationUtils.createCircularReveal(mRevealView,
                DensityUtil.dip2px(mContext, 28), -DensityUtil.dip2px(mContext, 24),
                0, finalRadius);
        reveal.setDuration(REVEAL_ANIMATION_DURATION);
        reveal.setInterpolator(new FastOutLinearInInterpolator());
        mRevealView.setVisibility(View.VISIBLE);
        reveal.start();
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.text_title_content_location);
        mToolbar.setTitleTextColor(CompatUtil.getColor(mContext, R.color.black_primary));
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new ContentAdapter(mContext, mRegions);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Maps the tapped position straight back to its Region through getItem.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                saveCodeAndPropagateResult(mAdapter.getItem(position)));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void saveCodeAndPropagateResult(Region region) {
        String code = region.getRegionId();
        // Moves the check mark to the tapped row before the request returns. The presenter then
        // decides whether a network change is needed.
        mAdapter.setRegionId(code);
        mPresenter.submitUserSelectedLocation(region);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the view bindings and drops any pending request once the dialog goes away.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mPresenter.onUnsubscribe();
    }

    @OnClick(R.id.root_view)
    public void onClick(View view) {
        dismissWithAnimation();
    }

    @Override
    public void showContentLocationChanged(Region region) {
        // Called by the presenter on success. It saves the icon only when present, always saves
        // the region id, and notifies the listener before starting the closing animation.
        mToUpdateRegion = region;

        if (region.getIcon() != null) {
            LocaleHelper.saveCurrentLocalIconUrl(mContext, region.getIcon());
        }
        LocaleHelper.saveCurrentRegionId(mContext, region.getRegionId());

        Timber.d("OnContentLocationChangedListener %s", mOnLocationSelectedListener);
        if (mOnLocationSelectedListener != null) {
            mOnLocationSelectedListener.onLocationSelected(region);
        }
        dismissWithAnimation();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Created on first use and reused, so one loading dialog serves every call.
        if (mLoadingFragment == null) {
            mLoadingFragment = LoadingFragment.newInstance(
                    mContext.getString(R.string.message_changing_location));
        }
        if (active) {
            // Showing a fragment that is already added throws, so repeated calls with true are
            // ignored.
            if (!mLoadingFragment.isAdded()) {
                mLoadingFragment.show(getChildFragmentManager(), "loading_fragment");
            }
        } else {
            mLoadingFragment.dismiss();
        }
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before starting work, and the closing animation checks it
        // before calling dismiss().
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        // Shows a short toast built from the error, then closes the dialog. This path never sets
        // mToUpdateRegion, so no language is applied.
        NoticeUtil.toastShort(mContext, NoticeWidget.errorMessage(error, mContext));
        dismissWithAnimation();
    }

    /**
     * Plays the reveal in reverse, shrinking from the half-diagonal to 0 around the same point.
     * The view is made visible first, so the shrink shows even if the opening reveal has not run.
     */
    public void dismissWithAnimation() {
        mRevealView.setVisibility(View.VISIBLE);

        float finalRadius = (float) Math.hypot(mRevealView.getWidth() / 2, mRevealView.getHeight() / 2);

        Animator anim = ViewAnimationUtils.createCircularReveal(mRevealView,
                DensityUtil.dip2px(mContext, 28),
                -DensityUtil.dip2px(mContext, 24),
                finalRadius, 0);
        anim.setInterpolator(new FastOutLinearInInterpolator());
        anim.setDuration(REVEAL_ANIMATION_DURATION);
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the whole content when the animation ends, applies the chosen language if
                // a change succeeded, and dismisses only while the fragment is still added.
                mView.setVisibility(View.INVISIBLE);
                if (mToUpdateRegion != null) {
                    LocaleHelper.setLocale(mContext, mToUpdateRegion.getLanguage(), true);
                }
                if (isInactive()) return;
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also cleared here so a late response cannot call back into a destroyed view. Clearing
        // again in onDismiss is harmless, because clearing an empty CompositeSubscription does
        // nothing.
        mPresenter.onUnsubscribe();
    }

    /**
     * Receives the region only after the server has accepted it, not when it is tapped.
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(Region region);
    }

    /**
     * Binds each Region to a checked text row and marks the row whose id equals mRegionId.
     */
    private static class ContentAdapter extends BaseQuickAdapter<Region, BaseViewHolder> {

        private String mRegionId;

        ContentAdapter(Context context, List<Region> data) {
            super(R.layout.list_item_content_location, data);
            // Starts from the saved region id, so the current region is already checked when the
            // list opens.
            mRegionId = LocaleHelper.getCurrentRegionId(context);
        }

        public void setRegionId(String regionId) {
            mRegionId = regionId;
            // Redraws every row, since both the previously checked row and the newly checked row
            // change.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, Region item) {
            if (item == null) return;
            Timber.d("regionid %s, item %s", mRegionId, item);
            CheckedTextView checkedTextView = helper.getView(R.id.title);
            checkedTextView.setText(item.getName());
            checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            checkedTextView.setTextColor(
                    CompatUtil.getColor(helper.getConvertView().getContext(), R.color.black_primary));
            // TextUtils.equals is null-safe, so a row with a null id is checked only when
            // mRegionId is also null. For example, with saved id A and a tap on B, the B row gets
            // the red check and the A row loses it.
            if (TextUtils.equals(mRegionId, item.getRegionId())) {
                checkedTextView.setChecked(true);
                checkedTextView.setCheckMarkDrawable(R.drawable.ic_checkmark_red);
            } else {
                checkedTextView.setChecked(false);
                checkedTextView.setCheckMarkDrawable(null);
            }
        }
    }
}
