/*
 * Shows a list of recommended videos in a RecyclerView that runs horizontally or vertically, and
 * passes taps on an item to a listener set by the host. The host configures it through the
 * chaining setters, onCreateView applies that configuration through takeEffect, and
 * startLoadVideos then asks the presenter created in onAttach for videos. The presenter calls back
 * into the View methods here, where the progress, error and load-more callbacks are ignored.
 * mCurrentCode blocks repeat loads for one code until onDestroyView resets it.
 */
package com.valvorix.video.uimodule.recommendedvideos;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerRecommendedVideosViewComponent;
import com.valvorix.video.di.module.RecommendVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videodetails.VideoDetailFragment2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

public class RecommendedVideosFragment extends BaseFragment implements RecommendedVideosContract.View {
    @BindView(R.id.recommended_videos_recycler_view)
    RecyclerView mRecyclerView;

    private OnRecVideoClickedListener mOnRecVideoClickedListener;
    private RecommendedVideosContract.RecommendedVideosPresenter mRecommendedVideosPresenter;
    private VideosAdapter mAdapter;
    /**
     * Code of the last load asked for; null before the first request and again after
     * onDestroyView.
     */
    private String mCurrentCode;
    private RecyclerView.ItemDecoration mDecoration;
    /**
     * Anything other than HORIZONTAL takes the vertical branch in takeEffect, with its row spacing
     * and bottom padding.
     */
    private int mOrientation = LinearLayoutManager.HORIZONTAL;
    private boolean mShowAuthor;

    /**
     * Required: empty constructor
     */
    public RecommendedVideosFragment() {
    }

    public static RecommendedVideosFragment newInstance() {
        return new RecommendedVideosFragment();
    }

    /**
     * The chaining setters only store values; set before the view is created they apply through
     * onCreateView, set afterwards they need an explicit takeEffect call.
     */
    public RecommendedVideosFragment orientation(int orientation) {
        this.mOrientation = orientation;
        return this;
    }

    public RecommendedVideosFragment onRecVideoClickedListener(OnRecVideoClickedListener onRecVideoClickedListener) {
        this.mOnRecVideoClickedListener = onRecVideoClickedListener;
        return this;
    }

    public RecommendedVideosFragment showAuthor(boolean showAuthor) {
        this.mShowAuthor = showAuthor;
        return this;
    }

