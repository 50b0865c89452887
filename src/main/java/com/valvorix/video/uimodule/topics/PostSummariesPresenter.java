/*
 * Presenter for a paged list of post summaries that loads pages, opens posts and author pages, and
 * submits votes and likes. Network calls run on the io scheduler and deliver on the main thread,
 * and each subscription goes into one CompositeSubscription that onUnsubscribe clears.
 * requestPostSummaries, voteFor and makePostUpAndDown first return if the view is inactive, and
 * the last two also send a signed-out user to the login view. Votes and likes update the view
 * before their request is sent, and the request results are not used afterward.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;

import androidx.annotation.IntRange;

import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostSummariesRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PostSummariesPresenter implements PostsContract.Presenter {

    private final PostsContract.View mView;
    private final PostSummariesRepository mRepository;
    private final PostRepo mPostRepo;
    /**
     * Collects the subscription of each request so that onUnsubscribe can cancel all work in
     * flight at once.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Context mContext;

    @Inject
    public PostSummariesPresenter(PostsContract.View view, PostSummariesRepository repository,
                                  PostRepo repo) {
        mView = view;
        mContext = view.getContext();
        mRepository = repository;
        mPostRepo = repo;
    }

    @Override
    public void onUnsubscribe() {
        // Unlike unsubscribe, clear cancels the current subscriptions but leaves the composite
        // usable, so later requests can still be added.
        mSubscriptions.clear();
    }

    @Override
    public void requestPostSummaries(@IntRange(from = 1, to = Integer.MAX_VALUE) int pageNum,
                                     String channelId, String tag, String sort) {
        if (mView.isInactive()) {
            return;
        }
        // Only the first page shows the full progress indicator, and later pages rely on the
        // list's load-more state.
        if (!isNextPage(pageNum)) {
            mView.setProgressIndicator(true);
        }
        // Clears any earlier error before the new request starts.
        mView.showError(null);
        // subscribeOn moves the fetch onto the io scheduler wherever it sits in the chain, and
        // observeOn delivers the results on the main thread.
        Subscription subscription = mRepository.fetchPostSummaries(
                pageNum, tag, channelId, sort)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        list -> {
                            mView.setProgressIndicator(false);
                            // Example: page 3 returning an empty list calls showLoadMoreEnd and
                            // then showTopics with the empty list and newData false, while an
                            // empty page 1 shows the empty-content error and still passes the
                            // empty list with newData true.
                            if (isNextPage(pageNum)) {
                                if (list.isEmpty()) {
                                    mView.showLoadMoreEnd();
                                } else {
                                    mView.showLoadMoreComplete();
                                }
                            } else {
                                if (list.isEmpty()) {
                                    mView.showError(new Error(Error.ERROR_EMPTY_CONTENT));
                                }
                            }
                            mView.showTopics(list, pageNum == 1);
                        }, throwable -> {
                            mView.setProgressIndicator(false);
                            // A failed later page only marks load-more as failed and keeps the
                            // loaded items, while a failed first page shows the adapted error.
                            if (isNextPage(pageNum)) {
                                mView.showLoadMoreFail();
                            } else {
                                mView.showError(Error.adapt(throwable));
                            }
                        }, () -> {
                            mView.setProgressIndicator(false);
                        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void openSummary(PostSummary postSummary, boolean showComments) {
        if (postSummary == null) {
            return;
        }
        mView.showSummaryDetails(postSummary, showComments);
    }

    @Override
    public void voteFor(String postId, Vote vote, String optionId) {
        if (mView.isInactive()) {
            return;
        }
        if (!UserRepository.isUserSignIn(mView.getContext())) {
            mView.showLoginView();
            return;
        }
        Timber.d("vote for %s, vote %s, voteId %s", postId, vote, optionId);
        // The view shows the chosen option before the request is sent, and a failure is only
        // printed, so the view is not rolled back.
        mView.showVotedResult(postId, optionId, vote.getVoteId());
        Subscription subscription = mPostRepo.submitVoteAction(postId, optionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void makePostUpAndDown(String postId, boolean isUp, String upCount) {
        if (mView.isInactive()) {
            return;
        }
        if (!UserRepository.isUserSignIn(mContext)) {
            mView.showLoginView();
            return;
        }
        // An already-liked post returns without a request, so this path only adds likes and never
        // removes one.
        if (isUp) {
            return;
        }
        // Example: an upCount of 12 shows 13 at once, before the server replies, and both the
        // success and error results of the request are ignored.
        int count = NumberUtil.parseStringToInt(upCount) + 1;
        mView.showUpResult("like", true, postId, Integer.toString(count));

        Subscription subscription = mPostRepo.submitUpAndDownAction(postId, "like")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(val -> {

                }, err -> {

                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void openAuthorPage(Member author) {
        if (author != null) {
            mView.showAuthorProfilePage(author);
        }
    }

    /**
     * Page 1 is the first page, and any higher page number counts as loading more.
     */
    private boolean isNextPage(@IntRange(from = 1, to = Integer.MAX_VALUE) int pageNum) {
        return pageNum > 1;
    }
}
