/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page, with an
 * "n/total" counter and a download button that saves the current page's image. show() puts the
 * start index and a copy of the list in the intent, and onCreate reads both before building the
 * pager. mCurrentIndex is shared state: the page listener updates it and saveFile reads it to
 * choose the URL. Saving goes through a write-storage permission check, and after a request
 * handlePermissionResult completes it.
 */
package com.valvorix.video.uimodule.topics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImagePagersActivity extends BaseActivity {

    private static final String EXTRA_IMAGE_CURRENT_INDEX = "image_index";
    private static final String EXTRA_IMAGE_URLS = "image_urls";

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_index)
    TextView mTvIndex;

    private int mCurrentIndex;
    private ArrayList<String> mUrls;

    /**
     * urls must not be null, since it is copied into a new ArrayList. imageIndex should lie from 0
     * to urls.size() - 1 so the counter and saveFile refer to a real page.
     */
    public static void show(Context context, int imageIndex, List<String> urls) {
        Intent intent = new Intent(context, ImagePagersActivity.class);
        intent.putExtra(EXTRA_IMAGE_CURRENT_INDEX, imageIndex);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<String>(urls));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pagers);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing index, and initView then skips building the pager.
            mCurrentIndex = intent.getIntExtra(EXTRA_IMAGE_CURRENT_INDEX, -1);
            mUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        }
    }

    private void initView() {
        setUpToolbarAndHomeAsUp(true, R.drawable.ic_vector_arrow_back_white);

        // With a negative index, no list or an empty list, the toolbar is still set up but the
        // pager gets no adapter and the counter is not written.
        if (mCurrentIndex < 0
                || mUrls == null
                || mUrls.isEmpty()) {
            return;
        }

        // The counter is 1-based. Because + groups left to right, the numbers add before the
        // string joins, so index 2 of 5 gives 3 and then "3/5".
        mTvIndex.setText(mCurrentIndex + 1 + "/" + mUrls.size());
        mViewPager.setAdapter(new PicturesAdapter(mUrls));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                mTvIndex.setText(mCurrentIndex + 1 + "/" + mUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This runs after the listener is attached, so moving to any page other than 0 also goes
        // through onPageSelected and keeps mCurrentIndex and the counter in step.
        mViewPager.setCurrentItem(mCurrentIndex);
    }


    @OnClick(R.id.download)
    public void onClick(View v) {
        if (v.getId() == R.id.download) {
            downloadPic();
        }
    }

    private void downloadPic() {
        if (!requestPermissionIfNeed(BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            saveFile();
        }
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean allPermissionsGranted) {
        if (allPermissionsGranted) {
            saveFile();
        }
    }

    private void saveFile() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + "/" + getString(R.string.app_name) + "/" + UUID.randomUUID() + ".jpg";
        // The guard covers a list that was never set; the URL saved is the page now showing, taken
        // from mCurrentIndex.
        if (mUrls != null && !mUrls.isEmpty()) {
            ImageLoader.loadImageIntoFile(this, mUrls.get(mCurrentIndex), path);
        }
    }

    /**
     * A static nested class holds no reference to the activity; it shares the activity's list
     * instance rather than a copy.
     */
    private static class PicturesAdapter extends PagerAdapter {

        private List<String> mUrls;

        private PicturesAdapter(List<String> urls) {
            mUrls = urls;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own PhotoView, as returned by instantiateItem, so
            // identity comparison is enough.
            return view == o;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Glide caches the image on disk, both source and transformed forms. It shows the same
            // placeholder while loading and on failure, and scales the image to fit inside the
            // view.
            Glide.with(container.getContext())
                    .load(mUrls.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .fitCenter()
                    .into(photoView);

            container.addView(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are removed from the container; instantiateItem creates a
            // fresh PhotoView when a page returns.
            container.removeView((View) object);
        }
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
