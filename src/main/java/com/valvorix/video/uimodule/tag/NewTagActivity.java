/*
 * Shows a tag page: a collapsing header with an image, title and description above a
 * NewTagFragment that lists the tag's content. show packs tag id, mode, title, description and
 * image into the launching intent. onCreate binds the views, then initView reads those values
 * back, fills the header and adds the fragment with the same bundle. As the app bar scrolls, the
 * offset listener blends the back arrow from white to black and switches the toolbar title on or
 * off.
 */
package com.valvorix.video.uimodule.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

public class NewTagActivity extends BaseActivity {

    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.toolbar_tag)
    Toolbar mToolbar;
    @BindView(R.id.parallel_image)
    ImageView mParallelImage;
    @BindView(R.id.collapse_toolbar_layout)
    CollapsingToolbarLayout mCollapseToolbarLayout;
    private String mTitle;
    private String mDescription;
    private String mImageUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtag);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // This bundle is also handed to the fragment as arguments, so the tag id and mode written
        // by show reach NewTagFragment.onCreate.
        Bundle bundle = intentToFragmentArguments(getIntent());
        mTitle = bundle.getString(NewTagFragment.EXTRA_TITLE);
        mDescription = bundle.getString(NewTagFragment.EXTRA_DESCRIPTION);
        mImageUrl = bundle.getString(NewTagFragment.EXTRA_IMAGE);

        // A null or empty image URL falls back to the local banner drawable.
        if (TextUtils.isEmpty(mImageUrl)) {
            ImageLoader.loadImage(this, mParallelImage,R.drawable.bg_movie_banner);
        } else {
            ImageLoader.loadImage(this, mParallelImage, mImageUrl);
        }
        mTvTitle.setText(mTitle);
        mTvDescription.setText(mDescription);
        mAppBarLayout.addOnOffsetChangedListener( mOnOffsetChangedListener);
        // The collapsing title is parsed as HTML, while the two text views above get the raw
        // string.
        mCollapseToolbarLayout.setTitle(Html.fromHtml(mTitle));
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        NewTagFragment fragment = NewTagFragment.getInstance();
        fragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentByTag("single_pane") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, "single_pane")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Recomputes the back-arrow tint and toolbar title on every app bar offset change, where
     * verticalOffset runs from 0 (fully expanded) down to minus the total scroll range (fully
     * collapsed).
     */
    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            // 计算渐变比率
            int maxScroll = appBarLayout.getTotalScrollRange();


            // A fresh drawable is created on each callback, so each tint applies to a new icon.
            VectorDrawableCompat create = VectorDrawableCompat.create(getResources(), R.drawable.ic_vector_arrow_back_black, null);


            double offset = Math.abs(verticalOffset);
            // Gives the collapse fraction. With maxScroll 300: offset 0 gives 0 (white arrow),
            // -150 gives 0.5 (mid grey), and -300 gives 1.0 (black).
            float tintProgress = (float) (offset * 1.0 / maxScroll);
            int newTintColor = ColorUtils.blendARGB(Color.WHITE, Color.BLACK, tintProgress);
            DrawableCompat.setTint(create, newTintColor);
            mToolbar.setNavigationIcon(create);

            //设置标题
            if (verticalOffset == 0) {
                mToolbar.setTitle("");
            } else if (maxScroll - Math.abs(verticalOffset) <= 30) {
                mToolbar.setTitle(mTitle);
            }

        }
    };

    /**
     * Starts NewTagActivity with all five values stored under NewTagFragment's keys. initView
     * reads title, description and image, and the fragment reads tag id and mode.
     */
    public static void show(Context context, String tagId, String mode, String title, String description, String image) {
        Intent intent = new Intent(context, NewTagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(NewTagFragment.EXTRA_TAGID, tagId);
        bundle.putString(NewTagFragment.EXTRA_MODE, mode);
        bundle.putString(NewTagFragment.EXTRA_TITLE, title);
        bundle.putString(NewTagFragment.EXTRA_DESCRIPTION, description);
        bundle.putString(NewTagFragment.EXTRA_IMAGE, image);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }
}
