/*
 * Reads a video code from the fragment's arguments, asks the presenter for the clips under that
 * code, and shows them under a header built from the first clip's title and summary. A load starts
 * on view creation, on each onNewIntent while the view exists, and on the notice widget's retry.
 * The presenter answers through setProgressIndicator, showClipsInfo and showError. The presenter
 * is built once in onCreate, and its subscriptions are cleared in onDestroyView, so a recreated
 * view starts a fresh load.
 */
package com.valvorix.video.uimodule.videoclipsinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerVideoClipsInfoComponent;
import com.valvorix.video.di.module.VideoClipsInfoPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

/**
 * Shows the clips of the video code in the arguments; a tapped clip opens its details page.
 */
public class VideoClipsInfoFragment extends BaseFragment implements VideoClipsInfoContract.View {
    /**
     * Built in onCreate, which runs before onCreateView, so the load started there always finds
     * it.
     */
    private VideoClipsInfoContract.Presenter mPresenter;
    private TextView mTitleView;
    private TextView mInfoView;
    private View mProgressBar;
    private NoticeWidget mNoticeWidget;
    private ClipsAdapter mAdapter;

    public static VideoClipsInfoFragment getInstance() {
        return new VideoClipsInfoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerVideoClipsInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .videoClipsInfoPresenterModule(new VideoClipsInfoPresenterModule(this))
                .build().getVideoClipsInfoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_clips_info, container, false);
        mTitleView = root.findViewById(R.id.tv_title);
        mInfoView = root.findViewById(R.id.tv_info);
        mProgressBar = root.findViewById(R.id.progress_circular);
        mNoticeWidget = root.findViewById(R.id.notice_view);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ClipsAdapter();
        // The position comes from the adapter, so getItem returns the tapped clip and its code
        // opens that clip's details.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                VideoDetailsActivity.showDetailsUI(mContext, mAdapter.getItem(position).getCode()));
        recyclerView.setAdapter(mAdapter);
        // Runs only after the views and adapter exist, because the presenter calls showError and
        // setProgressIndicator synchronously before its request starts.
        loadClipsInfo();
        return root;
    }

    /**
     * Called by the activity after it has put the new intent's extras into the arguments.
     */
    public void onNewIntent() {
        // Before onCreateView the views are still null; in that case the first load happens in
        // onCreateView with the updated arguments.
        if (getView() != null) {
            loadClipsInfo();
        }
    }

    private void loadClipsInfo() {
        Bundle arguments = getArguments();
        // With no arguments the presenter is asked for a null code.
        mPresenter.loadClipsInfo(arguments == null ? null
                : arguments.getString(VideoClipsInfolActivity.EXTRA_CODE));
    }

    @Override
    public void showClipsInfo(List<Video> clips) {
        // The presenter passes only a non-empty list, so a first clip is always there.
        Video video = clips.get(0);
        mTitleView.setText(video.getTitle());
        mInfoView.setText(video.getSummary());
        mAdapter.setNewData(clips);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(@Nullable Error error) {
        // A null error clears the notice; retry reloads with whatever the arguments hold at that
        // moment.
        mNoticeWidget.displayError(error, this::loadClipsInfo);
    }

    @Override
    public boolean isInactive() {
        // Lets the presenter skip work once the fragment is detached from its activity.
        return !isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears any request still in flight so that no result reaches views that are gone.
        mPresenter.onUnsubscribe();
    }

    private static class ClipsAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
        ClipsAdapter() {
            super(R.layout.list_item_video_vertical_simple_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            helper.setText(R.id.title, item.getTitle());
            // The author slot shows the episode number.
            helper.setText(R.id.author, item.getEpisodeNumber());
            ImageView poster = helper.getView(R.id.poster);
            ImageLoader.loadImage(helper.convertView.getContext(), poster, item.getEpisodePicture());
        }
    }
}
