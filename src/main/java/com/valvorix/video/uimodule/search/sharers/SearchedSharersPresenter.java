/*
 * Loads sharers matching a keyword one page at a time and drives the view from the result. Each
 * request replaces the previous one in the composite subscription. The repository call runs on the
 * io scheduler and results are delivered on the Android main thread. Page 1 controls the progress
 * bar, the total count and the empty state, while later pages only report load-more done, end or
 * failure.
 */
package com.valvorix.video.uimodule.search.sharers;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchedSharersPresenter implements SearchedSharersContract.Presenter {

    private SearchedSharersContract.View mView;

    private VideosRepository mRepository;

    private CompositeSubscription mCompositeSubscription;

    @Inject
    public SearchedSharersPresenter(SearchedSharersContract.View view,
                                    VideosRepository repository) {
        mView = view;
        mRepository = repository;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void loadSharersByKeyword(String keyword, int page, String orderBy) {
        // Skips the request entirely once the view reports it is inactive.
        if (mView.isInactive()) {
            return;
        }

        mView.showError(null);
        if (page == 1) {
            mView.setProgressIndicator(true);
        }

        // Clearing first cancels any request still in flight, so a slow earlier page cannot
        // deliver after a newer one.
        mCompositeSubscription.clear();
        // The page is sent to the repository as text, so 3 becomes "3".
        Subscription subscription = mRepository.fetchSharersByKeyword(keyword, "" + page, orderBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.setProgressIndicator(false);
                    if (page > 1) {
                        mView.loadMoreDone();
                    }
                    if (page == 1) {
                        // If the second data block is missing, the total is shown as "0".
                        mView.showSharerCounts(response.getSecondData() != null ?
                                response.getSecondData().total :
                                "0");
                    }
                    List<Member> members = response.getData();
                    // An empty page 1 means there are no matches, and an empty later page means
                    // the list has ended.
                    if (members == null || members.isEmpty()) {
                        if (page == 1) {
                            mView.showEmpty(true);
                        } else {
                            mView.showLoadMoreEnd();
                        }
                    } else {
                        List<VideoSharer> sharers = convertMembers(members);
                        mView.showSharers(sharers);
                        // The parent receives only this page's sharers, not the accumulated list.
                        mView.notifySharersChangedToOtherFragment(sharers);
                    }
                }, e -> {
                    // A failed later page only ends the load-more, while a failed first page goes
                    // to showError.
                    if (page > 1) {
                        mView.loadMoreFailed();
                    } else {
                        mView.showError(Error.adapt(e));
                    }
                    // After any failure the empty view is hidden and the progress bar is turned
                    // off.
                    mView.showEmpty(false);
                    mView.setProgressIndicator(false);
                }, () -> mView.setProgressIndicator(false));

        mCompositeSubscription.add(subscription);
    }

    private List<VideoSharer> convertMembers(List<Member> members) {
        List<VideoSharer> sharers = new ArrayList<>();
        for (Member member : members) {
            sharers.add(new VideoSharer(member));
        }
        return sharers;
    }

    @Override
    public void openSharerProfile(Member member) {
        mView.showSharerProfile(member);
    }

    @Override
    public void onUnsubscribe() {
        // Cancels the pending request so no callback reaches a destroyed view.
        mCompositeSubscription.clear();
    }
}
