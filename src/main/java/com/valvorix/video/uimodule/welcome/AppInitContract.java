/*
 * Declares the two sides of the start-up screen. The presenter logs the device in, fetches ad
 * settings and the newest version, records where an ad install came from, and opens a marketing
 * link. The view receives progress, offline, error, poster, marketing-page and navigation calls
 * from the presenter.
 */
package com.valvorix.video.uimodule.welcome;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Version;

public interface AppInitContract {

    interface Presenter extends PresenterIn {

        /**
         * All values are plain strings, and the implementation reorders them before calling the
         * repository.
         */
        void requestLogin(String deviceId, String timestamp, String language,
                          String osVersion, String appVersion, String deviceModel,
                          String appId, String settings, String regionId);

        /**
         * Open the external link of marketing page.
         */
        void requestOpenMarketingPage();

        /**
         * Post the ad source data obtained from the first launch of app.
         */
        void postAdInstall(String networkName, String networkCid, String networkSecret, String adWordGroup, String adWordId);

        /**
         * Results go to preferences or static state and never come back to the view.
         */
        void loadAdConfig();

        void requestNewVersion();
    }

    interface View extends CommonView {

        /**
         * version is null when the login response carries none.
         */
        void showLoginSuccess(@Nullable Version version);

        void showOfflineCache();

        void showMarketingPage(String url);

        void showMarketingPoster(String posterPath);

        void navigateToMain(String updateUrl, boolean forceUpdate);

        void setProgressIndicator(boolean active);

        void showAudit();

        /**
         * Redeclared so the presenter can read its Context from the view when it is constructed.
         */
        @Override
        Context getContext();

    }

}
