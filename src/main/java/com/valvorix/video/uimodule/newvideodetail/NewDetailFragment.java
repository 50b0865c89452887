/*
 * Shows one video's details, with a collapsing header, favorite and like controls, a share action
 * and an embedded comment list. `onCreate` builds the presenter with this fragment as its view.
 * `onCreateView` reads the video code and then starts three independent presenter requests:
 * details, favorite state and like state. The presenter answers through `showVideoDetails`,
 * `setFavor`, `setLike` and `shouldLike`, and these can arrive in any order. Like and unlike taps
 * pass through the `mShouldLike` gate, which the presenter opens and each accepted tap closes.
 */
package com.valvorix.video.uimodule.newvideodetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.appbar.AppBarLayout;
import com.jaldevex.me.commons.util.AnimationUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerNewDetailComponent;
import com.valvorix.video.di.module.NewDetailPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.StringUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class NewDetailFragment extends BaseFragment implements NewDetailContract.View {

    @BindView(R.id.iv_topbg)
    ImageView mIvTopbg;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_ration)
    TextView mTvRation;
    @BindView(R.id.tv_region)
    TextView mTvRegion;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_unlike)
    TextView mTvUnlike;
    @BindView(R.id.ib_favorite)
    View mIbFavorite;
    @BindView(R.id.ib_like)
    View mIbLike;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ib_unlike)
    View mIbUnlike;
    @BindView(R.id.tv_searchtotal)
    TextView mTvSearchtotal;
    @BindView(R.id.ll_input)
    ViewGroup mInputView;
    private
    @Nullable
    View mView;
    private
    @Nullable
    NewDetailPresenter mPresenter;
    private
    @Nullable
    String mVideoCode;
    private
    @Nullable
    Video mVideo;
    /**
     * Like or unlike taps are ignored while this is false. `shouldLike()` sets it, and each
     * accepted tap clears it again, so one permission allows only one vote request.
     */
    private boolean mShouldLike = false;
    /**
     * Filled by `showVideoDetails` and shown only while the app bar is fully collapsed; before
     * details arrive the toolbar shows an empty title instead.
     */
    String mTitle;

    public NewDetailFragment() {

    }

    public static Fragment getInstance() {
        return new NewDetailFragment();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before `onCreateView` runs, because that method calls it
        // immediately.
        mPresenter = DaggerNewDetailComponent.builder()
                .applicationComponent(getAppComponent())
                .newDetailPresenterModule(new NewDetailPresenterModule(this))
                .build().getNewDetailPresenter();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_newdetail2, container, false);
        ButterKnife.bind(this, mView);
        // `getArguments()` must be non-null here, or this line throws a NullPointerException.
        mVideoCode = getArguments().getString("video_id");
        initView();
        // The three requests run independently, so `setLike` may run before `showVideoDetails` has
        // stored `mVideo`.
        mPresenter.loadVideoDetails(mVideoCode, UserRepository.getUserToken(mContext));
        mPresenter.fetchBooleanFavorite(UserRepository.getUserToken(mContext), mVideoCode);
        mPresenter.fetchBooleanLike(UserRepository.getUserToken(mContext), mVideoCode);
        return mView;
    }

    private void initView() {

        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black, R.menu.menu_newdetail);
        // The share item is looked up once after the toolbar is set up, and the offset listener
        // below reuses it.
        MenuItem menu_share = mStandaloneToolbar.getMenu().findItem(R.id.action_share);
        // Restyles the toolbar only at the two ends of the scroll. At full collapse (for example,
        // offset -300 with a total range of 300) it uses dark icons and shows the title. At offset
        // 0 it uses white icons and no title. Offsets in between, such as -150, keep whichever
        // style was last applied.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            //verticalOffset 从 0 到 -scrollRange
            int scrollRange = mAppBarLayout.getTotalScrollRange();
            if (Math.abs(verticalOffset) == Math.abs(scrollRange)) {
                mStandaloneToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_black);
                mStandaloneToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.black));
                menu_share.setIcon(R.drawable.ic_share_detail);
                mStandaloneToolbar.setTitle(mTitle == null ? "" : mTitle);
            } else if (Math.abs(verticalOffset) == 0) {
                mStandaloneToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_white);
                mStandaloneToolbar.setTitleTextColor(mContext.getResources().getColor(R.color.white_primary));
                menu_share.setIcon(R.drawable.ic_share_white);
                mStandaloneToolbar.setTitle("");
            }
        });

    }

    @Override protected boolean onToolBarMenuClicked(MenuItem item) {
        // Sharing waits until the details have loaded, and the event is always passed on to the
        // superclass.
        if (item.getItemId() == R.id.action_share && mVideo != null) {
            ShareUtils.thirdShare(mContext, mVideo.getShareLink());
        }
        return super.onToolBarMenuClicked(item);
    }

    @OnClick({R.id.ib_like, R.id.ib_unlike})
    public void onLikeClick(View view) {
        // The sign-in check runs before the gate, so a signed-out user reaches the login page even
        // while voting is closed.
        if (!UserRepository.isUserSignIn(mContext)) {
            showLoginPage();
            return;
        }
        if (!mShouldLike) {
            return;
        }
        // The gate closes before the request is sent. The presenter reopens it only if the request
        // fails.
        mShouldLike = false;
        // Both buttons share this handler, and the clicked view's id picks the action constant.
        switch (view.getId()) {
            case R.id.ib_like:
                mPresenter.fetchAddLike(UserRepository.getUserToken(mContext), mVideoCode, NewDetailPresenter.ACTION_LIKE);
                AnimationUtil.scaleImpl(mIbLike);
                break;
            case R.id.ib_unlike:
                mPresenter.fetchAddLike(UserRepository.getUserToken(mContext), mVideoCode, NewDetailPresenter.ACTION_UN_LIKE);
                AnimationUtil.scaleImpl(mIbUnlike);
                if (mVideo == null) {
                    return;
                }

                break;
        }
    }


    @OnClick({R.id.ib_favorite, R.id.info, R.id.ll_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_favorite:
                // The current selected state is sent as `alreadyFaved`. On success the presenter
                // selects the opposite state, so a selected button becomes unselected.
                mPresenter.favorProgram(UserRepository.getUserToken(mContext), mVideoCode, mIbFavorite.isSelected());
                AnimationUtil.scaleImpl(mIbFavorite);
                break;
            case R.id.ll_search:
                // Search uses the loaded title, so taps are ignored until details arrive.
                if (mVideo == null) {
                    return;
                }
                SearchableActivity.show(mContext, mVideo.getTitle(), 2);
                break;
        }
    }

    @Override public void showVideoDetails(Video video) {
        mVideo = video;
        // The same episode picture is loaded twice: blurred and center-cropped as the header
        // background, and center-cropped only as the poster.
        Glide.with(this)
                .load(video.getEpisodePicture())
                .bitmapTransform(new CenterCrop(mContext),
                        new BlurTransformation(mContext, 23, 1))
                .into(mIvTopbg);
        Glide.with(this)
                .load(video.getEpisodePicture())
                .centerCrop()
                .into(mIvPic);
        mTvTitle.setText(video.getTitle());
        mTvRegion.setText(StringUtils.appendCharactor(
                ". ", video.getReleaseDate(), "\n\n. ",
                video.getRegion(), "\n\n. ",
                video.getDuration()));
        mTvInfo.setText(video.getSummary());
        mTvRation.setText(video.getRating());
        // Embeds the comment list into `R.id.framelayout_comment`, keyed by the parent code. It
        // passes the uploader's user id, which requires `getUserupload()` to be non-null, and the
        // input container `mInputView`.
        CommentFragment.show(mContext, video.getParentCode(), R.id.framelayout_comment, false, mVideo.getUserupload().getUserId(), video.getTitle(), mInputView);
        // Stored for the collapsing toolbar title.
        mTitle = video.getTitle();
        showLikeCounts(video);
    }


    @Override public Context getContext() {
        return mContext;
    }

    @Override public void setProgressIndicator(boolean b) {

    }

    @Override public void showError(@Nullable com.valvorix.video.model.api.Error e) {

    }

    @Override public void setFavor(boolean isFavor) {
        mIbFavorite.setSelected(isFavor);
    }

    /**
     * Exactly one of the two buttons ends up selected. The counts are redrawn from the cached
     * video, not from the like response, and are skipped if the details haven't loaded yet.
     */
    @Override public void setLike(boolean isLike) {
        mIbLike.setSelected(isLike);
        mIbUnlike.setSelected(!isLike);
        if (mVideo == null) {
            return;
        }
        showLikeCounts(mVideo);
    }

    private void showLikeCounts(Video video) {
        mTvLike.setText(video.getLike());
        mTvUnlike.setText(video.getUnlike());
    }

    @Override public void showLoginPage() {
        // Opens sign-in with `BaseActivity.CODE_REQUEST_LOGIN` as the request code.
        startActivityForResult(new Intent(mContext, SignInActivity.class),
                BaseActivity.CODE_REQUEST_LOGIN);
    }

    /**
     * The presenter checks this before every request and inside the detail callbacks, so results
     * arriving after the fragment is detached are dropped.
     */
    @Override public boolean isInactive() {
        return !isAdded();
    }

    @Override public void shouldLike() {
        mShouldLike = true;
    }
}
