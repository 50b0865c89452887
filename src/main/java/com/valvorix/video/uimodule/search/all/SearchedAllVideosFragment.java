/*
 * Shows the "all" tab of a keyword search and wires itself to a SearchedAllVideosPresenter built
 * through a Dagger component with this fragment as the view. requestData asks the presenter for
 * one page at offset mFrom, and the presenter calls back the show methods here. Each delivered
 * page advances mFrom and is merged into mAdapter. Entries that carry a member are placed by that
 * member's position, and the others are appended. Every load-more outcome simply finishes the
 * refresh layout's load-more state. Destroying the view clears the presenter's pending
 * subscriptions.
 */
package com.valvorix.video.uimodule.search.all;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valvorix.video.di.component.DaggerSearchedAllVideosViewComponent;
import com.valvorix.video.di.module.SearchedAllVideosPresenterModule;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.search.BaseSearchedFragment;
import com.valvorix.video.uimodule.search.SearchResultFragment;
import com.valvorix.video.util.LocaleHelper;

import java.util.List;

public class SearchedAllVideosFragment extends BaseSearchedFragment implements SearchedAllVideosContract.View {

    private SearchedAllVideosPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before requestData runs, because every load goes through
        // mPresenter and the presenter reports back to this fragment.
        mPresenter = DaggerSearchedAllVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .searchedAllVideosPresenterModule(new SearchedAllVideosPresenterModule(this))
                .build()
                .getSearchedAllVideosPresenter();
    }

    @Override
    protected void requestData() {
        // The endpoint is fixed to "all", and the region id comes from the current locale, so the
        // same keyword can return different results in a different region.
        mPresenter.loadVideosByKeyword(mKeyWord, "all", mFrom, LocaleHelper.getCurrentRegionId(mContext));
    }

    @Override
    public void showVideoDetail(String id) {

    }

    @Override
    public void showSharerProfile(Member sharer) {
        ProfileActivity.show(getContext(), sharer.getUserId());
    }

    @Override
    public void showVideosAndSharers(List<VideoSharer> videoSharers) {
        // Advances the offset by one page, the presenter's page size. For example, mFrom goes from
        // 0 to 20 after a first page.
        mFrom += SearchedAllVideosPresenter.DEFAULT_VIDEO_LIST_SIZE;
        // Each page is merged into the adapter right after mFrom moves, so the next requestData
        // asks for the following page.
        shuffleDataAndNotify(videoSharers);
    }

    /**
     * This requires the fragment to be hosted by a SearchResultFragment, because the cast fails
     * for any other parent. The counts arrive as strings and are passed on unchanged.
     */
    @Override
    public void showSearchedVideosSummary(String totalCount, String shortCount, String longCount) {
        ((SearchResultFragment) getParentFragment()).showSearchedVideosSummary(totalCount, shortCount, longCount);
    }

    /**
     * The first page goes in as one block. Later pages are merged one entry at a time. An entry
     * with a member is inserted at that member's position if the position lies inside the current
     * data, and is appended otherwise. An entry with only a video is appended, and an entry with
     * neither is dropped. For example, with 25 items shown, position 3 inserts at index 3 and
     * shifts the rest down, while position 30 appends.
     */
    private void shuffleDataAndNotify(List<VideoSharer> videoSharers) {
        List<VideoSharer> data = mAdapter.getData();
        if (data.isEmpty()) {
            mAdapter.addData(videoSharers);
        } else {
            for (VideoSharer sharer : videoSharers) {
                if (sharer.getMember() != null) {
                    int position = sharer.getMember().getPosition();
                    if (position < data.size()) {
                        mAdapter.addData(position, sharer);
                    } else {
                        mAdapter.addData(sharer);
                    }
                } else if (sharer.getVideo() != null) {
                    mAdapter.addData(sharer);
                }
            }
        }
    }

    @Override
    public void showEmpty(boolean empty) {
        // When empty is true, the view shows the empty-search-results error, and when it is false,
        // it passes null in its place.
        mErrorView.displayError(empty ? new Error(Error.ERROR_EMPTY_SEARCH_RESULTS) : null, null);
    }

    @Override
    public void showLoadMoreDone() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLoadMoreFailed() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLoadMoreEnd() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showError(Error error) {

    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before loading, so no request starts while the fragment is
        // detached from its activity.
        return !isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears rather than ends the presenter's subscriptions, so pending responses no
        // longer reach the destroyed views and a recreated view can load again.
        mPresenter.onUnsubscribe();
    }
}
