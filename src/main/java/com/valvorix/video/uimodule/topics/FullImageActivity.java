/*
 * Shows one image, whose URL comes from the launching intent, full screen in a zoomable PhotoView,
 * with a bottom toolbar icon that saves it under the public Pictures folder. show() packs the URL
 * as an extra, and onStart reads it back and loads it. Saving first checks write-storage
 * permission: when requestPermissionIfNeed returns false the save runs at once, otherwise
 * handlePermissionResult runs it if all permissions were granted. After one save, the icon is
 * dimmed and its click listener removed.
 */
package com.valvorix.video.uimodule.topics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

import java.util.UUID;

public class FullImageActivity extends BaseActivity {

    private static final String EXTRA_IMAGE_URL = "image_url";

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.bottom_toolbar)
    Toolbar mBottomToolbar;

    private String mImageUrl;

    public static void show(Context context, String imageUrl) {
        Intent intent = new Intent(context, FullImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setUpToolbarAndHomeAsUp(true, R.drawable.ic_vector_arrow_back_white);

        initBottomToolbar();
    }

    private void initBottomToolbar() {
        mBottomToolbar.setNavigationIcon(getTintDrawable(R.drawable.ic_download_detail));
        // The check and the later callback both lead to saveFile, so the image is saved once
        // whichever path is taken.
        mBottomToolbar.setNavigationOnClickListener(view -> {
            if (!requestPermissionIfNeed(BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                saveFile();
            }
        });
    }

    private void saveFile() {
        // The file goes in a folder named after the app name string inside public Pictures, with a
        // random UUID as its name, e.g. Pictures/<app name>/<uuid>.jpg. Repeated saves therefore
        // never overwrite each other.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + "/" + getString(R.string.app_name) + "/" + UUID.randomUUID() + ".jpg";
        ImageLoader.loadImageIntoFile(this, mImageUrl, path);

        // 0x33 is alpha 51 of 255, about 20% opacity. This only affects this icon because
        // getTintDrawable mutated it.
        mBottomToolbar.getNavigationIcon().setAlpha(0x33);
        // disable clicker
        mBottomToolbar.setNavigationOnClickListener(null);
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean allPermissionsGranted) {
        if (allPermissionsGranted) {
            saveFile();
        }
    }

    @NonNull
    private Drawable getTintDrawable(@DrawableRes int resId) {
        // mutate() gives this drawable its own state, so the white tint here and the later alpha
        // change do not spread to other users of the same resource.
        Drawable icon = ContextCompat.getDrawable(this, resId).mutate();
        DrawableCompat.setTint(icon, 0xFFFFFFFF);
        return icon;
    }

    @Override
    protected void onStart() {
        // The extra is read and the image loaded on every start, not only on creation, so
        // mImageUrl is set before the user can tap save.
        super.onStart();
        extractPayloadData();
        displayPayloadData();
    }

    private void displayPayloadData() {
        ImageLoader.loadRawImage(this, mPhotoView, mImageUrl);
    }

    private void extractPayloadData() {
        Intent intent = getIntent();
        mImageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_fullimage;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }
}
