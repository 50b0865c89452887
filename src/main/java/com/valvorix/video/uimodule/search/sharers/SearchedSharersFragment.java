/*
 * Shows sharers that match a search keyword inside a SearchResultFragment, and forwards each page
 * and the total count to that parent. Its presenter comes from a Dagger component built in
 * onCreate. The first page is requested once the activity is created, and requestData asks for
 * mPage with the current region id. Destroying the view cancels any pending request.
 */
package com.valvorix.video.uimodule.search.sharers;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.valvorix.video.di.component.DaggerSearchedSharerViewComponent;
import com.valvorix.video.di.module.SearchedSharerPresenterModule;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.search.BaseSearchedFragment;
import com.valvorix.video.uimodule.search.SearchResultFragment;
import com.valvorix.video.uimodule.taglist.vo.OnItemClickListener;
import com.valvorix.video.util.LocaleHelper;

import java.util.List;

import timber.log.Timber;

public class SearchedSharersFragment extends BaseSearchedFragment
                implements SearchedSharersContract.View {

    private SearchedSharersPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module wraps this fragment as the contract view, so the presenter calls back into
        // these methods. It must be built before any requestData call.
        mPresenter = DaggerSearchedSharerViewComponent.builder()
                        .applicationComponent(getAppComponent())
                        .searchedSharerPresenterModule(new SearchedSharerPresenterModule(this))
                        .build()
                        .getSearchedSharersPresenter();
    }

    @Override
    protected OnItemClickListener<VideoSharer> getOnItemClickListener() {
        return new OnItemClickListener<VideoSharer>() {
            @Override
            public void onItemClick(VideoSharer sharer, int actionType, int position) {
                // Items without a member are ignored, since the profile needs its user id.
                if (sharer.getMember() != null) {
                    mPresenter.openSharerProfile(sharer.getMember());
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData();
    }

    @Override
    public void showEmpty(boolean active) {
        mErrorView.displayError(active ? new Error(Error.ERROR_EMPTY_SEARCH_RESULTS) : null, null);
    }

    @Override
    public void showSharers(List<VideoSharer> sharers) {
        // mPage advances only when a page has rows, so the next requestData asks for the page
        // after the one just loaded. An empty or failed page leaves mPage unchanged, so a retry
        // repeats that page.
        this.mPage++;
        mAdapter.addData(sharers);

    }

    /**
     * Requires the parent fragment to be a SearchResultFragment, or the cast fails.
     */
    @Override
    public void notifySharersChangedToOtherFragment(List<VideoSharer> sharers) {
        ((SearchResultFragment) getParentFragment()).updateTheFragmentSharers(sharers);
    }

    @Override
    public void showSharerCounts(String counts) {
        Timber.d("showSharerCounts %s", counts);
        ((SearchResultFragment) getParentFragment()).showSharerCounts(counts);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onUnsubscribe();
    }

    @Override
    public void showSharerProfile(Member member) {
        ProfileActivity.show(getContext(), member.getUserId());
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        mProgressBar.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void loadMoreDone() {
        // Done, failed and end all just stop the load-more animation; list content arrives only
        // through showSharers.
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadMoreFailed() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void showLoadMoreEnd() {
        mTwinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this and skips loading once the fragment is no longer added.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {

    }

    @Override
    protected void requestData() {
        mPresenter.loadSharersByKeyword(mKeyWord, mPage, LocaleHelper.getCurrentRegionId(mContext));
    }
}
