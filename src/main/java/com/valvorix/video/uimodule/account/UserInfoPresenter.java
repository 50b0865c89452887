/*
 * Loads a user's profile and unread-message count from UserRepository and passes the results to an
 * UpdateView. The profile is loaded as an Observable that works on the io scheduler and delivers
 * on the main thread. Each profile subscription is kept in a CompositeSubscription so that
 * onUnsubscribe can cancel loads still in flight. The Context is read from the view during
 * construction, so the view must be able to supply one when it is injected.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserInfoPresenter implements UserContract.UpdatePresenter {

    private final UserContract.UpdateView mView;
    private final Context mContext;
    private final UserRepository mRepository;
    /**
     * clear() unsubscribes and drops the held subscriptions, but the composite stays usable for
     * later requests.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public UserInfoPresenter(UserContract.UpdateView view,
                            UserRepository repository) {
        mView = view;
        mRepository = repository;
        mContext = mView.getContext();
    }

    @Override
    public void requestUserInfo(String userId, String token, boolean forceUpdate) {
        // Skips the request entirely when the view is already gone.
        if (mView.isInactive())
            return;

        // subscribeOn applies to the source wherever it sits in the chain, so loading runs on io
        // while results arrive on the main thread.
        Subscription subscription = mRepository.loadUserInfo(userId, forceUpdate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(member -> {
                    if (member != null) {
                        // The view is checked again because it can become inactive while the load
                        // runs; null members are ignored silently.
                        if (!mView.isInactive()) {
                            mView.showUserInfo(member);
                        }
                    }
                }, e -> mView.showError(Error.adapt(e)));

        mSubscriptions.add(subscription);
    }

    @Override
    public void requestMessageNum(String userId) {
        mRepository.requetUnreadMessageNum(userId, new TransactionCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                mView.setMessageNum(integer);
            }

            @Override
            public void onFail(Error e) {

            }
        });
    }

    @Override
    public void subscribeUser(String creatorId, int flag) {
        // This subscription is not added to mSubscriptions, so onUnsubscribe does not cancel it;
        // the result is ignored and errors are only printed.
        mRepository.subscribeUser(creatorId, flag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(isSubscribe -> {
                }, Throwable::printStackTrace);
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }

}
