/*
 * Screen that hosts a single TagListVideoFragment in fly_tag. Three static show overloads put the
 * tag id, title, post list, type, page, name and order into intent extras. onCreate binds the
 * views, reads the extras back in initData and, on first creation only, has initView pick one of
 * three fragment factories. When the activity is recreated, the fragment manager brings the
 * existing fragment back, so no second one is added.
 */
package com.valvorix.video.uimodule.taglist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.StaticPost;

import java.util.ArrayList;

public class TagListActivity extends BaseActivity {

    /**
     * These keys are shared by the show methods and initData; if a key changes in only one place,
     * the value arrives as null or as its default.
     */
    private static final String EXTRA_TAGID = "tagid";
    private static final String EXTRA_TITLE = "text";
    private static final String EXTRA_LIST = "StaticPostList";
    private static final String EXTRA_TYPE = "from_type";
    private static final String EXTRA_PAGE = "page";
    private static final String EXTRA_NAME = "mName";
    private static final String EXTRA_ORDER = "order";

    @BindView(R.id.wm_toolbar_standalone)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private String mTagid;
    private String mTitle;
    /**
     * -1 when the intent carries no type; initView branches on whether this is non-negative.
     */
    private int mFromType;
    private ArrayList<StaticPost> mDataSet;
    /**
     * -1 when the intent carries no page.
     */
    private int mCurrentPage;
    private String mName;
    private String mOrder;

    /**
     * Passes only a tag id and title. A null title is stored as "unset". No type or list is sent,
     * so initView uses the tag fragment factory.
     */
    public static void show(Context context, @NonNull String tagid,
                            @Nullable String text) {
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putExtra(EXTRA_TAGID, tagid);
        intent.putExtra(EXTRA_TITLE, text == null ? "unset" : text);
        context.startActivity(intent);
    }

    /**
     * Sends only a list, so mFromType stays -1 and initView takes the list-only factory; with no
     * title extra, the title view gets null.
     */
    public static void show(Context context, @NonNull ArrayList<StaticPost> list) {
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_LIST, list);
        context.startActivity(intent);
    }

    /**
     * A non-negative type routes everything to the six-argument fragment factory. No title is sent
     * here, so the title view is set to null.
     */
    public static void show(Context context, @NonNull ArrayList<StaticPost> list, int type, String tagid, String name, int page, String order) {
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_LIST, list);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TAGID, tagid);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ORDER, order);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);
        // Must come before initData, which writes to mTvTitle.
        ButterKnife.bind(this);
        initData();
        // On recreation the fragment manager restores the fragment; adding it again would stack a
        // second one in fly_tag under the same tag.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTagid = intent.getStringExtra(EXTRA_TAGID);
            mTitle = intent.getStringExtra(EXTRA_TITLE);
            // TextView treats a null text as empty, so a missing title shows a blank title.
            mTvTitle.setText(mTitle);
            mDataSet = intent.getParcelableArrayListExtra(EXTRA_LIST);
            mFromType = intent.getIntExtra(EXTRA_TYPE, -1);
            mCurrentPage = intent.getIntExtra(EXTRA_PAGE, -1);
            mName = intent.getStringExtra(EXTRA_NAME);
            mOrder = intent.getStringExtra(EXTRA_ORDER);
        }
    }

    public void initView() {
        // Example: show(ctx, list, 2, ...) gives type 2, so the full factory is used. A missing
        // type with a null list, as sent by the tag id and title overload, uses the tag id and
        // order factory; order is then null.
        if (mFromType >= 0) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fly_tag, TagListVideoFragment.newInstance(mDataSet, mFromType, mTagid, mName, mCurrentPage, mOrder), "single_pane")
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fly_tag, mDataSet == null ? TagListVideoFragment.newInstance(mTagid, mOrder)
                            : TagListVideoFragment.newInstance(mDataSet), "single_pane")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tag, menu);
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // No pane fragment is supplied from here; initView adds the content fragment itself.
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }
}
