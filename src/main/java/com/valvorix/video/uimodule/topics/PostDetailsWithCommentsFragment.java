/*
 * Shows a post's details above its comment list on one screen. onCreate reads the post summary
 * from the arguments. onCreateView binds the views, finds the child comment, user-info and details
 * fragments by id, and wires the bottom bar. A task posted from onActivityCreated then inserts the
 * details layout as the comment list's header and starts loading details, comments and author
 * info. Scrolling the list fades the toolbar's author info in over 100 dp. Public update methods
 * let callers set badge counts, like state and subscribe state, and back finishes the activity
 * with any cached vote results.
 */
package com.valvorix.video.uimodule.topics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.uimodule.userinfo.SimpleUserInfoFragment;
import com.valvorix.video.util.ShareUtils;

import java.util.HashMap;

import timber.log.Timber;

public class PostDetailsWithCommentsFragment extends BaseFragment {

    @BindView(R.id.standalone_toolbar)
    Toolbar mToolbar;

    /**
     * Wraps the toolbar's author info, which is hidden while the list is at its top and fades in
     * as the list scrolls.
     */
    @BindView(R.id.container_simple_user_info_fragment)
    View mToolbarSimpleUserInfoContainer;

    @BindView(R.id.standalone_appbar_layout)
    AppBarLayout mAppBarLayout;

    // region of bottom
    @BindView(R.id.post_input_container)
    View mInputView;
    @BindView(R.id.post_comment_input_box)
    TextView mInputBox;
    @BindView(R.id.post_comment_send)
    View mSendBtn;
    @BindView(R.id.comments_group)
    View mCommentBtn;
    @BindView(R.id.post_up_group)
    View mPostUpBtn;
    /**
     * The inner like icon; its selected and enabled states show whether the post is liked, while
     * mPostUpBtn is the clickable group around it.
     */
    @BindView(R.id.post_up)
    View mPostUpStateBtn;
    @BindView(R.id.post_share)
    View mPostShareBtn;
    @BindView(R.id.postups_badge)
    TextView mPostUpsBadge;
    @BindView(R.id.comments_badge)
    TextView mCommentsBadge;

