/*
 * Shows a card that summarizes active downloads: count, poster and title of the first video, bytes
 * done, percentage and speed. The presenter is built through Dagger in onCreate with this fragment
 * as its view. On resume the presenter attaches to the download service and requests a summary,
 * and on pause it detaches. The root stays hidden until a non-empty state arrives. When nested in
 * DownloadsViewerFragment, the fragment gives the parent a listener that opens a delete
 * confirmation. Taps on the content open DownloadingViewerActivity, while the swipe delete button
 * deletes directly.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerFoldingDownloadsViewComponent;
import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.util.StringUtils;

import timber.log.Timber;

/**
 * Shows downloading information.
 */
public class DownloadingOverviewFragment extends BaseFragment
        implements DownloadingOverviewContract.View {
    /**
     * Stored in onAttach and used for image loading and for size and speed formatting.
     */
    private Context mContext;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.sample_content)
    ViewGroup mSampleContent;

    @BindView(R.id.iv_poster)
    ImageView mIvPoster;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.text)
    TextView mSize;

    @BindView(R.id.text2)
    TextView mSpeed;

    @BindView(R.id.count)
    TextView mCount;

    @BindView(R.id.swipe_reveal_layout)
    SwipeRevealLayout mSRLayout;

    /**
     * Created in onCreate; the presenter reads getContext from this fragment while it is being
     * constructed.
     */
    private DownloadingOverviewContract.Presenter mPresenter;
    /**
     * Holds the last state pushed by the presenter and is null until the first summary; the
     * presenter ignores a null delete request.
     */
    private DownloadStats mStats;

    /**
     * Root of the card, hidden from inflation until updateDownloadState or
     * setEmptyViewVisible(false) shows it.
     */
    private View mView;

    public DownloadingOverviewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = DaggerFoldingDownloadsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .foldingDownloadsPresenterModule(
                        new FoldingDownloadsPresenterModule(this))
                .build()
                .getFoldingDownloadsPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;

        // Only a DownloadsViewerFragment parent receives the delete-all listener; under any other
        // host the confirmation dialog is never opened.
        Fragment parent = getParentFragment();
        if (parent instanceof DownloadsViewerFragment) {
            ((DownloadsViewerFragment) parent).setOnDownloadingDeleteListener(mDeleteAllListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_downloading_in_folder, container, false);
        mView.setVisibility(View.GONE);
        ButterKnife.bind(this, mView);
        // Dragging is locked, so swiping cannot reveal the delete button.
        mSRLayout.setLockDrag(true);
        // The range 0 to 100 matches the percentage computed in updateDownloadProgress.
        mProgressBar.setMax(100);
        return mView;
    }

    /**
     * Both content areas open the downloading screen, and only swipe_delete deletes, without a
     * confirmation dialog.
     */
    @OnClick({R.id.sample_content, R.id.content, R.id.swipe_delete})
    public void onDeleteDownloading(View view) {
        switch (view.getId()) {
            case R.id.sample_content:
            case R.id.content:
                startActivity(new Intent(getContext(), DownloadingViewerActivity.class));
                break;
            case R.id.swipe_delete:
                mPresenter.onDeleteDownloading(mStats);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is attached before the summary is requested. requestSummary passes its
        // isInactive check because isResumed is already true after super.onResume.
        mPresenter.onViewResume();
        mPresenter.requestSummary();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaches the service receiver and clears the summary subscription, so no updates reach a
        // paused fragment.
        mPresenter.onViewPause();
    }

    @Override
    public void updateDownloadState(DownloadStats downloads) {
        // Kept so that the swipe delete and the dialog delete the downloads currently shown.
        mStats = downloads;

        Timber.d("summary " + downloads.toString());

        if (mView.getVisibility() == View.GONE) {
            mView.setVisibility(View.VISIBLE);
        }

        mCount.setText(Integer.toString(downloads.getCount()));

        // isVertical returns true here, so the swipe layout is shown; an override returning false
        // shows the sample content instead.
        if (isVertical()) {
            mSRLayout.setVisibility(View.VISIBLE);
            mSampleContent.setVisibility(View.GONE);
        } else {
            mSRLayout.setVisibility(View.GONE);
            mSampleContent.setVisibility(View.VISIBLE);
        }

        // Poster and title come from the first video; the presenter calls this only for a non-zero
        // count.
        ImageLoader.loadImage(mContext, mIvPoster, downloads.getVideos().get(0).getParentPicture());
        mTvTitle.setText(downloads.getVideos().get(0).getParentTitle());

        // status 2: downloading
        if (downloads.getStatus() == Download.DOWNLOAD_STATUS_DOWNLOADING && downloads.getSpeed() != 0) {
            mSpeed.setText(StringUtils.formatSpeed(mContext, downloads.getSpeed()));
        } else {
            mSpeed.setText("");
        }
    }

    @Override
    public boolean isInactive() {
        // The view is inactive when it is detached or not resumed, which covers both paused and
        // stopped states.
        return !isAdded() || !isResumed();
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        if (mView != null) {
            // The flag is inverted: visible=true means the empty state, which hides the whole
            // card.
            mView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateDownloadProgress(long current, long total) {
        String strCurrent = StringUtils.byte2Superior(mContext, current);
        String strTotal = StringUtils.byte2Superior(mContext, total);
        mSize.setText(strCurrent + "/" + strTotal);

        // Zero total is handled first to avoid dividing by zero; for example, current 512 and
        // total 2048 give 512*100/2048 = 25.
        if (total == 0) {
            mProgressBar.setProgress(0);
        } else {
            mProgressBar.setProgress((int) (current * 100 / total));
        }
    }

    @Override
    public void notifyDownloadsViewer() {
        // Only when hosted by DownloadViewerActivity is its pane cast to DownloadsViewerFragment
        // and asked to refresh.
        if (getActivity() instanceof DownloadViewerActivity) {
            DownloadsViewerFragment fragment =
                    (DownloadsViewerFragment) ((DownloadViewerActivity) getActivity()).getFragment();
            fragment.updateDownloadView();
        }
    }

    /**
     * Confirming deletes whatever mStats held when the button was pressed; cancel does nothing.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.message_sure_to_delete)
                .setNegativeButton(getString(R.string.action_cancel), null)
                .setPositiveButton(getString(R.string.action_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.onDeleteDownloading(mStats);
                            }
                        })
                .show();
    }

    /**
     * Hook for subclasses that decides between the swipe layout and the sample content.
     */
    protected boolean isVertical() {
        return true;
    }


    /**
     * Created as a field so that it already exists when onAttach passes it to the parent.
     */
    private final DownloadsViewerFragment.OnDownloadingDeleteListener mDeleteAllListener =
            this::showDeleteDialog;
}
