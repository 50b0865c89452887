/*
 * Switches the content region by logging the device in again with the chosen region's id and
 * language, and reports progress, success or failure to the view. The request runs on the IO
 * scheduler and delivers its result on the main thread. mSubscriptions holds at most one pending
 * request, which is cleared before each new one and by onUnsubscribe.
 */
package com.valvorix.video.uimodule.regions;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LoginParamsUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContentLocationPresenter implements ContentLocationContract.Presenter {

    private final ContentLocationContract.View mView;

    private final UserRepository mUserRepo;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public ContentLocationPresenter(ContentLocationContract.View view, UserRepository userRepo) {
        mView = view;
        mUserRepo = userRepo;
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void submitUserSelectedLocation(Region region) {
        // Does nothing once the view is no longer added.
        if (mView.isInactive()) return;

        Context context = mView.getContext();
        String code = LocaleHelper.getCurrentRegionId(context);
        // Picking the region that is already saved skips the network call and only closes the
        // dialog.
        if (TextUtils.equals(code, region.getRegionId())) {
            if (mView instanceof AllRegionsFragment) {
                ((AllRegionsFragment) mView).dismissWithAnimation();
            }
            return;
        }
        mView.setProgressIndicator(true);
        LoginParamsUtil paramsUtil = new LoginParamsUtil(context);
        // Cancels any earlier request, so only the latest pick can report back.
        mSubscriptions.clear();
        // Progress is hidden on both outcomes before success or the adapted error reaches the
        // view.
        Subscription subscription = mUserRepo.loginDevice(paramsUtil.appId(),
                paramsUtil.timestamp(), region.getLanguage(), paramsUtil.osVersion(),
                paramsUtil.appVersion(), paramsUtil.deviceModel(), paramsUtil.deviceId(),
                paramsUtil.settings(), "", region.getRegionId(), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(loginResponse -> {
                    mView.setProgressIndicator(false);
                    mView.showContentLocationChanged(region);
                }, error -> {
                    mView.setProgressIndicator(false);
                    mView.showError(Error.adapt(error));
                });
        mSubscriptions.add(subscription);
    }
}
