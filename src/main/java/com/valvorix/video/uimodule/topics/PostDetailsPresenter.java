/*
 * Runs the post detail requests for a PostContract.View: loading the HTML body, sending a like,
 * and submitting a vote. Each call returns early while the view is inactive. Like and vote calls
 * first send the user to sign in when no one is signed in. Repository work runs on the io
 * scheduler and results arrive on the Android main thread. Detail loads and votes share
 * mSubscriptions, likes use mUserInfoSubscriptions, and onUnsubscribe cancels both.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Vote;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PostDetailsPresenter implements PostContract.Presenter {
    private final PostContract.View mView;

    private final PostRepo mRepo;
    private final UserRepository mUserRepository;
    /**
     * Holds the detail load and any votes; each new detail request clears it.
     */
    private final CompositeSubscription mSubscriptions;
    /**
     * Holds only like requests; it is cleared before each new one, so only the latest like
     * delivers a result.
     */
    private final CompositeSubscription mUserInfoSubscriptions;
    private final Context mContext;


    @Inject
    public PostDetailsPresenter(PostContract.View view, PostRepo repo, UserRepository userRepository) {
        mSubscriptions = new CompositeSubscription();
        mUserInfoSubscriptions = new CompositeSubscription();
        mView = view;
        mRepo = repo;
        mContext = mView.getContext();
        mUserRepository = userRepository;
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
        mUserInfoSubscriptions.clear();
    }

    @Override
    public void requestPostDetails(final String clink) {
        if (mView.isInactive()) {
            return;
        }
        mView.setProgressIndicator(true);

        // Clearing cancels every pending call in mSubscriptions, including an unfinished vote, so
        // only the newest load delivers.
        mSubscriptions.clear();
        Subscription subscription = mRepo.fetchPostDetails(clink)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(postSummary -> mView.showPostHtmlDetails(postSummary.getDescription()),
                        throwable -> {
                            // On error the progress indicator is stopped before the error is
                            // shown; on success it is stopped on completion.
                            mView.setProgressIndicator(false);
                            mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
                        },
                        () -> mView.setProgressIndicator(false));

        mSubscriptions.add(subscription);
    }

    @Override
    public void sendPostUpAndDown(String clink, String action, String upAmount) {
        if (mView.isInactive()) {
            return;
        }
        if (!UserRepository.isUserSignIn(mContext)) {
            mView.showLoginView();
            return;
        }
        mUserInfoSubscriptions.clear();
        Subscription subscription = mRepo.submitUpAndDownAction(clink, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultAction -> {
                            // The new count is built from the count the view passed in. For
                            // example, "12" with "like" becomes "13", and with any other action it
                            // becomes "11".
                            int amount = NumberUtil.parseStringToInt(upAmount);
                            if (TextUtils.equals(action, "like")) {
                                ++amount;
                            } else {
                                --amount;
                            }
                            // resultAction reaches the view as realUp, which decides whether the
                            // fragment caches the like.
                            mView.showUpResult(TextUtils.equals(action, "like"), resultAction,
                                    Integer.toString(amount));
                        },
                        throwable -> {
                        });

        mUserInfoSubscriptions.add(subscription);
    }

    @Override
    public void voteFor(String clink, Vote vote, String optionId) {
        if (mView.isInactive()) {
            return;
        }
        if (!UserRepository.isUserSignIn(mView.getContext())) {
            mView.showLoginView();
            return;
        }
        // The view is updated before submitting, without waiting for a response. The fragment's
        // showVotedResult records the chosen option on its matching vote through
        // setSelectedVoteId, and the request below sends getSelectedVoteId of the vote passed in
        // here.
        mView.showVotedResult(clink, optionId, vote.getVoteId());
        Subscription subscription = mRepo.submitVoteAction(clink, vote.getSelectedVoteId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                }, Throwable::printStackTrace);

        mSubscriptions.add(subscription);
    }
}