    /**
     * Rebuilds layout manager, spacing and adapter from the stored settings, and does nothing
     * until the view is bound. The old decoration is removed first so repeated calls don't stack
     * spacing, and each call installs a fresh, empty adapter, so items already shown disappear
     * until the next load.
     */
    public void takeEffect() {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, mOrientation, false));
            if (mDecoration != null) {
                mRecyclerView.removeItemDecoration(mDecoration);
            }
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Transparent dividers only add a spacing_normal gap, between columns for a
                // horizontal list and between rows otherwise.
                mDecoration = new VerticalDividerItemDecoration.Builder(mContext)
                        .sizeResId(R.dimen.spacing_normal)
                        .color(Color.TRANSPARENT)
                        .build();
            } else {
                mDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                        .sizeResId(R.dimen.spacing_normal)
                        .color(Color.TRANSPARENT)
                        .build();
                // Leaves spacing_xlarge of space after the last row, while items still draw into
                // that padded strip as they scroll.
                int spacingLarge = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
                mRecyclerView.setPadding(0, 0, 0, spacingLarge);
                mRecyclerView.setClipToPadding(false);
            }
            mRecyclerView.addItemDecoration(mDecoration);
            mAdapter = new VideosAdapter(mOrientation == LinearLayoutManager.HORIZONTAL
                    ? R.layout.list_item_video_horizontal_simple_1 : R.layout.list_item_video_vertical_simple_1);
            mAdapter.setShowAuthor(mShowAuthor);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mOnRecVideoClickedListener != null) {
                    // The listener field is read at tap time, so one set after the view is built
                    // still receives clicks.
                    mOnRecVideoClickedListener.onRecVideoClicked((Video) adapter.getItem(position));
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // do nothing
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before starting a request, so loads asked for while the
        // fragment is detached are dropped.
        return !isAdded();
    }

    @Override
    public void showError(@Nullable Error error) {
        // do nothing
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The component hands this fragment to the presenter as its view; startLoadVideos and
        // onDestroyView use the presenter set here, so they must run after attach.
        mRecommendedVideosPresenter = DaggerRecommendedVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .recommendVideosPresenterModule(new RecommendVideosPresenterModule(this))
                .build().getVideosPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate Views - reference to activity views
        View root = inflater.inflate(R.layout.fragment_recommended_videos, container, false);
        ButterKnife.bind(this, root);
        takeEffect();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mOnRecVideoClickedListener != null) {
                mOnRecVideoClickedListener.onRecVideoClicked((Video) adapter.getItem(position));
            }
        });
        return root;
    }

    /**
     * Requests for the same code as the previous call are ignored until the view is destroyed. The code is recorded before any
     * result arrives, so a repeat call is skipped even if that earlier load failed.
     */
    public void startLoadVideos(String code, String ownerId, String keywords) {
        // TextUtils.equals treats two nulls as equal, so a null code is ignored while no code is
        // recorded.
        if (TextUtils.equals(code, mCurrentCode)) {
            return;
        }
        mCurrentCode = code;
        mRecommendedVideosPresenter.requestRecommendedPlayableVideos(code, ownerId, keywords, 1);
    }

    @Override
    public void showRecommendedPlayableVideos(List<Video> videos, boolean append) {
        // Replaces the shown items rather than appending to them, whatever the append flag
        // says.
        mAdapter.getData().clear();
        // Clearing the backing list sends no change event, so the adapter is told explicitly
        // before addData reports the new items.
        mAdapter.notifyDataSetChanged();
        mAdapter.addData(videos);
    }

    @Override
    public void showLoadMoreError() {
        // do nothing
    }

    @Override
    public void onRecVideosLoaded(List<Video> relatedVideos) {
        // notify the hosting activity if it listens for the details
        final FragmentActivity parent = getActivity();
        // Receives the full list before the presenter trims it to a first page, and forwards it
        // only if the host activity implements the details listener.
        if (parent instanceof VideoDetailFragment2.OnDetailsCommunicateListener) {
            ((VideoDetailFragment2.OnDetailsCommunicateListener) parent).onRecVideosFetched(relatedVideos);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request in flight so no result reaches the destroyed view; clearing
        // mCurrentCode lets the same code load again when the view is recreated.
        mRecommendedVideosPresenter.onUnsubscribe();
        mCurrentCode = null;
    }

    public Video getVideo(int videoPosition) {
        // Returns null for a negative or out-of-range position, or before takeEffect has created
        // an adapter; with 6 items, positions 0 to 5 return videos and 6 returns null.
        if (mAdapter != null && videoPosition >= 0 && videoPosition < mAdapter.getItemCount()) {
            return mAdapter.getItem(videoPosition);
        }
        return null;
    }

    private static class VideosAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
        private boolean mShowAuthor;

        public VideosAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            helper.setText(R.id.title, item.getTitle());
            // load image
            ImageView imageView = helper.getView(R.id.poster);
            ImageLoader.loadImage(helper.convertView.getContext(), imageView, item.getEpisodePicture());
            // load author
            TextView authorView = helper.getView(R.id.author);
            // Only row layouts with an author view show the author; in others getView finds
            // nothing and this step is skipped.
            if (authorView != null) {
                helper.setVisible(R.id.author, mShowAuthor);
                authorView.setText(item.getAuthorName());
            }
        }

        private void setShowAuthor(boolean showAuthor) {
            this.mShowAuthor = showAuthor;
        }
    }

    public interface OnRecVideoClickedListener {
        void onRecVideoClicked(Video video);
    }
}
