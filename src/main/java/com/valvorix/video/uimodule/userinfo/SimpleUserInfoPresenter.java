/*
 * Loads a member for the view and sends follow or unfollow requests. Each repository call runs on
 * the IO scheduler and its result is delivered on the main thread. All requests share one
 * CompositeSubscription, which onUnsubscribe clears, and a newer user info request replaces the
 * older one. Follow changes are shown before their result and reversed if the request fails.
 */
package com.valvorix.video.uimodule.userinfo;

import android.text.TextUtils;

import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SimpleUserInfoPresenter implements SimpleUserInfoContract.Presenter {

    private final SimpleUserInfoContract.View mView;
    private final CompositeSubscription mSubscriptions;

    private final UserRepository mRepo;

    /**
     * Tracks the latest user info request so the next request can remove it.
     */
    private Subscription mUserInfoSubscription;

    // ignore repeated requests for the same user.
    private String mPreUserId;

    @Inject
    public SimpleUserInfoPresenter(SimpleUserInfoContract.View view, UserRepository repo) {
        mSubscriptions = new CompositeSubscription();
        mView = view;
        mRepo = repo;
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void requestUserInfo(String userId) {
        // Example: after user A has loaded, requestUserInfo(A) returns at once. mPreUserId is set
        // only on success or not-found, so a pending or failed request for A does not block a new
        // attempt.
        if(mView.isInactive() || TextUtils.equals(userId, mPreUserId)) {
            return;
        }
        // This cancels only a pending user info request; subscribe requests keep running.
        if (mUserInfoSubscription != null) {
            mSubscriptions.remove(mUserInfoSubscription);
        }
        Subscription s = mRepo.loadUserInfo(userId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    mPreUserId = userId;
                    if(user != null) {
                        mView.showUserInfo(user);
                    } else {
                        // A null user is reported as not found rather than as a failed request.
                        mView.showError(new Error(Error.ERROR_USER_NOT_EXIST));
                    }
                }, throwable -> {
                    mPreUserId = null;
                    mView.showError(Error.adapt(throwable));
                });

        mUserInfoSubscription = s;
        mSubscriptions.add(s);
    }

    @Override
    public void subscribeUser(String userId, @SubscribeAction int action) {
        if (mView.isInactive()) {
            return;
        }

        // When signed out, no request is sent and the button keeps its state.
        if (!UserRepository.isUserSignIn(mView.getContext())) {
            // show login page
            mView.showLoginView();
            return;
        }

        // The view and sibling fragments are updated before the request completes.
        final boolean isSubscribed = action == SubscribeAction.SUBSCRIBE;
        mView.showSubscribeSuccess(isSubscribed);
        mView.notifySubscribeResultToOthers(isSubscribed);

        Subscription subscription = mRepo.subscribeUser(userId, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(success -> {
                    // Repeats the state already shown; the view ignores it when nothing changes.
                    mView.showSubscribeSuccess(isSubscribed);
                }, t -> {
                    // On failure, both the button and the other screens are set back to the
                    // opposite state.
                    mView.showSubscribeSuccess(!isSubscribed);
                    mView.notifySubscribeResultToOthers(!isSubscribed);
                });

        // Clearing the shared subscription in onUnsubscribe also drops these callbacks, including
        // the rollback.
        mSubscriptions.add(subscription);
    }
}
