/*
 * Runs the welcome-screen start-up flow. requestLogin checks connectivity, logs the device in
 * through UserRepository off the main thread, saves the returned menus and may start token
 * registration. It then decides whether to show a cached marketing poster or report login success
 * to the view. The marketing record kept from login is what requestOpenMarketingPage later opens.
 * loadAdConfig and requestNewVersion are separate fetches that write to preferences and
 * PackageUtils static fields rather than to the view.
 */
package com.valvorix.video.uimodule.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.background.RegistrationIntentService;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.AdConfigVo;
import com.valvorix.video.model.vo.Marketing;
import com.valvorix.video.model.vo.Version;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.AppConfigs;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.io.File;
import java.util.UUID;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppInitPresenter implements AppInitContract.Presenter {

    private static final String TAG = AppInitPresenter.class.getSimpleName();

    private final Context mContext;

    private final AppInitContract.View mView;

    private final UserRepository mUserRepository;

    /**
     * Holds the pending login request. It is cleared before each new login and by onUnsubscribe,
     * so the result of an earlier login is dropped.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Set by verifyPoster only when login returned marketing data with a non-empty link. While it
     * is null, requestOpenMarketingPage does nothing.
     */
    private Marketing mMarketing;

    @Inject
    public AppInitPresenter(AppInitContract.View view, UserRepository userRepository) {
        this.mView = view;
        // The context is read from the view once, so the view must already supply one when the
        // presenter is built.
        this.mContext = view.getContext();
        this.mUserRepository = userRepository;
    }

    @Override
    public void requestLogin(String deviceId, String timestamp, String language,
                             String osVersion, String appVersion, String deviceModel,
                             String appId, String settings, String regionId) {
        // When offline, the view shows cached content, hides progress and shows an error with a
        // null argument, and no request is sent.
        if (!NetworkUtil.isConnected()) {
            mView.showOfflineCache();
            mView.setProgressIndicator(false);
            mView.showError(null);
            return;
        }

        mView.setProgressIndicator(true);

        // Unsubscribes a login still in flight so only the newest result reaches the view.
        mSubscriptions.clear();
        // The argument order differs from this method's parameters: appId comes first,
        // deviceId seventh, and an empty string precedes regionId. The request runs on the io
        // thread and results arrive on the main thread.
        Subscription subscription = mUserRepository.loginDevice(
                appId, timestamp, language, osVersion, appVersion, deviceModel, deviceId, settings, "",
                regionId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    AppConfigs.saveMenus(mContext, response.getMenus());
                    Version version = null;
                    if (response != null && response.getVersion() != null) {
                        version = response.getVersion();
                    }
                    mView.setProgressIndicator(false);
                    Marketing marketing = response != null ? response.getMarketing() : null;
                    // Token registration starts before the poster decision, so it runs whether or
                    // not a poster is shown.
                    syncMessagingToken();
                    verifyPoster(version, marketing);
                }, error -> {
                    mView.setProgressIndicator(false);
                    mView.showError(com.valvorix.video.model.api.Error.adapt(error));
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Starts RegistrationIntentService only when the boolean preference under
     * pref_key_sync_messaging_token is true.
     */
    private void syncMessagingToken() {
        if (PreferenceUtils.getBoolean(mContext,
                mContext.getString(R.string.pref_key_sync_messaging_token))) {
            Intent intent = new Intent(mContext,
                    RegistrationIntentService.class);
            mContext.startService(intent);
        }
    }

    /**
     * Every path that shows no poster calls showLoginSuccess exactly once, and the path that shows
     * the poster calls only showMarketingPoster.
     */
    private void verifyPoster(Version version, Marketing marketing) {
        if (marketing == null || TextUtils.isEmpty(marketing.link)) {
            mView.showLoginSuccess(version);
            return;
        }

        // Ensure the latest marketing info is cached.
        mMarketing = marketing;

        if (TextUtils.isEmpty(marketing.getMarketingPoster())) {
            mView.showLoginSuccess(version);
            return;
        }

        // A name-based UUID of the poster URL bytes gives the file name, so the same URL always
        // maps to the same cached file and a new URL gets a new one.
        UUID imageUUID = UUID.nameUUIDFromBytes(marketing.getMarketingPoster().getBytes());
        File localMarketingDir = FileUtil.getAppPrivateExternalDir(mContext, Environment.DIRECTORY_PICTURES);
        File localMarketingPoster = new File(localMarketingDir, imageUUID.toString() + ".jpg");

        String posterKey = mContext.getString(R.string.pref_key_poster_display_count);
        boolean displayOnce = false;
        int displayCount = PreferenceUtils.getInt(mContext, posterKey);

        // Mode 1 shows the cached poster only while displayCount is below 1, mode 2 shows it on
        // every launch, and any other value never shows it.
        int mode = NumberUtil.parseStringToInt(marketing.mode);
        if (localMarketingPoster.exists()) {
            // Example: with mode 1 and a count of 0, the poster is shown and 1 is stored; on the
            // next launch the count is 1, so the poster is skipped and login success is reported.
            if (mode == 1 && displayCount < 1 || mode == 2) {
                mView.showMarketingPoster(localMarketingPoster.getPath());
                PreferenceUtils.saveInt(mContext, posterKey, displayCount + 1);
            } else {
                displayOnce = true;
            }
        } else {
            // A poster not yet cached resets the counter to 0 and starts the download to the cache
            // path. This launch goes straight to login success, and the poster can appear on a
            // later launch once the file exists.
            PreferenceUtils.saveInt(mContext, posterKey, 0);
            // Don't need to show poster for the first time to launch the app.
            ImageLoader.loadImageIntoFile(mContext, marketing.getMarketingPoster(), localMarketingPoster.getPath());
            displayOnce = true;
        }
        if (displayOnce) {
            mView.showLoginSuccess(version);
        }
    }

    @Override
    public void requestOpenMarketingPage() {
        if (mMarketing != null) {
            mView.showMarketingPage(mMarketing.link);
        }
    }

    /**
     * Forwards the attribution values to analytics tracking only; neither the repository nor the
     * view is involved.
     */
    @Override
    public void postAdInstall(String networkName, String networkCid, String networkSecret, String adWordGroup, String adWordId) {
        WMAnalytics.trackAppInstallViaAd(networkName, networkCid, adWordGroup, adWordId);
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void loadAdConfig() {

        // On a successful response, stores the ad-enabled flag under pref_key_ad_show and the full
        // config through AdConfig. A failed response or an error only logs, leaving earlier stored
        // values as they were.
        mUserRepository.fetchAdConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adConfigResponse -> {
                    LogUtils.LOGD("adConfigResponse", adConfigResponse.toString());
                    if (adConfigResponse.isSuccessful()) {
                        AdConfigVo adConfigVo = adConfigResponse.getAdConfig();
                        //保存是否开启广告
                        PreferenceUtils.saveBooleanConfig(mContext, mContext.getString(R.string.pref_key_ad_show), adConfigVo.isEnable());
                        AdConfig.saveConfig(mContext, adConfigVo);
                    }
                }, Throwable::printStackTrace, () -> {

                });
    }


    @Override
    public void requestNewVersion() {
        // Stores the fetched package in PackageUtils.PACKAGEVO and sets SHOULDUPDATEVERSION when
        // the server's version code exceeds the installed one. For example, 42 against 41 gives
        // true and 41 against 41 gives false. If package info cannot be read, the flag keeps its
        // previous value.
        mUserRepository.fetchNewVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newVersionResponse -> {
                    if (newVersionResponse.isSuccessful()) {
                        PackageUtils.PACKAGEVO = newVersionResponse.getPackageVo();
                        int newVersion = PackageUtils.PACKAGEVO.getVersionCode();
                        LogUtils.LOGD(TAG, newVersion + "");
                        PackageInfo packageInfo = PackageUtils.getPackageInfo(mContext);
                        if (packageInfo != null) {
                            PackageUtils.SHOULDUPDATEVERSION = newVersion > packageInfo.versionCode;
                        }
                    }
                }, Throwable::printStackTrace, () -> {

                });
    }
}
