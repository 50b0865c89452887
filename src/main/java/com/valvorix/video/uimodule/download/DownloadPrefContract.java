/*
 * Declares the view and presenter pair for the download preferences screen. The presenter requests
 * a video summary and the available quality rates, loads a series' episodes, records the chosen
 * rate and starts downloads for one episode or a list of them. The view shows episodes, rates,
 * progress, download counts, errors and prompts for login, permission and mobile-data use. Both
 * sides exchange VideoWithRates items, a type nested in the presenter class.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.uimodule.download.DownloadPrefPresenter.VideoWithRates;

import java.util.List;

public interface DownloadPrefContract {
	interface View extends CommonView {
		void setLoadingProgressIndicator(boolean active);

		void setRatesProgressIndicator(boolean active);

		void showSeries(List<VideoWithRates> videoWithRates);

		void showEmptyEpisodes();

		void showAvailableRates(List<String> rates);

		void showDownloadAd();

		void showCountSign(boolean show);

		void showSelectRate(String rate);

		void expandRatesView();

		void collapseRatesView();

		void setEpisodesNum(int num);

		void setSelectRateEnabled(boolean enabled);

		void setSelectEpisodeEnable(boolean enable);

		void updateDownloadingCounts(int count);

		/**
		 * Updates a single episode's row without reloading the whole episode list.
		 */
		void updateVideoDownloadingState(VideoWithRates videoWithRates, boolean isDownloading);

		/**
		 * 检查权限，没有就请求
		 *
		 * @return 若已经有了权限
		 */
		boolean requestPermissionIfNeeded();

		void showDownloadViewer();

		void showLoginActivity();

		void showFetchingAllVideoSourceUrl(boolean fetching, boolean fromAd);

		void showDownloadError(String videoTitle, int errorCode);

		void alertMobileNetworkUse(int total);
	}

	interface Presenter extends PresenterIn {
		void onStart();

		void onStop();

		/**
		 * 请求视频详情和可重试的质量
		 */
		void requestSummary();

		void loadAvailableRates(String videoTitle, String videoCoverUrl);

		void loadEpisodes(String seriesCode, String userToken);

		/**
		 * Takes the rate as a plain string, the same form in which showAvailableRates lists the
		 * rates and showSelectRate displays the chosen one.
		 */
		void selectDownloadingRate(String rate);

		/**
		 * 下载
		 *
		 * @param videoWithRates 视频
		 */
		void requestDownloadEpisode(VideoWithRates videoWithRates, boolean mobileIsOn);

		/**
		 * Starts downloads for every given episode. A true mobileIsOn skips the mobile-data
		 * confirmation.
		 */
		void requestToDownloadAllEpisodes(List<VideoWithRates> videoWithRates, boolean mobileIsOn);

		void openDownloadViewer();
	}


}
