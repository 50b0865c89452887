/*
 * Keeps one process-wide client of PipelineService that holds download requests until the service
 * is bound and forwards them once it is. The constructor starts the service, onResume binds it and
 * onPause unbinds it. When the connection completes, the callback installs a source URL fetcher,
 * registers the caller's result receiver and flushes both queues. The service calls the fetcher to
 * turn a video id and quality into a Downloadable: it logs the device in, asks for download rates
 * and picks one. Deletes and bulk pause or resume calls are not queued, so they are dropped while
 * unbound.
 */
package com.valvorix.video.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LoginParamsUtil;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class DownloadManager {

  private Context mContext;
  private ResultReceiver mResultReceiver;
  private PipelineService mService;
  private boolean mBound;
  private boolean mBindRequested;

  /**
   * Both queues are keyed by video code and keep insertion order, so a repeated request for the
   * same code replaces the stored Video but keeps its original place.
   */
  private HashMap<String, Video> mPendingDownloads = new LinkedHashMap<>();
  private Map<String, Video> mPendingOperations = new LinkedHashMap<>();
  private static DownloadManager INSTANCE;

  // Logs the device in, then picks the rate matching the requested quality (or the first one)
  private final ISourceUrlFetcher mFetcher = (videoId, quality) -> {
    Downloadable downloadable = null;
    MediaRates.Rate selectedRate = null;
    // Without a context the repositories cannot be reached, so this fails with the same status
    // code as a failed lookup.
    if (mContext == null) {
      throw StopRequestException.throwExp(StopRequestException.EXCEPTION_GET_SOURCE_URL, null);
    }
    ApplicationComponent applicationComponent =
        ((WatchMeApplication) mContext.getApplicationContext()).getApplicationComponent();
    UserRepository userRepository = applicationComponent.getUserRepository();
    VideoDetailsRepository videoRepository = applicationComponent.getVideoDetailsRepository();
    LoginParamsUtil loginParams = new LoginParamsUtil(mContext);
    try {
      // The device login runs on every fetch, before the rate request.
      userRepository.loginDevice(loginParams.appId(), loginParams.timestamp(),
          loginParams.language(), loginParams.osVersion(), loginParams.appVersion(),
          loginParams.deviceModel() ,loginParams.deviceId(), loginParams.settings(),
          loginParams.regionId());
      MediaRates mediaRates =
          videoRepository.requestVideoSourceUrlSync("download", videoId);
      List<MediaRates.Rate> rates = mediaRates.getRates();
      for (MediaRates.Rate rate : rates) {
        // The rate is compared as text, so a rate of 720 matches quality "720"; a null quality
        // matches nothing and falls through to the first rate.
        if (TextUtils.equals("" + rate.getRate(), quality)) {
          selectedRate = rate;
          break;
        }
      }
      // An empty rate list makes get(0) throw, and the catch below turns that into the same
      // StopRequestException as any other failure.
      if (selectedRate == null) {
        selectedRate = rates.get(0);
      }
      downloadable = new Downloadable.DownloadableImpl(selectedRate.getUri(), selectedRate.getCookie());
    } catch (Exception e) {
      // Every failure, including a failed login, leaves the fetcher as a StopRequestException
      // carrying EXCEPTION_GET_SOURCE_URL and the original exception's message.
      throw StopRequestException.throwExp(StopRequestException.EXCEPTION_GET_SOURCE_URL, e);
    }
    return downloadable;
  };

  private final ServiceConnection mConnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName className, IBinder service) {
      // The cast holds only for the local binder that PipelineService returns in this process.
      PipelineService.LocalBinder binder = (PipelineService.LocalBinder) service;
      mService = binder.getService();
      if (mService != null) {
        mService.setSourceUrlFetcher(mFetcher);
      }
      mBound = true;
      // Registration happens here as well as in onResume because the binding usually completes
      // after onResume, when registerResultReceiver still does nothing.
      registerResultReceiver();
      // Queued downloads reach the service before queued operations, and each queue is sent in the
      // order its entries were added.
      handlePendingDownloads();
      handlePendingOperations();
    }

    private void handlePendingOperations() {
      Iterator<Map.Entry<String, Video>> iterator = mPendingOperations.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, Video> downloadObj = iterator.next();
        Video video = downloadObj.getValue();
        mService.handleDownloadOperating(video);
        // Removing through the iterator lets each entry leave the map as it is handed over,
        // without a ConcurrentModificationException.
        iterator.remove();
      }
      mPendingOperations.clear();
    }

    private void handlePendingDownloads() {
      Iterator<Map.Entry<String, Video>> iterator = mPendingDownloads.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, Video> downloadObj = iterator.next();
        Video video = downloadObj.getValue();
        mService.enqueueEpisodeDownload(video);
        iterator.remove();
      }
      mPendingDownloads.clear();
    }

    // Android calls this only when the service is lost unexpectedly, not after unbindService, so
    // unbindService resets the flags itself.
    @Override public void onServiceDisconnected(ComponentName arg0) {
      mBound = false;
      if (mService != null) {
        mService.setSourceUrlFetcher(null);
      }
    }
  };

  private DownloadManager(Context context) {
    mContext = context.getApplicationContext();
    // Starting the service, not only binding it, keeps it running after the last unbind.
    mContext.startService(new Intent(mContext, PipelineService.class));
  }

  /**
   * Only the first call's context is used; later calls return the same instance whatever context
   * they pass.
   */
  public static synchronized DownloadManager getInstance(Context context) {
    if (INSTANCE == null) {
      INSTANCE = new DownloadManager(context);
    }
    return INSTANCE;
  }

  /**
   * Set this before the connection completes or onResume runs, since those are the only points
   * where the receiver is handed to the service.
   */
  public void setResultReceiver(ResultReceiver receiver) {
    this.mResultReceiver = receiver;
  }

  public void enqueue(Video video) {
    WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_download),
        mContext.getString(R.string.ga_event_download_start), video.getCode());
    // Analytics is recorded on every call, whether the request is sent or queued.
    if (mService != null && mBound) {
      mService.enqueueEpisodeDownload(video);
      // Drops any copy queued earlier for the same code, so the next connection does not enqueue
      // it twice.
      if (mPendingDownloads.containsKey(video.getCode())) {
        mPendingDownloads.remove(video.getCode());
      }
    } else {
      // Queuing does not bind; the entry waits until onResume or handleDownloadOperation starts a
      // binding.
      mPendingDownloads.put(video.getCode(), video);
    }
  }

  public void onPause() {
    unregisterResultReceiver();
    unbindService();
  }

  public void onResume() {
    bindService();
    registerResultReceiver();
  }

  private void unregisterResultReceiver() {
    if (this.mService != null && mBound) {
      Timber.d("unregister  register receiver");
      mService.unregisterResultReceiver();
    }
  }

  private void unbindService() {
    Timber.d(" on unbind ");
    // A bind whose callback has not arrived yet still holds a connection that must be released,
    // which is why a pending request counts as well.
    if (mBound || mBindRequested) {
      mContext.unbindService(mConnection);
      mBound = false;
      mBindRequested = false;
    }
  }

  private void bindService() {
    Timber.d(" bind service ");
    if (!mBound) {
      Intent intent = new Intent(mContext, PipelineService.class);
      // mBindRequested is set only when the system accepts the bind.
      if (mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
        mBindRequested = true;
      }
    }
  }

  private void registerResultReceiver() {
    if (mService != null && mBound) {
      Timber.d("register result receiver ");
      if (mResultReceiver != null) {
        mService.registerResultReceiver(mResultReceiver);
      }
    }
  }

  public void deleteDownload(Video video) {
    if (mService != null && mBound) {
      mService.deleteTaskAndRelatedFile(video);
    }
  }

  public void handleDownloadOperation(Video video) {
    if (mService != null && mBound) {
      mService.handleDownloadOperating(video);
    } else {
      // Only the latest operation per video code is kept, and onServiceConnected delivers it once
      // the bind below completes.
      mPendingOperations.put(video.getCode(), video);
      bindService();
    }
  }

  public void handleDownloadOperationOnVideos(List<Video> videos, boolean resume) {
    if (mService != null && mBound) {
      if (resume) {
        mService.resumeAllDownloads(videos);
      } else {
        mService.pauseAllDownloads(videos);
      }
    }
  }
}