    private View mView;
    private CommentFragment mCommentFragment;
    private SimpleUserInfoFragment mSimpleUserInfoFragment;
    private PostDetailsFragment mPostDetailsFragment;
    private View mPostDetailsContainer;
    private PostSummary mPostSummary;
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Running sum of the comment list's vertical scroll deltas, in pixels; nothing in this class
     * resets it.
     */
    private float mVerticalScrollOffset;
    /**
     * Scroll distance in pixels over which the toolbar author info goes from fully transparent to
     * opaque.
     */
    private int mVerticalDistance;
    private boolean mShowCommentsFirst;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converted once here so the scroll listener divides pixel deltas by a pixel distance.
        mVerticalDistance = DensityUtil.dip2px(mContext, 100);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments both values keep their defaults of null and false, and a null
            // summary stops all loading in onActivityCreated.
            mPostSummary = bundle.getParcelable("post_summary_extra");
            mShowCommentsFirst = bundle.getBoolean("show_comments_first", false);
        }
    }

    /**
     * Fills the details fragment with the summary's metadata and then starts loading its full
     * details; it does nothing until both the summary and the fragment exist.
     */
    private void showPostMeta(PostSummary summary) {
        if (summary != null && mPostDetailsFragment != null) {
            mPostDetailsFragment.showPostMeta(mPostSummary);
            mPostDetailsFragment.loadDetails(summary);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_post_details_with_comments, container, false);
        ButterKnife.bind(this, mView);

        // The comment, user-info and details fragments are looked up by id in the child manager
        // rather than created here, and later code checks each for null.
        FragmentManager fragmentManager = getChildFragmentManager();
        // Runs before mPostDetailsFragment is assigned below, which works because the click
        // listener reads that field only when a view is clicked.
        setupCommentFragment(fragmentManager);

        mSimpleUserInfoFragment = (SimpleUserInfoFragment)
                fragmentManager.findFragmentById(R.id.toolbar_simple_user_info_fragment);
        if (mSimpleUserInfoFragment != null) {
            // Configures a compact header form with a small avatar, no fan count and a centered
            // name.
            mSimpleUserInfoFragment.avatarSize(SimpleUserInfoFragment.AvatarSize.SMALL)
                    .showFansNumber(false).userNameGravity(Gravity.CENTER).takeEffect();
        }
        // Inflated without attaching to the container; onActivityCreated attaches it as the
        // comment list's header view.
        mPostDetailsContainer = inflater.inflate(R.layout.container_post_details_fragment, container, false);
        mPostDetailsFragment = (PostDetailsFragment) fragmentManager
                .findFragmentById(R.id.post_details_fragment);
        mToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_black);
        // The toolbar arrow goes through onBackPressed, so the cached vote results become the
        // activity result before it finishes.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        return mView;
    }

    private void setupCommentFragment(FragmentManager manager) {
        mCommentFragment = (CommentFragment) manager.findFragmentById(R.id.comment_fragment);
        // Hides the comment fragment's own input view because this screen's bottom bar replaces
        // it, and tapping mInputBox opens the comment dialog instead.
        mCommentFragment.setInputViewVisible(false);
        // One listener serves all four bottom-bar views and branches on the clicked view's id, and
        // each branch checks its target for null when clicked.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.comments_group:
                    if (mCommentFragment != null) {
                        mCommentFragment.scrollToComment();
                    }
                    break;
                case R.id.post_up_group:
                    if (mPostDetailsFragment != null) {
                        mPostDetailsFragment.onUpPostClicked();
                    }
                    break;
                case R.id.post_share:
                    // Without a summary there is no link to share, and a null or empty share link
                    // is skipped as well.
                    if (mPostSummary == null) {
                        return;
                    }
                    String url = mPostSummary.getShareLink();
                    if (!TextUtils.isEmpty(url)) {
                        ShareUtils.thirdShare(mContext, url);
                    }
                    break;
                case R.id.post_comment_input_box:
                    if (mCommentFragment != null) {
                        mCommentFragment.showCommentDialog("");
                    }
                    break;
                default:
                    break;
            }
        };
        mCommentBtn.setOnClickListener(listener);
        mPostUpBtn.setOnClickListener(listener);
        mPostShareBtn.setOnClickListener(listener);
        mInputBox.setOnClickListener(listener);

        if (mCommentFragment != null) {
            // Created once and kept in the field, so a recreated view reattaches the same listener
            // and onDestroyView removes exactly this instance.
            if (mOnScrollListener == null) {
                // fades the toolbar user info in as the comment list scrolls down
                mOnScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // dy is positive when the list scrolls down, so the sum tracks how far the
                        // list has moved from where counting began.
                        mVerticalScrollOffset += dy;
                        // Example with mVerticalDistance of 300 px: an offset of 150 gives 0.5, an
                        // offset of 450 clamps to 1 and a negative offset clamps to 0.
                        float alphaScale = mVerticalScrollOffset / mVerticalDistance;
                        if (alphaScale < 0) {
                            alphaScale = 0f;
                        } else if (alphaScale > 1) {
                            alphaScale = 1f;
                        }
                        // At alpha 0 the container is set to GONE, so a fully transparent view
                        // takes no space and no clicks.
                        mToolbarSimpleUserInfoContainer
                                .setVisibility(alphaScale == 0 ? View.GONE : View.VISIBLE);
                        mToolbarSimpleUserInfoContainer.setAlpha(alphaScale);
                    }
                };
            }
            mCommentFragment.addOnScrollListener(mOnScrollListener);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Deferred by 100 ms through the toolbar's message queue; the block reads only fields set
        // in onCreate and onCreateView.
        mToolbar.postDelayed(() -> {
            Timber.d("post summary %s, \npostdetails fragment %s", mPostSummary, mPostDetailsFragment);
            showPostMeta(mPostSummary);
            // showPostMeta already skipped a null summary, and the comment and author requests
            // below also need it, so nothing else loads.
            if (mPostSummary == null) {
                return;
            }
            if (mCommentFragment != null) {
                // Adds the details layout as the list header, then points the comment fragment at
                // the post's comment link and requests the first comment page and the comment
                // count.
                mCommentFragment.addHeaderView(mPostDetailsContainer);
                mCommentFragment.setCommentId(mPostSummary.getCLink());
                mCommentFragment.requestCommentHomePage();
                mCommentFragment.requestCommentNum();
            }
            if (mSimpleUserInfoFragment != null) {
                mSimpleUserInfoFragment.setUserId(mPostSummary.getUserId());
                mSimpleUserInfoFragment.startLoadUserInfo();
            }
        }, 100);
    }

    @NonNull
    private Drawable getTintDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }

    public void syncSubscribeResultWithOthers(boolean subscribed) {
        // Skips either fragment when it is null or reports itself inactive.
        if (mSimpleUserInfoFragment != null && !mSimpleUserInfoFragment.isInactive()) {
            mSimpleUserInfoFragment.showSubscribeSuccess(subscribed);
        }

        if (mPostDetailsFragment != null && !mPostDetailsFragment.isInactive()) {
            mPostDetailsFragment.syncSubscribeState(subscribed);
        }
    }

    /**
     * Example: a count of 0 hides the badge but still sets its text to 0, and isLike true marks
     * the icon selected and disables it, so a liked post cannot be liked again from here.
     */
    public void updatePostUpsBadge(int count, boolean isLike) {
        // The badge field is null before binding and after the bindings are cleared, so the method
        // does nothing then.
        if (mPostUpsBadge != null) {
            mPostUpsBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mPostUpsBadge.setText(Integer.toString(count));
            mPostUpStateBtn.setSelected(isLike);
            mPostUpStateBtn.setEnabled(!isLike);
        }
    }

    public void updateCommentsBadge(int count) {
        if (mCommentsBadge != null) {
            mCommentsBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mCommentsBadge.setText(Integer.toString(count));
        }
    }

    /**
     * When the details fragment is missing, back returns early and the activity stays open.
     */
    public void onBackPressed() {
        if (mPostDetailsFragment == null) {
            return;
        }
        // When the details fragment's cached map is non-null it is returned under vote_result with
        // RESULT_OK; otherwise the activity finishes with its default result.
        HashMap<String, String> map = mPostDetailsFragment.getCachedResultMap();
        if (mPostDetailsFragment != null && map != null) {
            Intent intent = new Intent();
            intent.putExtra("vote_result", map);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the scroll listener so the comment list stops calling into this fragment's
        // released views, while the listener object is kept for reuse.
        if (mCommentFragment != null && mOnScrollListener != null) {
            mCommentFragment.removeOnScrollListener(mOnScrollListener);
        }
    }
}
