/*
 * Dialog pane showing a video's title and summary: the video arrives in the arguments bundle,
 * while toolbar visibility and the summary line cap come from chained calls made before the view
 * is built. Each refresh reapplies toolbar state, texts and line cap to the bound views, and title
 * taps go to an optional listener.
 */
package com.valvorix.video.uimodule.videodetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.model.vo.Video;

/**
 * 简介
 */
public class VideoDesFragment extends BaseDialogFragment {
    @BindView(R.id.video_title)
    TextView mVideoTitleTV;
    @BindView(R.id.video_description)
    TextView mVideoDesTV;
    @BindView(R.id.video_des_toolbar)
    TextView mToolbarView;

    /**
     * Read from arguments in onCreate; updateInfo replaces it without touching the arguments, so a
     * recreated fragment shows the originally passed video.
     */
    private Video mVideo;
    private static final String EXTRA_VIDEO = "video.des.fragment_extra_video";
    private boolean mToolbarVisible = false;
    /**
     * Zero, the default, means no cap is applied and the layout's own maxLines stays.
     */
    private int mSummaryMaxLines;
    private View.OnClickListener mOnDesTitleClickListener;

    public static VideoDesFragment newInstance(Video video) {
        VideoDesFragment fragment = new VideoDesFragment();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_VIDEO, video);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only the video is put in the arguments, so this value and the toolbar flag live in fields
     * and must be set before onCreateView reads them.
     */
    public VideoDesFragment summaryMaxLines(int n) {
        mSummaryMaxLines = n;
        return this;
    }

    public VideoDesFragment toolbarVisible(boolean visible) {
        mToolbarVisible = visible;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mVideo = args.getParcelable(EXTRA_VIDEO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_des, container, false);
        ButterKnife.bind(this, view);
        view.setBackgroundColor(CompatUtil.getColor(mContext, R.color.white_primary));

        updateVideoDescriptions();

        return view;
    }

    /**
     * Touches the bound views, so it works only after onCreateView; a null video leaves the texts
     * as they were.
     */
    private void updateVideoDescriptions() {
        mToolbarView.setVisibility(mToolbarVisible ? View.VISIBLE : View.GONE);

        if (mToolbarVisible) {
            // When the toolbar shows, the title's compound drawables are cleared.
            mVideoTitleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (mVideo != null) {
            mVideoTitleTV.setText(mVideo.getTitle());
            mVideoDesTV.setText(mVideo.getSummary());
        }

        if (mSummaryMaxLines != 0) {
            mVideoDesTV.setMaxLines(mSummaryMaxLines);
        }
    }

    public void updateInfo(Video video) {
        mVideo = video;
        updateVideoDescriptions();
    }

    @OnClick(R.id.video_des_toolbar)
    public void onVideoDesToolbarClicked() {
        // Pops the top back-stack entry and then dismisses the dialog, so the toolbar closes the
        // pane.
        getFragmentManager().popBackStack();
        dismiss();
    }

    public Video getVideo() {
        return mVideo;
    }

    @OnClick(R.id.video_title)
    public void onVideoDesTitleClicked(View view) {
        if (mOnDesTitleClickListener != null) {
            mOnDesTitleClickListener.onClick(view);
        }
    }

    public void setOnDesTitleClickListener(View.OnClickListener onClickListener) {
        mOnDesTitleClickListener = onClickListener;
    }
}
