/*
 * Shows a three-page intro slider with a caption that slides and fades in on each page change,
 * plus a row of indicator views marking the current page. The update URL, force flag and other
 * extras given to show are read from the intent. They are passed unchanged to MainActivity when
 * the user taps the enter button, which also sets the is_old_enter preference and closes this
 * screen. The data list must be built before the pager setup, because both the adapter and the
 * caption read from it.
 */
package com.valvorix.video.uimodule.welcome;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SwipActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager mScrollViewPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_indictor)
    ViewGroup mLlIndictor;

    private PagerAdapter mAdapter;
    private List<SwipModel> mData;

    /**
     * Last selected page, compared with the new page to choose the caption's slide direction.
     */
    int oldPosition = 0;

    private String mUpdateUrl;
    private boolean mForceUpdate;
    private Bundle mBundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window content extend beyond the screen bounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_swip);
        ButterKnife.bind(this);
        initDaya();
        initViewpager();
    }

    private void initDaya() {
        mData = new ArrayList<>();
        mData.add(new SwipModel(R.drawable.swip_pic1, "最棒的影視交流社群"));
        mData.add(new SwipModel(R.drawable.swip_pic2, "精挑細選的網路爆紅短片"));
        mData.add(new SwipModel(R.drawable.swip_pic3, "暢所欲言的討論與投票"));
    }
    /**
     * No fragment pane is supplied; the content comes from setContentView in onCreate.
     */
    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    /**
     * Puts the URL and flag under fixed keys, then merges bundle into the extras, so a bundle
     * entry with either key replaces that value.
     */
    public static void show(Context context, String updateUrl, boolean forceUpdate, Bundle bundle) {
        Intent intent = new Intent(context, SwipActivity.class);
        intent.putExtra("com.valvorix.video.URL", updateUrl);
        intent.putExtra("com.valvorix.video.FORCE", forceUpdate);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    private void initViewpager() {
        mUpdateUrl = getIntent().getStringExtra("com.valvorix.video.URL");
        mForceUpdate = getIntent().getBooleanExtra("com.valvorix.video.FORCE", false);
        // getExtras also contains the two keys above, so they are forwarded again inside mBundle.
        mBundle = getIntent().getExtras();
        if (mAdapter == null) {
            mAdapter = new AutoViewpagerAdapter(mData);
        }
        mScrollViewPager.setAdapter(mAdapter);
        mScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTvTitle.setText(mData.get(position).getText());
                // Example: going from page 0 to 1 slides the caption in from +500, and going back
                // from 1 to 0 slides it in from -500.
                startAnim(mTvTitle, position > oldPosition);
                oldPosition = position;
                setIndictor(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener does not fire for the page shown first, so page 0's caption, indicator and
        // animation are set here directly.
        mTvTitle.setText(mData.get(0).getText());
        setIndictor(0);
        startAnim(mTvTitle, true);
    }

    @OnClick(R.id.iv_tomain)
    public void onClick(View view) {
        // Only iv_tomain is bound, so this is the single case handled.
        switch (view.getId()) {
            case R.id.iv_tomain:
                MainActivity.show(this, mUpdateUrl, mForceUpdate, mBundle);
                PreferenceUtils.saveBooleanConfig(this, "is_old_enter", true);
                finish();
                break;
        }
    }

    /**
     * Runs a 500 ms move from ±500 px to 0 together with a fade from transparent to opaque. When
     * right is true, the view starts on the right.
     */
    public void startAnim(View view, boolean right) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", right ? 500 : -500, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.play(translationX).with(anim2);
        animatorSet1.setDuration(500);
        animatorSet1.start();
    }

    /**
     * Selects only the child at position; a position past the last child leaves none selected.
     */
    private void setIndictor(int position) {
        int childCount = mLlIndictor.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mLlIndictor.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Creates a new full-size ImageView for each page and removes it when the pager destroys that
     * page. The page object is the view itself, which isViewFromObject relies on.
     */
    static class AutoViewpagerAdapter extends PagerAdapter {
        private final List<SwipModel> mDataSet;

        private AutoViewpagerAdapter(List<SwipModel> dataSet) {
            mDataSet = dataSet;
        }

        @Override
        public int getCount() {
            return mDataSet.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageResource(mDataSet.get(position).getPic());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Image resource id and caption text for one slide.
     */
    public static class SwipModel {
        int pic;
        String text;

        public SwipModel(int pic, String text) {
            this.pic = pic;
            this.text = text;
        }

        public int getPic() {
            return pic;
        }

        public String getText() {
            return text;
        }
    }
}
