/*
 * Share screen that turns the URL passed in its intent into a QR image and lets the user hand that
 * URL to other apps. A long press saves the QR image to external storage after a
 * storage-permission check. The save flow runs from the long press to the SaveQrFragment choice
 * and onSelectWhich, then goes either to savePic or to a permission request whose result returns
 * through handlePermissionResult. When a user is signed in, the screen also fetches their avatar
 * and nickname through the me-presenter and shows them. Many of the other MeView callbacks here
 * are empty.
 */
package com.valvorix.video.uimodule.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.jaldevex.me.commons.util.BitmapUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerUserUpdateComponent;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ShareActivity extends BaseActivity implements UserContract.MeView, SaveQrFragment.OnSelectListener {
    private static final String EXTRA_SHAREURL = "extra_shareurl";
    /**
     * Request code that ties the storage permission request to its result in
     * handlePermissionResult.
     */
    private static final int CODE_REQUEST_PERMESSION = 10;
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.poster)
    CircleImageView mPoster;
    @BindView(R.id.hello_username)
    TextView mHelloUsername;
    @BindView(R.id.tv_say)
    TextView mTvSay;
    @BindView(R.id.fl_userinfo)
    View mFlUserinfo;
    @BindView(R.id.edit_profile)
    View mEditProfile;
    @BindView(R.id.tv_sharedes)
    TextView mTvSharedes;
    private MePresenter mPresenter;
    private String mShareUrl;
    /**
     * Kept so the save action writes the same bitmap shown on screen; null means there is nothing
     * to save.
     */
    private Bitmap mQrBitmap;

    public ShareActivity() {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // initView runs before the presenter is built, so it must not use the presenter; it also
        // builds the QR from the intent.
        initView();

        mPresenter = DaggerUserUpdateComponent.builder()
                .applicationComponent(getAppComponent())
                .userUpdatePresenterModule(new UserUpdatePresenterModule(this))
                .build().getMePresenter();

        // User info is requested only for a signed-in user; otherwise initView has already hidden
        // the user-info block.
        if (UserRepository.isUserSignIn(this)) {
            Member user = UserRepository.getGlobalCachedUser(this);
            mPresenter.requestUserInfo(user.getUserId(), user.getUserToken(), true);
        }
    }

    private void initView() {
        // The description joins two strings with a space: the icon text first, then the app name.
        mTvSharedes.setText(StringUtils.appendCharactor(getString(R.string.text_share_icon), " ", getString(R.string.app_name)));
        createQr();
        mActionBar = setUpToolbarAndHomeAsUp(true, -1);
        setToolbarTitle(getString(R.string.text_share_title), Gravity.CENTER);

        mFlUserinfo.setVisibility(UserRepository.isUserSignIn(this) ? View.VISIBLE : View.GONE);

        mEditProfile.setVisibility(View.GONE);
    }

    private void createQr() {
        mShareUrl = getIntent().getStringExtra(EXTRA_SHAREURL);
        // The QR is drawn at 200 by 200 pixels from the share URL read just above.
        mQrBitmap = CodeUtils.createImage(mShareUrl, 200, 200, null);
        mIvQr.setImageBitmap(mQrBitmap);
    }

    @OnClick(R.id.rl_share)
    public void onClick(View view) {
        if (view.getId() == R.id.rl_share) {
            ShareUtils.thirdShare(this, mShareUrl);
        }
    }

    @OnLongClick(R.id.iv_qr)
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.iv_qr) {
            SaveQrFragment.showAllowingStateLoss(getSupportFragmentManager());
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        // There is no fragment pane, since shouldInsertFragment returns false and onCreate sets
        // the layout directly.
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    public void onSharedUrlAvailable(String sharedUrl) {

    }

    @Override
    public void showLoginView() {

    }

    @Override
    public void showProfilePage() {

    }

    @Override
    public void showProfileInfoPage() {

    }

    @Override
    public void showMyVideos() {

    }

    @Override
    public void showSharedProgress(boolean active) {

    }


    /**
     * The URL travels as an intent extra, and createQr reads it back.
     */
    public static void show(Context context, String shareUrl) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHAREURL, shareUrl);
        context.startActivity(intent);
    }

    @Override
    public void showUserInfo(Member user) {
        // A null user leaves the views unchanged.
        if (user == null) return;
        ImageLoader.loadImage(getApplicationContext(), mPoster, user.getAvatar(), R.drawable.ic_placeholder_user);
        mHelloUsername.setText(user.getNickname());

        // The saying is filled in but kept invisible, so the space it takes in the layout is still
        // reserved.
        mTvSay.setVisibility(View.INVISIBLE);
        mTvSay.setText(user.getSaying());
    }

    @Override
    public void resetUserInfoView() {

    }

    @Override
    public void showError(@Nullable Error error) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isInactive() {
        // This view always reports active, so any presenter check on isInactive lets its calls
        // through.
        return false;
    }

    @Override
    public void setMessageNum(Integer num) {
    }

    @Override
    public void onSelectWhich(int action) {
        if (action == SaveQrFragment.ACTION_SAVE_QR) {
            // Cancel arrives as -1 and is ignored, and a missing bitmap also stops the save.
            if (mQrBitmap == null) return;
            // If requestPermissionIfNeed returns false, the save runs at once; otherwise it waits
            // for handlePermissionResult with the same request code.
            if (!requestPermissionIfNeed(CODE_REQUEST_PERMESSION, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                savePic();
        }
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean isAllGranted) {
        super.handlePermissionResult(requestCode, isAllGranted);
        // Results for other request codes are left to the base class call above.
        if (CODE_REQUEST_PERMESSION != requestCode) return;
        if (isAllGranted) {
            savePic();
        } else
            NoticeUtil.toastShort(this, R.string.msg_share_permession);
    }

    private void savePic() {
        // The image goes to the app-name folder under external storage as qr.png, and the same
        // path is then passed to FileUtil.scanFile before the success toast.
        BitmapUtil.saveBitmap2File(mQrBitmap, new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/qr.png" + ""));
        FileUtil.scanFile(this, new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/qr.png"), false);
        NoticeUtil.toastShort(this, getString(R.string.msg_share_savesucc));
    }
}
