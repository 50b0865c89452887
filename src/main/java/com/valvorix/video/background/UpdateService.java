/*
 * Downloads an app package into the app's private downloads folder when a bound client asks for
 * it. Callers bind or start the service. onBind hands out the process-wide UpdateBinder and points
 * its listener at this service, so prepareDownload on the binder reaches startDownLoad. onDestroy
 * detaches the listener, and prepareDownload then does nothing until another binding. Each
 * download ends with stopSelf, whether it succeeds or fails.
 */
package com.valvorix.video.background;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.util.LogUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * This service mainly receive URL to download latest app update.
 * <ul>
 * <li> {@link Context#bindService(Intent, ServiceConnection, int)} to start a service</li>
 * </ul>
 */
public class UpdateService extends Service {

  private static final String TAG = UpdateService.class.getSimpleName();

  public static void start(Context context) {
    context.startService(new Intent(context, UpdateService.class));
  }

  public static void bind(Context context, ServiceConnection connection) {
    // BIND_AUTO_CREATE creates the service if it is not running.
    context.bindService(
        new Intent(context, UpdateService.class), connection, Context.BIND_AUTO_CREATE);
  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    LogUtils.LOGD(TAG, "---onBind");
    // Every binding receives the same static binder, and its listener is repointed at whichever
    // service instance bound last.
    UpdateBinder binder = UpdateBinder.getInstance();
    binder.setOnDownloadListener(mOnDownloadListener);
    return binder;
  }

  @Override public void onCreate() {
    super.onCreate();
    LogUtils.LOGD(TAG, "---onCreate");
  }

  @Override public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);

    LogUtils.LOGD(TAG, "---onStart");
  }

  @Override public boolean onUnbind(Intent intent) {
    LogUtils.LOGD(TAG, "---onUnbind");
    return super.onUnbind(intent);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The binder outlives the service as a static, so clearing the listener keeps later
    // prepareDownload calls from reaching a destroyed instance.
    UpdateBinder.getInstance().setOnDownloadListener(null);
    LogUtils.LOGD(TAG, "---onDestroy");
  }

  /**
   * Fetches the package at url into the app's downloads folder under its file name, on OkHttp's
   * thread. The body goes to a part file first, renamed once whole; then the service stops.
   */
  private void startDownLoad(String url) {
    File dir = FileUtil.getAppPrivateExternalDir(this, Environment.DIRECTORY_DOWNLOADS);
    // The file takes the URL's last path segment, which excludes any query; for example,
    // ".../files/app-release.apk?v=2" is written to "app-release.apk.part", then renamed to
    // "app-release.apk".
    File apk = new File(dir, Uri.parse(url).getLastPathSegment());
    File part = new File(dir, apk.getName() + ".part");
    new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        LogUtils.LOGW(TAG, "download failed: " + e);
        part.delete();
        // stopSelf ends a started service, but while a client is still bound the service keeps
        // running until it is unbound.
        stopSelf();
      }

      @Override public void onResponse(Call call, Response response) throws IOException {
        // Opening the sink creates or truncates the part file before the status check, which is
        // why a failed response deletes it; closing both resources before the rename flushes every
        // buffered byte.
        try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(part))) {
          if (!response.isSuccessful()) {
            LogUtils.LOGW(TAG, "download failed: " + response.code());
            part.delete();
            stopSelf();
            return;
          }
          sink.writeAll(body.source());
        }
        part.renameTo(apk);
        stopSelf();
      }
    });
  }

  /**
   * onBind installs this listener on the binder, routing binder requests into this instance.
   */
  OnDownloadListener mOnDownloadListener = new OnDownloadListener() {
    @Override public void onPrepareDownload(String url) {
      startDownLoad(url);
    }
  };

  public static class UpdateBinder extends Binder {

    private static UpdateBinder instance;
    private OnDownloadListener mOnDownloadListener;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UpdateBinder getInstance() {
      if (instance == null) {
        instance = new UpdateBinder();
      }
      return instance;
    }

    public void prepareDownload(String url) {
      // Does nothing while no service instance has attached a listener.
      if (mOnDownloadListener != null) {
        mOnDownloadListener.onPrepareDownload(url);
      }
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
      mOnDownloadListener = listener;
    }
  }

  public interface OnDownloadListener {
    void onPrepareDownload(String url);
  }
}
