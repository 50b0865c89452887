/*
 * Shows a member's avatar, name, follower count and a follow button, loading the member through a
 * presenter that Dagger builds in onAttach with this fragment as its view. The user id comes from
 * the arguments set by newInstance, or from setUserId or setUser. onCreateView binds the views and
 * starts loading, and uses a preset Member directly when one was given. Display options are set
 * through chained methods and applied only when takeEffect runs with the views bound. Clicks open
 * the profile or toggle following, and onDestroyView cancels the presenter's requests before
 * unbinding the views.
 */
package com.valvorix.video.uimodule.userinfo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSimpleUserInfoComponent;
import com.valvorix.video.di.module.SimpleUserInfoPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.topics.PostDetailsFragment;
import com.valvorix.video.uimodule.topics.PostDetailsWithCommentsFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import timber.log.Timber;

public class SimpleUserInfoFragment extends BaseFragment implements SimpleUserInfoContract.View {

    private static final String EXTRA_USER_ID = "SimpleUserInfoFragment.user_id";

    private String mUserId;
    private Member mUser;

    /**
     * Defaults to showing the follower count; only takeEffect reads it.
     */
    private boolean mFansNumberViewVisible = true;

    /**
     * Zero until avatarSize is called; takeEffect skips resizing while it is zero.
     */
    @AvatarSize
    private int mAvatarSize;

    /**
     * Holds a Gravity constant; zero means takeEffect leaves the name's layout untouched.
     */
    private int mNameGravity;

    @BindView(R.id.avatar)
    CircleImageView mCircleImageView;
    @BindView(R.id.name)
    TextView mNameTV;
    @BindView(R.id.followers_count)
    TextView mFollowerCountsTV;
    @BindView(R.id.subscribe)
    Button mSubscribeBtn;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    private SimpleUserInfoContract.Presenter mPresenter;

    private Unbinder mUnbinder;

    /**
     * Allowed values for avatarSize; CLASS retention keeps the annotation out of runtime
     * reflection, so it serves only static checks.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    @IntDef({AvatarSize.NORMAL, AvatarSize.SMALL, AvatarSize.LARGE})
    public @interface AvatarSize {
        int NORMAL = 1;
        int SMALL = 2;
        int LARGE = 3;

        int value() default 1;
    }

    /**
     * Stores the id in the arguments, which survive fragment recreation; onAttach reads it back.
     */
    public static SimpleUserInfoFragment newInstance(String userId) {
        SimpleUserInfoFragment fragment = new SimpleUserInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new presenter is built on each attach, with this fragment passed as its view.
        mPresenter = DaggerSimpleUserInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .simpleUserInfoPresenterModule(new SimpleUserInfoPresenterModule(this))
                .build()
                .getPresenter();
        Bundle arguments = getArguments();
        // When arguments exist, mUserId is replaced by the stored id, even if that is null, so a
        // setUserId call made before attach is lost. With no arguments, the setUserId value is
        // kept.
        if (arguments != null) {
            mUserId = arguments.getString(EXTRA_USER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_user_simple_info, container, false);

        // The Unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        // Loading starts only after binding, because showUserInfo writes into the bound views.
        startLoadUserInfo();

        return view;
    }

    /**
     * These setters return this for chaining, e.g.
     * newInstance(id).showFansNumber(false).avatarSize(AvatarSize.SMALL). Nothing changes on
     * screen until takeEffect is called.
     */
    public SimpleUserInfoFragment showFansNumber(boolean isShow) {
        mFansNumberViewVisible = isShow;
        return this;
    }

    public SimpleUserInfoFragment avatarSize(@AvatarSize int avatarSize) {
        mAvatarSize = avatarSize;
        return this;
    }

    public SimpleUserInfoFragment userNameGravity(int gravity) {
        mNameGravity = gravity;
        return this;
    }

    /**
     * Call the method after all settings have been ready to take into effect.
     */
    public void takeEffect() {
        // The null checks let takeEffect run before the views are bound; it then changes nothing
        // and has to be called again later.
        if (mFollowerCountsTV != null) {
            mFollowerCountsTV.setVisibility(
                    mFansNumberViewVisible ? View.VISIBLE : View.GONE);
        }

        // resize avatar
        if (mCircleImageView != null && mAvatarSize != 0) {
            Resources resources = mContext.getResources();
            int avatarSize = 0;
            // Example: avatarSize(AvatarSize.SMALL) picks avatar_size_small, and an unknown
            // nonzero value falls back to the normal size.
            switch (mAvatarSize) {
                case AvatarSize.SMALL:
                    avatarSize = resources.getDimensionPixelSize(R.dimen.avatar_size_small);
                    break;
                case AvatarSize.LARGE:
                    avatarSize = resources.getDimensionPixelSize(R.dimen.avatar_size_large);
                    break;
                case AvatarSize.NORMAL:
                    avatarSize = resources.getDimensionPixelSize(R.dimen.avatar_size_normal);
                    break;
                default:
                    avatarSize = resources.getDimensionPixelSize(R.dimen.avatar_size_normal);
                    break;
            }

            ViewGroup.LayoutParams layoutParams = mCircleImageView.getLayoutParams();
            // If the avatar has no layout params, the new size is not applied.
            if (layoutParams != null) {
                layoutParams.width = avatarSize;
                layoutParams.height = avatarSize;
                mCircleImageView.setLayoutParams(layoutParams);
            }
        }

        if (mNameGravity != 0 && mNameTV != null) {
            // New params replace the ones from the layout, so the name is placed only by these
            // rules: right of the avatar plus at most one vertical rule. Gravity.CENTER_VERTICAL
            // alone does not equal Gravity.CENTER, so it gets no vertical rule.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
            switch (mNameGravity) {
                case Gravity.CENTER:
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case Gravity.TOP:
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
                    break;
                case Gravity.BOTTOM:
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.avatar);
                    break;
            }
            mNameTV.setLayoutParams(lp);
        }
    }

