/*
 * Takes a tag id, a search name and a real name from the intent, titles the screen with the real
 * name (or the search name when the real name is empty), and lists the tag's videos. Pages are
 * requested through the presenter: page 0 on create and on an error retry, and later pages when
 * the endless scroll listener asks for more. Each page returns through showTaggedVideos, where
 * page 0 replaces the list and any other page appends to it. Tapping a row opens the clips page
 * for that video's code.
 */
package com.valvorix.video.uimodule.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTaggedVideosComponent;
import com.valvorix.video.di.module.TaggedVideosPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.EndlessOnScrollListener;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

/**
 * Lists the videos of one tag, page by page, under the tag's name; a tap opens the video.
 */
public class TaggedVideoActivity extends BaseActivity implements TaggedVideosContract.View {

    /**
     * Intent keys; they are private, so show is the way to start this screen with them set.
     */
    private static final String EXTRA_TAG_ID = "extra_tag_id";
    private static final String EXTRA_SEARCH_NAME = "extra_search_name";
    private static final String EXTRA_REAL_NAME = "extra_real_name";

    /**
     * Read once in onCreate and passed unchanged with every page request.
     */
    private String mTagId;
    private String mSearchName;
    private String mRealName;

    private NoticeWidget mNoticeWidget;
    private TaggedVideosAdapter mAdapter;
    private TaggedVideosContract.Presenter mPresenter;

    public static void show(Context context, String tagId, String searchName, String realName) {
        Intent intent = new Intent(context, TaggedVideoActivity.class);
        intent.putExtra(EXTRA_TAG_ID, tagId);
        intent.putExtra(EXTRA_SEARCH_NAME, searchName);
        intent.putExtra(EXTRA_REAL_NAME, realName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTagId = getIntent().getStringExtra(EXTRA_TAG_ID);
        mSearchName = getIntent().getStringExtra(EXTRA_SEARCH_NAME);
        mRealName = getIntent().getStringExtra(EXTRA_REAL_NAME);
        setUpToolbarAndHomeAsUp(true, -1);
        // TextUtils.isEmpty treats null as empty too, so an absent real name falls back to the
        // search name.
        setToolbarTitle(TextUtils.isEmpty(mRealName) ? mSearchName : mRealName, Gravity.CENTER);

        mNoticeWidget = findViewById(R.id.notice_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new TaggedVideosAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                VideoClipsInfolActivity.show(this, mAdapter.getItem(position).getCode()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new EndlessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The listener's first load-more page is 2, the second page of the list.
                requestData(currentPage - 1);
            }
        });

        // requestData calls mPresenter, so the first load has to come after the presenter is
        // built.
        mPresenter = DaggerTaggedVideosComponent.builder()
                .applicationComponent(getAppComponent())
                .taggedVideosPresenterModule(new TaggedVideosPresenterModule(this))
                .build().getPresenter();
        // Page 0 makes showTaggedVideos replace the adapter's data instead of appending.
        requestData(0);
    }

    private void requestData(int page) {
        mPresenter.requestTaggedVideos(mTagId, mSearchName, mRealName, page);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_tagged_videos;
    }

    @Override
    protected boolean shouldInsertFragment() {
        // With no fragment inserted, the layout's own list is the screen's content, and
        // onCreatePane's null is what goes with that.
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void showTaggedVideos(List<Video> videos, int page) {
        // Example: page 0 with 10 videos replaces the list; page 1 with 10 more appends them,
        // giving 20 rows.
        if (page == 0) {
            mAdapter.setNewData(videos);
        } else {
            mAdapter.addData(videos);
        }
    }

    @Override
    public void showError(@Nullable Error error) {
        // Retrying starts again from the first page.
        mNoticeWidget.displayError(error, () -> requestData(0));
    }

    @Override
    public boolean isInactive() {
        // Once the activity is finishing, the presenter drops results and errors for it.
        return isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * One row per video: poster and title.
     */
    static class TaggedVideosAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

        TaggedVideosAdapter() {
            super(R.layout.list_item_tagged_video);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            // mContext is the adapter's own context.
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.getEpisodePicture());
            helper.setText(R.id.tv_title, item.getTitle());
        }
    }
}
