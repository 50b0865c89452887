/*
 * Connects the detail layout to `NewDetailFragment`. The constructor looks up each view by id,
 * stores it in the fragment's field and attaches click listeners that forward to the fragment's
 * `onClick` or `onLikeClick`. Those listeners are `DebouncingOnClickListener`s, which ignore
 * clicks repeated in quick succession. `unbind` reverses everything once. It clears the fragment's
 * view fields and detaches every listener, and the views it kept for that are then released.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valvorix.video.R;

public class NewDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, and this null is how a second `unbind` is detected.
     */
    private NewDetailFragment target;

    /**
     * Kept only so `unbind` can remove their click listeners; `mSearchView` and `mInfoView` have
     * no matching fragment field.
     */
    private View mFavoriteView;
    private View mLikeView;
    private View mUnlikeView;
    private View mSearchView;
    private View mInfoView;

    @UiThread
    public NewDetailFragment_ViewBinding(final NewDetailFragment target, View view) {
        this.target = target;

        // A required lookup throws if the id is absent from the layout, and the quoted description
        // names the missing field in the error.
        target.mIvTopbg = Utils.findRequiredViewAsType(view, R.id.iv_topbg, "field 'mIvTopbg'", ImageView.class);
        target.mIvPic = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRation = Utils.findRequiredViewAsType(view, R.id.tv_ration, "field 'mTvRation'", TextView.class);
        target.mTvRegion = Utils.findRequiredViewAsType(view, R.id.tv_region, "field 'mTvRegion'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(view, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        target.mTvLike = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
        target.mTvUnlike = Utils.findRequiredViewAsType(view, R.id.tv_unlike, "field 'mTvUnlike'", TextView.class);
        // The favorite button is both a fragment field and an `onClick` source, where the fragment
        // branches on the view id.
        View view2 = Utils.findRequiredView(view, R.id.ib_favorite, "field 'mIbFavorite' and method 'onClick'");
        target.mIbFavorite = view2;
        mFavoriteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like and unlike both forward to `onLikeClick`, which tells them apart by view id.
        View view1 = Utils.findRequiredView(view, R.id.ib_like, "field 'mIbLike' and method 'onLikeClick'");
        target.mIbLike = view1;
        mLikeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick(p0);
            }
        });
        target.mAppBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        View view3 = Utils.findRequiredView(view, R.id.ib_unlike, "field 'mIbUnlike' and method 'onLikeClick'");
        target.mIbUnlike = view3;
        mUnlikeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick(p0);
            }
        });
        target.mTvSearchtotal = Utils.findRequiredViewAsType(view, R.id.tv_searchtotal, "field 'mTvSearchtotal'", TextView.class);
        target.mInputView = Utils.findRequiredViewAsType(view, R.id.ll_input, "field 'mInputView'", ViewGroup.class);
        // The search and info views are click sources only, routed to the same `onClick` as
        // favorite.
        mSearchView = Utils.findRequiredView(view, R.id.ll_search, "method 'onClick'");
        mSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        mInfoView = Utils.findRequiredView(view, R.id.info, "method 'onClick'");
        mInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDetailFragment target = this.target;
        // Calling `unbind` twice throws here instead of failing on the already-cleared listener
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the instance counts as unbound from this
        // point.
        this.target = null;
        target.mIvTopbg = null;
        target.mIvPic = null;
        target.mTvTitle = null;
        target.mTvRation = null;
        target.mTvRegion = null;
        target.mTvInfo = null;
        target.mTvLike = null;
        target.mTvUnlike = null;
        target.mIbFavorite = null;
        target.mIbLike = null;
        target.mAppBarLayout = null;
        target.mIbUnlike = null;
        target.mTvSearchtotal = null;
        target.mInputView = null;
        // Detaching each listener stops it from holding a reference back to the fragment.
        mFavoriteView.setOnClickListener(null);
        mFavoriteView = null;
        mLikeView.setOnClickListener(null);
        mLikeView = null;
        mUnlikeView.setOnClickListener(null);
        mUnlikeView = null;
        mSearchView.setOnClickListener(null);
        mSearchView = null;
        mInfoView.setOnClickListener(null);
        mInfoView = null;
    }
}