    public void startLoadUserInfo() {
        // A Member set through setUser is shown as it is, and the presenter is not asked for
        // anything.
        if (mUser != null) {
            showUserInfo(mUser);
            return;
        }

        String userId = getUserId();
        // If neither source supplies an id, nothing loads.
        if (!TextUtils.isEmpty(userId)) {
            mPresenter.requestUserInfo(userId);
        }
    }

    @Nullable
    private String getUserId() {
        String userId = mUserId;
        if (TextUtils.isEmpty(userId) && mUser != null) {
            userId = mUser.getUserId();
        }
        return userId;
    }

    /**
     * The value is only stored; it takes effect at the next startLoadUserInfo, such as the one in
     * onCreateView.
     */
    public void setUser(Member user) {
        mUser = user;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUserInfo(Member user) {
        mNameTV.setText(user.getNickname());
        ImageLoader.loadImage(Glide.with(this), mCircleImageView, user.getAvatar());
        // Following is shown only for a signed-in user; when signed out, the button stays
        // unselected even if isFollow is true.
        boolean selected = user.isFollow() && UserRepository.isUserSignIn(mContext);
        mSubscribeBtn.setSelected(selected);
        mFollowerCountsTV.setText(String.format(
                getString(R.string.formatter_followers), user.getFans()));
    }

    @Override
    public void showSubscribeSuccess(boolean subscribe) {
        // Skips the set when the button already matches, which happens when the presenter's
        // success callback repeats its early update.
        if (mSubscribeBtn.isSelected() == subscribe) {
            return;
        }
        mSubscribeBtn.setSelected(subscribe);
    }

    @Override
    public void notifySubscribeResultToOthers(boolean isSubscribe) {
        // Walks up at most two levels. A PostDetailsFragment parent is stepped over, so the result
        // reaches a PostDetailsWithCommentsFragment whether it is the parent or the grandparent;
        // otherwise no one is told.
        Fragment parentFragment = getParentFragment();
        Timber.d("parent fragment %s", parentFragment);
        if (parentFragment instanceof PostDetailsFragment) {
            parentFragment = parentFragment.getParentFragment();
        }
        Timber.d("parent fragment 2 %s", parentFragment);
        if (parentFragment instanceof PostDetailsWithCommentsFragment) {
            Timber.d("sysn subscribe result %s", isSubscribe);
            ((PostDetailsWithCommentsFragment) parentFragment)
                    .syncSubscribeResultWithOthers(isSubscribe);
        }
    }

    @Override
    public void showLoginView() {
        SignInActivity.show(mContext);
    }

    @Override
    public boolean isInactive() {
        // The presenter drops its requests while this fragment is not added.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        // Every error, including failed requests, is shown with the same user-not-exist message;
        // the error argument is not read.
        NoticeUtil.toastShort(mContext, R.string.message_error_user_no_exist);
    }

    @OnClick({R.id.avatar, R.id.subscribe})
    public void onButtonClicked(View view) {
        // Clicks on both the avatar and the subscribe button arrive here through the bindings;
        // other ids are ignored.
        switch (view.getId()) {
            case R.id.avatar:
                String userId = getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    ProfileActivity.show(mContext, userId);
                }
                break;
            case R.id.subscribe:
                subscribeUser();
                break;
        }
    }

    private void subscribeUser() {
        String userId = getUserId();
        // Without a user id, the click does nothing.
        if (!TextUtils.isEmpty(userId)) {
            // Example: a selected (followed) button sends UNSUBSCRIBE. The presenter reads that
            // as isSubscribed false, so the button is deselected.
            mPresenter.subscribeUser(userId, mSubscribeBtn.isSelected()
                    ? SubscribeAction.UNSUBSCRIBE : SubscribeAction.SUBSCRIBE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending loads and follow requests are cancelled before unbinding, so no late callback
        // writes into views that have been set to null.
        mPresenter.onUnsubscribe();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

}
