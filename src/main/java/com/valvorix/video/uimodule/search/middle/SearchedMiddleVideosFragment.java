/*
 * Shows a tagged keyword search list and gets its presenter from a Dagger component, passing
 * itself as the view. requestData sends mTag as the endpoint together with the keyword, the mFrom
 * offset and the locale's region. Pages are appended to mAdapter in the order received, without
 * any position merge. Each load-more outcome finishes the refresh layout. Destroying the view
 * clears the presenter's subscriptions.
 */
package com.valvorix.video.uimodule.search.middle;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valvorix.video.di.component.DaggerSearchedMiddleVideosViewComponent;
import com.valvorix.video.di.module.SearchedMiddleVideosViewPresenterModule;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.VideoSharer;
import com.valvorix.video.uimodule.search.BaseSearchedFragment;
import com.valvorix.video.util.LocaleHelper;

import java.util.List;

public class SearchedMiddleVideosFragment extends BaseSearchedFragment implements
        SearchedMiddleVideosContract.View {

    private SearchedMiddleVideosPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = DaggerSearchedMiddleVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .searchedMiddleVideosViewPresenterModule(new SearchedMiddleVideosViewPresenterModule
                        (this))
                .build()
                .getSearchedMiddleVideosPresenter();
    }

    @Override
    public void openVideoDetails(String videoId) {
    }

    @Override
    protected void requestData() {
        // Because mTag is the endpoint, each tag reads its own result list.
        mPresenter.loadVideosByKeyword(mKeyWord, mTag, mFrom,
                LocaleHelper.getCurrentRegionId(mContext));
    }

    @Override
    public void showEmpty(boolean empty) {
        // When empty is true, the view shows the empty-search-results error, and when it is false,
        // it passes null in its place.
        mErrorView.displayError(empty ? new Error(Error.ERROR_EMPTY_SEARCH_RESULTS) : null, null);
    }

    @Override
    public void showVideos(List<VideoSharer> videos) {
        // The step of 20 must equal the presenter's private page size, or the next request would
        // skip or repeat items. For example, mFrom goes from 0 to 20 after the first page.
        mFrom += 20;
        mAdapter.addData(videos);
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
        // The presenter skips loading while this returns true, that is, while the fragment is not
        // added.
        return !isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the subscriptions so responses for a destroyed layout are dropped, and it
        // keeps the presenter usable for a new view.
        mPresenter.onUnsubscribe();
    }
}
