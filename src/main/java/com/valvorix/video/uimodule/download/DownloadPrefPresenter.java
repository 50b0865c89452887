/*
 * Drives a download settings screen: it loads a series' episodes, fetches the quality rates a
 * video can be downloaded at, and enqueues one or all episodes with the DownloadManager, reporting
 * progress and errors through the view. Each remote step runs a blocking repository call on the io
 * scheduler and delivers results on the main thread. Each kind of request lives in its own
 * CompositeSubscription, so a new request of that kind clears the previous one and onUnsubscribe
 * cancels everything. A download needs a selected rate name, which loadAvailableRates supplies
 * after loadEpisodes, or which selectDownloadingRate sets. Single and batch downloads share
 * prepareToEnqueueDownload, which picks the rate, checks storage, fills in the Video and enqueues
 * it.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.common.base.Strings;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.tracker.data.Event;
import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.exceptions.BaseException;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DownloadPrefPresenter implements DownloadPrefContract.Presenter {

  /**
   * Passed to alertMobileNetworkUse to identify which request raised the mobile-data prompt.
   */
  static final int REQUEST_TYPE_SINGLE_DOWNLOAD = 1;
  static final int REQUEST_TYPE_ALL_DOWNLOADS = 2;
  /**
   * Separate composites let one kind of request be replaced without cancelling the others; clear()
   * unsubscribes the members but leaves the composite usable.
   */
  private final CompositeSubscription mEpisodesSubscriptions = new CompositeSubscription();
  private final CompositeSubscription mRatesSubscriptions = new CompositeSubscription();
  private final CompositeSubscription mLoadVideosSizeSubscriptions = new CompositeSubscription();
  private final CompositeSubscription mSummarySubscriptions = new CompositeSubscription();
  private final CompositeSubscription mDownloadSubscriptions = new CompositeSubscription();
  private final DownloadPrefContract.View mView;
  private final VideosRepository mVideosRepository;
  private final VideoDetailsRepository mVideoRepository;

  /**
   * Name of the chosen rate. When it is null or empty, both download paths stop with
   * NO_RATE_SELECTED.
   */
  private String mSelectedRate;
  /**
   * Once true, loadAvailableRates skips the fetch; only a failed fetch sets it back to false.
   */
  private boolean mIsRateLoaded;

  private int mCount;
  private final DownloadsRepository mSummaryRepository;
  private Context mContext;
  private DownloadManager mDownloadManager;

  Handler mHandler = new Handler();

  @Inject public DownloadPrefPresenter(DownloadPrefContract.View view,
      VideoDetailsRepository repository, VideosRepository videosRepository,
      DownloadsRepository summaryRepository) {
    mView = view;
    mVideoRepository = repository;
    mVideosRepository = videosRepository;
    // The context is read from the view during construction, so the view must already be able to
    // supply it.
    mContext = mView.getContext();
    mDownloadManager = DownloadManager.getInstance(mContext);
    mSummaryRepository = summaryRepository;
  }

  /**
   * Clearing earlier episode subscriptions keeps a slower, older playlist response from
   * overwriting a newer one.
   */
  @Override public void loadEpisodes(String seriesCode, String userToken) {
    if (mView.isInactive()) return;

    mView.setLoadingProgressIndicator(true);
    mView.setSelectEpisodeEnable(false);
    mEpisodesSubscriptions.clear();

    String currentRegionId = LocaleHelper.getCurrentRegionId(mContext);
    Timber.d("regionId %s", currentRegionId);
    loadLocalVideos(seriesCode, currentRegionId);
  }

  private void loadLocalVideos(String seriesCode, String regionId) {
    mView.setLoadingProgressIndicator(true);
    final Subscription subscription =
        mVideosRepository.fetchVideoPlaylistByCode(seriesCode, true, regionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(videos -> {
              // A null or empty playlist shows the empty state, and no rates or sizes are
              // requested.
              if (videos != null && !videos.isEmpty()) {
                // Every episode is first shown with null rates; rates are attached later by the
                // size lookups or at download time.
                mView.showSeries(wrapVideos(videos));
                int size = videos.size();
                mView.setEpisodesNum(size);
                Video lastEpisode = videos.get(videos.size() - 1);
                // Per-video sizes are fetched only when the last episode is of the rich content
                // type.
                if (lastEpisode.isRichContentViewType()) {
                  loadVideoSizeIteratively(videos);
                }
                // This fetch also turns off the loading indicator when it succeeds.
                loadAvailableRates(seriesCode, "play");
              } else {
                mView.showEmptyEpisodes();
              }
            }, (throwable) -> {
              Timber.d("throwable %s", throwable);
              mView.setLoadingProgressIndicator(false);
              mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
            }, () -> {
              mView.setLoadingProgressIndicator(false);
            });
    mEpisodesSubscriptions.add(subscription);
  }

  private void loadVideoSizeIteratively(List<Video> videos) {
    // At most five videos get individual lookups; a null list, an empty list or six or more videos
    // skip this step.
    if (videos == null || videos.isEmpty() || videos.size() > 5) return;

    for (Video video : videos) {
      // Each video gets its own subscription, so with three videos there are three independent
      // lookups, and each reply updates only the video it was made for, in whatever order the
      // replies arrive. Wrapping the call in just("").map delays the blocking request until
      // subscription, so it runs on the io scheduler.
      mLoadVideosSizeSubscriptions.add(Observable.just("").map((string) -> {
        return requestMediaRatesSync(video.getCode());
      }).filter(rates -> rates != null).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(rates -> {
            mView.updateVideoDownloadingState(new VideoWithRates(video, rates), false);
          }, (error) -> {
            mView.updateVideoDownloadingState(new VideoWithRates(video, null).ratesUnavailable(true),
                false);
          }, () -> {

          }));
    }
  }

  private List<VideoWithRates> wrapVideos(List<Video> videos) {
    List<VideoWithRates> list = new ArrayList<>();
    for (Video video : videos) {
      list.add(new VideoWithRates(video, null));
    }
    return list;
  }

  /**
   * A choice made before the rates finish loading is replaced by extractRates with the first rate
   * name.
   */
  @Override public void selectDownloadingRate(String rate) {
    mSelectedRate = rate;
    mView.showSelectRate(rate);
    mView.collapseRatesView();
  }

  /**
   * The checks run in this order: null input, a video that already has a download status, a true
   * result from requestPermissionIfNeeded, sign-in (which also opens the login screen), the
   * mobile-data prompt, then the selected rate; any of them ends the request.
   */
  @Override public void requestDownloadEpisode(VideoWithRates videoWithRates, boolean mobileIsOn) {
    if (videoWithRates == null || videoWithRates.mVideo == null) return;

    Video video = videoWithRates.mVideo;
    if (video.hasDownloadingStatus()) return;
    if (mView.requestPermissionIfNeeded()) return;

    boolean isLoggedIn = isUserSignIn();
    if (!isLoggedIn) {
      return;
    }

    boolean isMobileConnected = NetworkUtil.isMobileConnected();
    if (isMobileConnected && !mobileIsOn) {
      mView.alertMobileNetworkUse(REQUEST_TYPE_SINGLE_DOWNLOAD);
      return;
    }
    final String videoCode = video.getCode();
    if (Strings.isNullOrEmpty(mSelectedRate)) {
      mView.showDownloadError(videoCode, com.valvorix.video.model.api.Error.NO_RATE_SELECTED);
      return;
    }

    MediaRates rates = videoWithRates.getRates();
    // If rates are already attached, the video is enqueued at once; otherwise they are fetched
    // first.
    if (rates != null) {
      // Passing true makes failures show errors only, without throwing.
      prepareToEnqueueDownload(videoWithRates, mSelectedRate, true);
      requestSummary();
      mView.showDownloadAd();
    } else {
      mView.setLoadingProgressIndicator(true);
      mDownloadSubscriptions.add(Observable.just("").map(s -> {
        return requestMediaRatesSync(videoCode);
      }).filter(mediaRates -> mediaRates != null).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(mediaRates -> {
            mView.setLoadingProgressIndicator(false);
            videoWithRates.setRates(mediaRates);
            prepareToEnqueueDownload(videoWithRates, mSelectedRate, true);
            mView.showDownloadAd();
          }, e -> {
            mView.setLoadingProgressIndicator(false);
            mView.showError(com.valvorix.video.model.api.Error.adapt(e));
          }, () -> {
            mView.setLoadingProgressIndicator(false);
            requestSummary();
          }));
    }
  }

  private MediaRates requestMediaRatesSync(String videoCode) {
    return mVideoRepository.requestVideoSourceUrlSync("download", videoCode);
  }

  /**
   * With check false, each failure is also thrown through Exceptions.propagate, which ends an
   * enclosing stream through its error handler; with check true, failures are only shown.
   */
  private void prepareToEnqueueDownload(VideoWithRates videoWithRates, String rate, boolean check) {
    Video video = videoWithRates.mVideo;
    MediaRates rates = videoWithRates.mRates;
    String code = video.getCode();
    // Without rates the method returns silently, with no error shown.
    if (rates == null) return;

    List<MediaRates.Rate> rateList = rates.getRates();
    if (rateList == null || rateList.isEmpty()) {
      mView.showDownloadError(code, com.valvorix.video.model.api.Error.NO_DOWNLOADABLE_SOURCE_AVAILABLE);
      if (!check) {
        Exceptions.propagate(new BaseException(com.valvorix.video.model.api.Error.NO_DOWNLOADABLE_SOURCE_AVAILABLE));
      }
      return;
    }
    MediaRates.Rate videoRate;
    // Matching is by exact name: with rates "720p" and "480p" and selection "480p", the second is
    // used; with no selection, the first is used.
    if (!TextUtils.isEmpty(rate)) {
      videoRate = null;
      for (MediaRates.Rate r : rateList) {
        if (TextUtils.equals(r.getName(), rate)) {
          videoRate = r;
          break;
        }
      }
    } else {
      videoRate = rateList.get(0);
    }
    // Fall back to the first rate when no rate matches the selected one
    if (videoRate == null) {
      videoRate = rateList.get(0);
    }
    String savePath = FileStorage.getAppStorageFilePath(mContext);
    if (savePath == null) {
      mView.showDownloadError(code, com.valvorix.video.model.api.Error.NO_AVAILABLE_STORAGE_PATH);
      if (!check) {
        Exceptions.propagate(new BaseException(com.valvorix.video.model.api.Error.NO_AVAILABLE_STORAGE_PATH));
      }
      return;
    }
    long availableSize = FileUtil.getAvailableStorageInBytes(savePath);
    // The free space must cover the file plus 32 MiB of headroom: a rate of 100,000,000 bytes
    // needs at least 133,554,432 bytes available.
    if (availableSize < videoRate.getSize() + 32 * 1024 * 1024) {
      mView.showDownloadError(code, com.valvorix.video.model.api.Error.ERROR_SHORTAGE_STORAGE);
      if (!check) {
        Exceptions.propagate(new BaseException(com.valvorix.video.model.api.Error.ERROR_SHORTAGE_STORAGE));
      }
      return;
    }
    // The video takes its URL, size, name, bitrate and cookie from the chosen rate and its ticket
    // from the rate set, and is marked as waiting.
    video.setUrl(videoRate.getUri());
    video.setTotalSize(videoRate.getSize());
    video.setResolution(videoRate.getName());
    video.setDownloadStatus(Download.DOWNLOAD_STATUS_WAITING);
    video.setBitrate(Integer.toString(videoRate.getRate()));
    video.setCookie(videoRate.getCookie());
    video.setTicket(rates.getTicket());
    // The episode is saved asynchronously, and the enqueue below does not wait for the save to
    // finish.
    updateEpisodeState(video);
    mDownloadManager.enqueue(video);
    WMAnalytics.trackDownloadEvent(
        new Event.DownloadBuilder("dlstart", code, video.getBitrate(),
            rates.getTicket(),
            String.valueOf(videoRate.getSize()), null, null).build());
    // The view receives the same check flag the caller passed.
    mView.updateVideoDownloadingState(videoWithRates, check);
  }

  /**
   * The update is not kept in any composite, so onUnsubscribe does not cancel it, and errors are
   * only printed.
   */
  private void updateEpisodeState(Video video) {
    mVideoRepository.updateEpisodeById(video)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(updated -> {
          Timber.d("update episode state done %s", updated);
        }, Throwable::printStackTrace);
  }

  /**
   * After one successful load, later calls only re-enable episode selection.
   */
  @Override public void loadAvailableRates(String videoCode, String showId) {
    if (mView.isInactive()) return;
    if (mIsRateLoaded) {
      mView.setSelectEpisodeEnable(true);
      return;
    }

    mView.setRatesProgressIndicator(true);
    mView.setSelectRateEnabled(false);
    // Clearing first means only the latest fetch can update the rate controls.
    mRatesSubscriptions.clear();
    mRatesSubscriptions.add(Observable.just("")
        .map((string) -> requestMediaRatesSync(videoCode))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mediaRates -> {
          mView.setRatesProgressIndicator(false);
          mView.setLoadingProgressIndicator(false);
          mView.setSelectEpisodeEnable(true);
          mView.setSelectRateEnabled(true);
          mView.setSelectEpisodeEnable(true);
          // extractRates also sets mSelectedRate to the first named rate, and the next line
          // displays that choice.
          List<String> rateList = extractRates(mediaRates);
          mView.showAvailableRates(rateList);
          mView.showSelectRate(mSelectedRate);
          mIsRateLoaded = true;
        }, e -> {
          mView.setSelectEpisodeEnable(false);
          mView.setLoadingProgressIndicator(false);
          mView.setRatesProgressIndicator(false);
          mView.setSelectRateEnabled(false);
          mIsRateLoaded = false;
          mView.showError(com.valvorix.video.model.api.Error.adapt(e));
        }, () -> {

        }));
  }

  /**
   * onStop and onStart pause and resume the DownloadManager together with the screen.
   */
  @Override public void onStop() {
    mDownloadManager.onPause();
  }

  @Override public void onStart() {
    mDownloadManager.onResume();
  }

  @Override public void openDownloadViewer() {
    if (mView.isInactive()) return;
    mView.showDownloadViewer();
  }

  @Override public void requestSummary() {
    if (mView.isInactive()) return;
    // A newer summary request replaces any one still pending.
    mSummarySubscriptions.clear();
    Subscription subscription = mSummaryRepository.retrieveDownloadingSummary()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .filter((downloadingSummary -> {
          return downloadingSummary != null;
        }))
        .subscribe((downloadingSummary) -> {
          mCount = downloadingSummary.getCount();
          // A positive count shows the badge with its number; a count of zero, or an error, hides
          // it.
          if (mCount > 0) {
            mView.showCountSign(true);
            mView.updateDownloadingCounts(mCount);
          } else {
            mView.showCountSign(false);
          }
        }, (e) -> {
          mView.showCountSign(false);
        });

    mSummarySubscriptions.add(subscription);
  }

  @Override public void requestToDownloadAllEpisodes(List<VideoWithRates> videos,
      boolean mobileIsOn) {
    // Unlike the single-episode path, the permission check comes before the sign-in and rate
    // checks.
    if (mView.isInactive() || mView.requestPermissionIfNeeded() || videos == null
        || videos.isEmpty()) {
      return;
    }

    if (!isUserSignIn()) {
      return;
    }
    if (Strings.isNullOrEmpty(mSelectedRate)) {
      mView.showDownloadError(null, com.valvorix.video.model.api.Error.NO_RATE_SELECTED);
      return;
    }
    boolean isMobileConnected = NetworkUtil.isMobileConnected();
    if (isMobileConnected && !mobileIsOn) {
      mView.alertMobileNetworkUse(REQUEST_TYPE_ALL_DOWNLOADS);
      return;
    }

    // The two lists stay in step: the nth fetch belongs to the nth available item.
    List<Observable<MediaRates>> observables = new ArrayList<>();
    List<VideoWithRates> availableItems = new ArrayList<>();

    for (VideoWithRates videoWithRates : videos) {
      // Episodes that already have a download status get neither a list slot nor a fetch.
      if (videoWithRates.mVideo.hasDownloadingStatus()) continue;

      availableItems.add(videoWithRates);
      // The map is deferred, so each blocking request runs only when concat reaches it.
      observables.add(Observable.just(videoWithRates.mVideo.getCode()).map(this::requestMediaRatesSync));
    }

    if (observables.isEmpty()) return;
    mView.showFetchingAllVideoSourceUrl(true, false);
    // A one-element array lets the lambdas advance the position. A filtered-out null result still
    // advances it, so the nth result in order belongs to the nth available item.
    final int[] index = { 0 };
    // concat subscribes to the fetches one at a time, in list order. For items A, B and C where
    // A's rates are null, the filter moves the index to 1, so B's rates go to B at index 1 and C's
    // go to C at index 2.
    mDownloadSubscriptions.add(Observable.concat(observables)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .filter(mediaRates -> {
          if (mediaRates == null) index[0]++;
          return mediaRates != null;
        })
        .subscribe((mediaRates) -> {
          if (availableItems.isEmpty()) return;
          VideoWithRates item = availableItems.get(index[0]);
          Timber.d("to download rates %s", item.mVideo);
          index[0]++;
          item.setRates(mediaRates);
          // With check false, the first item that fails to enqueue throws, and the batch ends
          // through the error handler, which hides the fetching state with a false result.
          prepareToEnqueueDownload(item, mSelectedRate, false);
        }, error -> {
          mView.showError(com.valvorix.video.model.api.Error.adapt(error));
          mView.showFetchingAllVideoSourceUrl(false, false);
        }, () -> {
          mView.showFetchingAllVideoSourceUrl(false, true);
          requestSummary();
        }));
  }

  /**
   * Names are kept in their original order and empty names are skipped. If any remain, the first
   * one replaces the current selection; otherwise the selection is left unchanged.
   */
  private List<String> extractRates(MediaRates rates) {
    List<String> names = new ArrayList<>();
    for (MediaRates.Rate rate : rates.getRates()) {
      if (!TextUtils.isEmpty(rate.getName())) {
        names.add(rate.getName());
      }
    }
    if (!names.isEmpty()) {
      mSelectedRate = names.get(0);
    }
    return names;
  }

  /**
   * Opening the login screen is a side effect of a failed check, so callers only need to return.
   */
  private boolean isUserSignIn() {
    boolean isLoggedIn = UserRepository.isUserSignIn(mContext);
    if (!isLoggedIn) {
      mView.showLoginActivity();
    }
    return isLoggedIn;
  }

  /**
   * clear() leaves each composite reusable, so the presenter can start new requests after this
   * call.
   */
  @Override public void onUnsubscribe() {
    mEpisodesSubscriptions.clear();
    mRatesSubscriptions.clear();
    mLoadVideosSizeSubscriptions.clear();
    mSummarySubscriptions.clear();
    mDownloadSubscriptions.clear();
  }

  /**
   * Pairs a video with rates that are often fetched later; the video is fixed while the rates can
   * be set after construction. The item type comes from the video, so the list adapter chooses the
   * row layout by the video's type.
   */
  static class VideoWithRates implements MultiItemEntity {
    final Video mVideo;
    private MediaRates mRates;
    private boolean mRatesUnavailable;

    public VideoWithRates(Video video, MediaRates rates) {
      mVideo = video;
      mRates = rates;
    }

    public boolean isRatesUnavailable() {
      return mRatesUnavailable;
    }

    /**
     * Returns this so the flag can be set while the object is being built.
     */
    public VideoWithRates ratesUnavailable(boolean ratesUnavailable) {
      mRatesUnavailable = ratesUnavailable;
      return this;
    }

    public MediaRates getRates() {
      return mRates;
    }

    public void setRates(MediaRates rates) {
      mRates = rates;
    }

    @Override public int getItemType() {
      return mVideo.getItemType();
    }
  }
}
