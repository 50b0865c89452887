/*
 * Lets the user choose between the first and second external Movies directory for downloads, and
 * remembers the choice as a path string in preferences. onCreate reads the directory list once and
 * fills each row with its formatted total and available sizes. It then marks the row whose path
 * equals the saved preference. Tapping a row moves the check mark and saves that row's path.
 */
package com.valvorix.video.uimodule.settings;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.PreferenceUtils;

import java.io.File;
import java.util.List;

import static com.valvorix.video.util.LogUtils.LOGD;

public class DownloadSettingActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitleTV;

    @BindView(R.id.mobile_item)
    RelativeLayout mMobileItem;

    @BindView(R.id.sd_item)
    RelativeLayout mSDItem;

    @BindView(R.id.mobile_size)
    TextView mMobileSize;

    @BindView(R.id.sd_size)
    TextView mSdSize;

    @BindView(R.id.choose_mobile)
    ImageView mMobileHook;

    @BindView(R.id.choose_sd)
    ImageView mSdHook;

    private List<File> mPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        setUpToolbarAndHomeAsUp(true, -1);
        setToolbarTitle(getString(R.string.text_title_download), Gravity.CENTER);

        // mPaths is kept for onClick, which resolves the tapped row to index 0 or 1 of this same
        // list.
        mPaths = FileUtil.getExternalFileDirs(this, Environment.DIRECTORY_MOVIES);

        if (mPaths == null || mPaths.isEmpty()) {
            showEmptyStorage();
            return;
        }

        //primary storage
        String path = mPaths.get(0).getAbsolutePath();
        long totalSize = FileUtil.getTotalStorageInBytes(path);
        String mobilePath = null;
        String sdPath = null;

        // If the first volume reports no capacity, it is treated like no storage: the title shows
        // the error, and the second volume and saved choice are never checked.
        if (totalSize <= 0) {
            showEmptyStorage();
            return;
        } else {
            mMobileItem.setVisibility(View.VISIBLE);
            mMobileSize.setText(getFormat(path));

            LOGD(getClass().getSimpleName(), "absolute path one " + path);

            File file = mPaths.get(0);
            if (file != null) {
                // mobilePath is set only on this branch, so a saved path can match the first row
                // only when its size was shown.
                mobilePath = file.getPath();
            }
        }
        //secondary storage
        try {
            // Any exception while probing the second volume is swallowed, leaving sdPath null so
            // that row cannot be marked as selected.
            if (mPaths.size() > 1) {
                String absolutePath = mPaths.get(1).getPath();
                totalSize = FileUtil.getTotalStorageInBytes(absolutePath);

                // The card row appears only when its volume reports a positive total size.
                if (totalSize > 0) {
                    mSDItem.setVisibility(View.VISIBLE);
                    LOGD(getClass().getSimpleName(), "absolute path two " + absolutePath);

                    mSdSize.setText(getFormat(absolutePath));
                    File file = mPaths.get(1);
                    sdPath = file != null ? file.getPath() : null;
                }
            }
        } catch (Exception e) {
            //ignore
        }

        String selectedPath = PreferenceUtils.getString(this, getString(R.string.pref_key_storage_setting));

        // With no saved path, neither check mark is set here.
        if (TextUtils.isEmpty(selectedPath)) {
            return;
        }

        // A saved path that matches neither volume, for example one from a card no longer present,
        // leaves both marks as they are.
        if (selectedPath.equals(mobilePath)) {
            showMobileSelect();
        } else if (selectedPath.equals(sdPath)) {
            showSdSelect();
        }
    }

    /**
     * Fills the format resource with the total size first and the available size second.
     */
    private String getFormat(String path) {
        return String.format(getString(R.string.formatter_total_available_size),
                FileUtil.getTotalStorage(this, path),
                FileUtil.getAvailableStorage(this, path));
    }

    private void showEmptyStorage() {
        mTitleTV.setText(R.string.message_error_external_storage);
    }

    @OnClick({R.id.mobile_item, R.id.sd_item})
    public void onClick(View view) {
        // With no directories there is no row to resolve, so the click is ignored.
        if (mPaths.size() == 0) {
            return;
        }

        File file;
        // Stays empty when the tapped row has no directory, such as the card row when only one
        // path exists. An empty value is never saved.
        String selectedPath = "";
        switch (view.getId()) {
            case R.id.mobile_item:
                showMobileSelect();
                file = mPaths.get(0);
                if (file != null) {
                    selectedPath = file.getPath();
                }
                break;
            case R.id.sd_item:
                showSdSelect();
                file = null;
                if (mPaths.size() > 1) {
                    file = mPaths.get(1);
                }
                if (file != null) {
                    selectedPath = file.getPath();
                }
                break;
            default:
                break;
        }
        LOGD(getClass().getSimpleName(), "selected storage path " + selectedPath);
        if (!TextUtils.isEmpty(selectedPath)) {
            PreferenceUtils.saveString(this, getString(R.string.pref_key_storage_setting), selectedPath);
        }
    }

    private void showSdSelect() {
        // Both marks are set in each of these two methods, so only one hook shows at a time.
        mMobileHook.setVisibility(View.GONE);
        mSdHook.setVisibility(View.VISIBLE);
    }

    private void showMobileSelect() {
        mMobileHook.setVisibility(View.VISIBLE);
        mSdHook.setVisibility(View.GONE);
    }

    @Override
    protected Fragment onCreatePane() {
        // Returns no pane, and shouldInsertFragment is false; the screen's views come from
        // activity_download_setting.
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_download_setting;
    }
}
