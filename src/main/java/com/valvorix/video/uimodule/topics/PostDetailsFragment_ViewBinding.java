/*
 * Connects the fragment's fields and click handlers to views under a given layout root. The
 * constructor looks up each required view by id, casts it to the field's type, and attaches
 * debounced click listeners that call onPosterImageClicked, onUpPostClicked and
 * onUserActionClicked. The clickable views are kept in fields so that unbind can detach their
 * listeners. unbind may run only once; it clears the fragment's view fields and those listeners.
 */
package com.valvorix.video.uimodule.topics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevex.me.commons.view.ForegroundImageView;
import com.valvorix.video.R;

public class PostDetailsFragment_ViewBinding implements Unbinder {
    private PostDetailsFragment target;

    private View view2131362532;

    private View view2131362540;

    private View view2131361889;

    /**
     * findRequiredView throws if an id is missing under source; the quoted field and method names
     * are used in that error message.
     */
    @UiThread
    public PostDetailsFragment_ViewBinding(final PostDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mTitleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.post_image, "field 'mPosterIV' and method 'onPosterImageClicked'");
        target.mPosterIV = Utils.castView(view, R.id.post_image, "field 'mPosterIV'", ForegroundImageView.class);
        view2131362532 = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPosterImageClicked();
            }
        });
        target.mPostViewsTV = Utils.findRequiredViewAsType(source, R.id.post_views, "field 'mPostViewsTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.post_ups, "field 'mPostUpsTV' and method 'onUpPostClicked'");
        target.mPostUpsTV = Utils.castView(view, R.id.post_ups, "field 'mPostUpsTV'", TextView.class);
        view2131362540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpPostClicked();
            }
        });
        target.mArticleMetaInfoTV = Utils.findRequiredViewAsType(source, R.id.article_simple_info, "field 'mArticleMetaInfoTV'", TextView.class);
        target.mVotesGroup = Utils.findRequiredViewAsType(source, R.id.votes, "field 'mVotesGroup'", ViewGroup.class);
        target.mImageContainer = Utils.findRequiredView(source, R.id.image_container, "field 'mImageContainer'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.avatar, "method 'onUserActionClicked'");
        view2131361889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on so the handler can check its id.
                target.onUserActionClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostDetailsFragment target = this.target;
        // A second unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.mPosterIV = null;
        target.mPostViewsTV = null;
        target.mPostUpsTV = null;
        target.mArticleMetaInfoTV = null;
        target.mVotesGroup = null;
        target.mImageContainer = null;
        target.mRecyclerView = null;

        // Removing the listeners stops the views from pointing back to the fragment through these
        // handlers.
        view2131362532.setOnClickListener(null);
        view2131362532 = null;
        view2131362540.setOnClickListener(null);
        view2131362540 = null;
        view2131361889.setOnClickListener(null);
        view2131361889 = null;
    }
}
