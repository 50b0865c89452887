/*
 * Downloads videos one at a time on a background HandlerThread, either as a single MP4 file or as
 * an M3U8 playlist followed by every segment it lists. Bound clients get the service through
 * LocalBinder and call enqueueEpisodeDownload, which stores the Video in mPendingTasks and posts a
 * message carrying its code; ServiceHandler takes each message in order and runs downloadVideo,
 * which reaches the network through executeStreamDownload and the two transferData methods. Pause
 * and delete requests arrive on other threads and only set volatile flags. checkPausedOrCanceled
 * turns those flags into a StopRequestException between buffer reads, and the handler maps that
 * exception to a final status. Progress, speed and status go to the content provider, to a
 * ResultReceiver (or are held until one registers) and to foreground and completion notifications.
 */
package com.valvorix.video.background;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.common.io.Files;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.jaldevex.me.tracker.data.Event;
import com.valvorix.video.R;
import com.valvorix.video.VideoEncodeUtils;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Download;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.util.ErrorUtils;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_MOVED_PERM;
import static java.net.HttpURLConnection.HTTP_MOVED_TEMP;
import static java.net.HttpURLConnection.HTTP_OK;
import static java.net.HttpURLConnection.HTTP_PARTIAL;
import static java.net.HttpURLConnection.HTTP_SEE_OTHER;

public class PipelineService extends Service {

    /**
     * Message code handled by ServiceHandler; the message's obj holds the video code, which is
     * used as the key into mPendingTasks.
     */
    public static final int MSG_WHAT_VIDEO_DOWNLOAD = 201;

    /**
     * Size in bytes of the buffer used for each read in the copy loop, so a pause or delete takes
     * effect within one buffer of data.
     */
    public static final int BUFFER_SIZE = 8192;
    /**
     * Caps the connection attempts in executeStreamDownload at seven; redirects, 403 refetches and
     * content-type restarts all use up attempts.
     */
    public static final int MAX_REDIRECTS = 7;
    /**
     * Bundle key under which the updated Video parcelable is sent to the ResultReceiver.
     */
    public static String EXTRA_DATA_NEW_STATE = "com.valvorix.video.DATA_NEW_STATE";

    /**
     * Progress notification id used with startForeground; stopForeground(true) removes it.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Uses a different id from the foreground notification, so removing the foreground
     * notification leaves the completion notice in place.
     */
    private static final int NOTIFICATION_ID_COMPLETE = 2;

    /**
     * Maps MIME types to file extensions and also drives isVideoMp4 and isM3u8; the lookup uses
     * exact, case-sensitive keys, so "video/mp4" matches but "Video/MP4" does not.
     */
    private static Map<String, String> sDefaultMimeTypes;

    static {
        sDefaultMimeTypes = new HashMap<>();
        sDefaultMimeTypes.put("application/x-mpegURL", "m3u8");
        sDefaultMimeTypes.put("application/vnd.apple.mpegurl", "m3u8");
        sDefaultMimeTypes.put("video/MP2T", "ts");
        sDefaultMimeTypes.put("video/mp4", "mp4");
    }

    private final IBinder mBinder = new LocalBinder();
    /**
     * Waiting and running tasks keyed by video code, kept in insertion order; a code missing from
     * this map makes its queued message be skipped.
     */
    private final LinkedHashMap<String, Video> mPendingTasks = new LinkedHashMap<>();
    private NotificationCompat.Builder mBuilder;
    private PendingIntent mContentIntent;
    private NotificationCompat.Builder mCompleteBuilder;
    private PendingIntent mCompleteIntent;
    private Bitmap mIconBitmap;
    /**
     * When true, the next updateProgress call restarts the 2-second timer, so saved progress and
     * the notification wait a full interval.
     */
    private boolean mInitialUpdate;
    /**
     * Byte count of the current target file; it starts at the file's existing length so that a
     * resumed transfer continues the count.
     */
    private long mCurrentBytes;
    /**
     * Expected final size: the Content-Length plus the bytes already on disk when appending.
     */
    private long mTotalBytes;
    /**
     * Start time of the current speed sample window; 0 means no window has been recorded since the
     * last reset.
     */
    private long mSpeedSampleStart;
    private long mSpeedSampleBytes;
    /**
     * Bytes written by the latest transferData call only; reported in the "dlend" event.
     */
    private long mOneOffDownloadedBytes;
    private long mSpeed;
    /**
     * Set from caller threads and read on the download thread; checkPausedOrCanceled clears each
     * flag when it acts on it, so one request stops one download.
     */
    private volatile boolean mStopFlag = false;
    private volatile boolean mDeleteFlag = false;
    private long mLastUpdateTime;
    /**
     * MIME type of the current video, first taken from the stored record; an empty value means the
     * first 200 response decides it.
     */
    private String mContentType;
    /**
     * Supplies a fresh URL and cookie when a request gets a 403; when it is null, a 403 ends the
     * download.
     */
    private ISourceUrlFetcher mSourceUrlFetcher;
    private boolean mDownloadWifiOnly;
    private ResultReceiver mResultReceiver;
    /**
     * Only the latest result is held while no receiver is registered; earlier ones are
     * overwritten.
     */
    private int mPendingResultCode = ResultStatus.NONE;
    private Video mPendingState;
    /**
     * Set on the download thread by downloadVideo and read by progress, notification and state
     * code.
     */
    private volatile Video mCurrentDownloading;
    private volatile ServiceHandler mServiceHandler;

    public PipelineService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Decoded once here and reused as the large icon of both notifications.
        mIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_launcher2);
        // The handler must exist before any enqueue call posts messages to it.
        startLoopingThread();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mBuilder = new NotificationCompat.Builder(this);
        mCompleteBuilder = new NotificationCompat.Builder(this);
        mContentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The same activity intent, switched to ACTION_VIEW, opens the app from the completion
        // notification; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that matches.
        mCompleteIntent = PendingIntent.getActivity(this, 0, intent.setAction(Intent.ACTION_VIEW),
                PendingIntent.FLAG_CANCEL_CURRENT);

        //add default cookie manager for http connection
        CookieManager manager = new CookieManager();
        // Installs a process-wide cookie store, so HttpURLConnection keeps cookies set during
        // redirects and sends them on later requests.
        CookieHandler.setDefault(manager);
    }

    private void startLoopingThread() {
        // Background-priority thread whose looper runs download messages one after another.
        HandlerThread thread = new HandlerThread("PipelineService",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        Looper looper = thread.getLooper();
        mServiceHandler = new ServiceHandler(looper, this);
    }

    private void showCompleteNotification(String title, String text) {
        // Shows a full progress bar and is auto-cancelled when tapped; each completion reuses the
        // same id and replaces the previous notice.
        mCompleteBuilder.setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(mIconBitmap)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentIntent(mCompleteIntent)
                .setWhen(System.currentTimeMillis())
                .setProgress(100, 100, false)
                .setAutoCancel(true);
        NotificationManager nm =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID_COMPLETE, mCompleteBuilder.build());
    }

    private void showForegroundNotification(String title, String text, int progress) {
        // With no queued or running task, a late progress update returns here and does not bring
        // back the foreground notification.
        if (mPendingTasks.isEmpty()) {
            return;
        }
        mBuilder.setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(mIconBitmap)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(mContentIntent)
                .setProgress(100, progress, false)
                .setAutoCancel(progress == 100);
        // Calling startForeground again with the same id updates the existing notification in
        // place.
        startForeground(NOTIFICATION_ID, mBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system after being killed; enqueueEpisodeDownload starts the service so
        // it outlives unbinding.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Delivers the single held result, if any, to the new receiver, then clears it so it is not
     * delivered twice.
     */
    public void registerResultReceiver(ResultReceiver receiver) {
        mResultReceiver = receiver;
        if (mPendingResultCode != ResultStatus.NONE && mPendingState != null) {
            sendResultBack(mPendingState, mPendingResultCode);
            mPendingState = null;
            mPendingResultCode = ResultStatus.NONE;
        }
    }

    private void sendResultBack(Video episode, int resultCode) {
        if (mResultReceiver != null) {
            Bundle data = new Bundle();
            data.putParcelable(EXTRA_DATA_NEW_STATE, episode);
            mResultReceiver.send(resultCode, data);
        } else {
            mPendingState = episode;
            mPendingResultCode = resultCode;
        }
    }

    public void unregisterResultReceiver() {
        mResultReceiver = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d(" onDestroy");
        // Persists paused state for every queued task and quits the download looper before the
        // notification is removed.
        saveTaskState();
        dismissForegroundNotification();
    }

    /**
     * Setting mStopFlag makes a running transfer stop at its next check; each queued task is saved
     * as paused so it can be resumed later.
     */
    private synchronized void saveTaskState() {
        mStopFlag = true;
        for (String taskID : mPendingTasks.keySet()) {
            Video operatingTask = mPendingTasks.get(taskID);
            // paused
            operatingTask.setDownloadStatus(Download.DOWNLOAD_STATUS_PAUSED);
            updateStateLocally(operatingTask);
        }
        mPendingTasks.clear();
        // Quitting the looper drops any download messages still queued, so no new download starts
        // after teardown.
        mServiceHandler.getLooper().quit();
    }

    /**
     * Writes the download columns of the record with this id; when the status is complete, it also
     * marks the current download as encoding and starts encoding for this video code.
     */
    private void updateStateLocally(Video video) {
        getContentResolver().update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, video.getId()),
                video.asDownloadContentValues(), null, null);
        // completed
        if (video.getDownloadStatus() == Download.DOWNLOAD_STATUS_COMPLETE) {
            mCurrentDownloading.setEncode(true);
            VideoEncodeUtils.encodeVideo(this, video.getCode());
        }
    }


    /**
     * Stores the refreshed URL and cookie from the fetcher, so later resumes and the Cookie header
     * use them.
     */
    private void updateDownloadable(Video video, Downloadable downloadable) {
        video.setUrl(downloadable.url());
        video.setCookie(downloadable.cookie());
        getContentResolver().update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, video.getId()),
                video.asDownloadContentValues(), null, null);
    }

    private void executeStreamDownload(String urlValue, File targetFile)
            throws StopRequestException {
        checkPausedOrCanceled();
        // A non-empty file marks a resume; for MP4 the Range header is built from this byte count,
        // e.g. 1048576 on disk gives "bytes=1048576-".
        mCurrentBytes = targetFile.length();
        boolean hasRange = (mCurrentBytes != 0);
        URL url = null;
        try {
            url = new URL(urlValue);
        } catch (MalformedURLException e) {
            ErrorUtils.printErr(e);
            StopRequestException.throwExp(StopRequestException.EXCEPTION_BAD_REQUEST, e);
        }

        File outFile = targetFile;
        boolean needRedirect = false;
        int responseCode = 0;
        // Post-increment test: counts 0 through 6 pass, so the body runs at most seven times.
        for (int redirectionCount = 0; redirectionCount++ < MAX_REDIRECTS; ) {
            // Open connection and follow any redirects until we have a useful
            // response with body.
            HttpURLConnection connection = null;
            try {
                checkPausedOrCanceled();
                connection = (HttpURLConnection) url.openConnection();
                // Redirects are followed by hand so each Location can be saved through setNewUrl
                // and counted against MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("GET");
                Timber.d("original contenttype %s, \nurl %s", mContentType, url.toString());
                addHeaderForGoogleDriveSource(connection);
                // Range is requested whenever the type is MP4, even from zero bytes, which can
                // give a 206 on a fresh file.
                addRequestHeaders(connection, isVideoMp4(mContentType));
                responseCode = connection.getResponseCode();
                String newContentType = connection.getContentType();
                // Checked only after a 403 refetch: if the new URL serves a different video type,
                // the response is dropped, range and type are cleared, and the next attempt
                // fetches the file from the start and records the new type on its 200.
                if (needRedirect && !TextUtils.isEmpty(mContentType) && isVideoFileType(newContentType) &&
                        !TextUtils.equals(mContentType, newContentType)) {
                    // content type changed: download again from the start
                    hasRange = false;
                    needRedirect = false;
                    Timber.d("download from start %s", newContentType);
                    mContentType = "";
                } else {
                    Timber.d("response code %s", responseCode);
                    switch (responseCode) {
                        case HTTP_OK:
                            // A 200 for an MP4 that has bytes on disk means the server ignored the
                            // Range header, so the download stops rather than treating the whole
                            // body as a resume.
                            if (hasRange && isVideoMp4(mContentType)) {
                                StopRequestException.throwExp(StopRequestException.EXCEPTION_CANNOT_DOWNLOAD_EXPECTED_RESUME, null);
                            }
                            // First response of unknown type: record its type and save the URL
                            // that produced it.
                            if (TextUtils.isEmpty(mContentType)) {
                                mContentType = newContentType;
                                setNewUrl(url);
                            }
                            // Adds or swaps the extension for the type; the body is then written
                            // with append false, replacing any existing content.
                            outFile = renameFile(outFile, mContentType);
                            Timber.d("file path %s, content type %s", outFile.getAbsolutePath(), mContentType);
                            // Records the local path and MIME before the body is copied, so an
                            // interrupted download can resume from the same file.
                            updateDownloadInfo(outFile);
                            transferData(connection, outFile, false);
                            return;
                        case HTTP_PARTIAL:
                            // A 206 is accepted when resuming, or for MP4 where Range is sent even
                            // for a fresh file.
                            if (!hasRange && !isVideoMp4(mContentType)) {
                                StopRequestException.throwExp(StopRequestException.EXCEPTION_CANNOT_RESUME, null);
                            }
                            // Appends after the existing bytes, then records the path and MIME.
                            transferData(connection, outFile, true);
                            updateDownloadInfo(outFile);
                            return;
                        case HTTP_MOVED_PERM:
                        case HTTP_MOVED_TEMP:
                        case HTTP_SEE_OTHER:
                        case 307: // temporary redirect
                            final String location = connection.getHeaderField("Location");
                            Timber.d("location %s", location);
                            url = new URL(url, location);
                            setNewUrl(url);
                            break;
                        case HTTP_FORBIDDEN: {
                            // fetch a new source url and retry
                            if (mSourceUrlFetcher == null) {
                                StopRequestException.throwExp(StopRequestException.EXCEPTION_URL_FETCHER_CANNOT_IS_NULL, null);
                            }
                            // Asks for a new source for the same code and bitrate, persists it,
                            // and retries with needRedirect set so a changed content type can be
                            // detected.
                            Downloadable downloadable = mSourceUrlFetcher.fetchSourceUrl(mCurrentDownloading.getCode(),
                                    mCurrentDownloading.getBitrate());
                            updateDownloadable(mCurrentDownloading, downloadable);
                            url = new URL(downloadable.url());
                            needRedirect = true;
                            break;
                        }
                        case 416: // requested range not satisfiable
                            // range request failed
                            StopRequestException.throwExp(StopRequestException.EXCEPTION_REQUEST_RANGE_NOT_SATISFIABLE, null);
                        default:
                            StopRequestException.throwUnhandledHttpError(responseCode,
                                    " code: " + mCurrentDownloading.getCode());
                    }
                }
            } catch (StopRequestException e) {
                ErrorUtils.printErr(e);
                // On every stop except a delete, a half-written segment is deleted. Otherwise the
                // existence check in executeRealTSDownload would skip it as complete on the next
                // run.
                if (e.getFinalStatus() != StopRequestException.EXCEPTION_DOWNLOAD_DELETE) {
                    deleteTsOnInterrupt(outFile);
                }
                throw e;
            } catch (IOException e) {
                ErrorUtils.printErr(e);
                deleteTsOnInterrupt(outFile);
                StopRequestException.throwExp(StopRequestException.EXCEPTION_HTTP_DATA_ERROR, e);
            } finally {
                // Each attempt's connection is released before the next attempt or the exit.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        // Reached only when all seven attempts were used up; the last response code picks the
        // error, e.g. seven 302s give an unhandled redirect and repeated 403s give a file access
        // error.
        if (responseCode == HTTP_FORBIDDEN) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_FILE_ACCESS, null);
        } else if (responseCode >= 300 && responseCode < 400) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_UNHANDLED_REDIRECT, null);
        } else {
            StopRequestException.throwUnhandledHttpError(responseCode, "");
        }
    }

    /**
     * True when the type maps to "mp4" or "m3u8" in the default table.
     */
    private boolean isVideoFileType(String newContentType) {
        return isVideoMp4(newContentType) || isM3u8(newContentType);
    }

    /**
     * Persists the URL only while the current type is MP4 or M3U8, so redirects for other types
     * leave the stored URL unchanged.
     */
    private void setNewUrl(URL url) {
        if (isVideoMp4(mContentType) || isM3u8(mContentType)) {
            Timber.d("set new content url %s", url.toString());
            mCurrentDownloading.setUrl(url.toString());
            updateStateLocally(mCurrentDownloading);
        }
    }

    private void addHeaderForGoogleDriveSource(HttpURLConnection connection) {
        Timber.d("cookie %s", mCurrentDownloading.getCookie());
        if (mCurrentDownloading != null) {
            // Sends the stored cookie, possibly refreshed by updateDownloadable, with every
            // request.
            connection.addRequestProperty("Cookie", mCurrentDownloading.getCookie());
        }
    }

    /**
     * Deletes only files whose extension ends in "ts"; partial MP4 and playlist files stay on disk
     * for a later resume.
     */
    private void deleteTsOnInterrupt(File file) {
        String fileExtension = Files.getFileExtension(file.getPath());
        if (!TextUtils.isEmpty(fileExtension) && fileExtension.endsWith("ts")) {
            Timber.d("delete unfinished m3u8 ts %s", file.getName());
            file.delete();
        }
    }

    /**
     * The first call records path and MIME; after that, the same path or a ".ts" segment path
     * returns early, so segment files never replace the stored video or playlist path.
     */
    private void updateDownloadInfo(File file) {
        String localPath = mCurrentDownloading.getLocalFilePath();
        String filePath = file.getPath();
        if (!TextUtils.isEmpty(localPath) && (TextUtils.equals(filePath, localPath) ||
                filePath.endsWith(".ts"))) {
            return;
        }
        mCurrentDownloading.setLocalFilePath(filePath);
        mCurrentDownloading.setMime(mContentType);
        updateStateLocally(mCurrentDownloading);
    }

    /**
     * Examples: ".../abc" with video/mp4 becomes ".../abc.mp4"; ".../abc.m3u8" with video/mp4
     * becomes ".../abc.mp4" by replacing the last occurrence of "m3u8"; paths ending in ".ts" keep
     * their name.
     */
    private File renameFile(File file, String contentType) {
        String filePath = file.getPath();
        String fileExtension = Files.getFileExtension(filePath);
        String extension = getExtension(contentType);
        Timber.d("file path %s,file extension %s, content type %s", filePath, fileExtension, extension);
        if (TextUtils.isEmpty(fileExtension)) {
            return new File(filePath + "." + extension);
        }
        if (TextUtils.equals(fileExtension, extension) || filePath.endsWith(".ts")) {
            return file;
        }
        int index = filePath.lastIndexOf(fileExtension);
        String newPath = filePath.substring(0, index).concat(extension);
        return new File(newPath);
    }

    /**
     * The platform table is queried with the lowercased type; if it has no entry, the exact
     * original string is looked up in the default table, e.g. "application/x-mpegURL".
     */
    private String getExtension(String mimeType) {
        String mimeTypeExtension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(mimeType.toLowerCase());
        return mimeTypeExtension == null ? sDefaultMimeTypes.get(mimeType) : mimeTypeExtension;
    }


    private void transferData(HttpURLConnection connection, File targetFile, boolean append)
            throws StopRequestException {
        // Returns -1 when the server gives no usable length.
        long length = getContentLength(connection);
        boolean hasLength = length != -1;
        boolean isConnectionClose = "close".equalsIgnoreCase(
                connection.getHeaderField("Connection"));
        final boolean isEncodingChunked = "chunked".equalsIgnoreCase(
                connection.getHeaderField("Transfer-Encoding"));

        // Without a length, a close-delimited body or chunked encoding, there would be no way to
        // tell a finished body from a dropped connection, so the download stops.
        boolean finishKnown = hasLength || isConnectionClose || isEncodingChunked;
        if (!finishKnown) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_CANNOT_RESUME_UNKNOWN_DOWNLOAD_SIZE, null);
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(targetFile, append);
            Timber.d("content length %s", length);
            // Example: 5,000,000 bytes on disk and a 206 with a 3,000,000-byte body give a total
            // of 8,000,000.
            mTotalBytes = length + (append ? mCurrentBytes : 0);
            // Only MP4 stores its size here; a playlist download gets its size from its folder
            // when it completes.
            if (mTotalBytes > 0 && isVideoMp4(mContentType)) {
                mCurrentDownloading.setTotalSize(mTotalBytes);
            }
            Timber.d("total bytes %s, current bytes %s", mTotalBytes, mCurrentBytes);
            // Asks for space for the bytes still to come, e.g. 3,000,000 plus the 32 MB reserve in
            // the example above.
            ensureAvailableSpace(mTotalBytes - mCurrentBytes);
            transferData(in, out);
        } catch (IOException e) {
            ErrorUtils.printErr(e);
            StopRequestException.throwExp(StopRequestException.EXCEPTION_IO_ERROR, e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                ErrorUtils.printErr(e);
            }
        }
    }

    private long getContentLength(HttpURLConnection connection) {
        // The int getter returns -1 for lengths too large for an int, so the long getter is tried
        // on Android N and later.
        long length = connection.getContentLength();
        if (length == -1) {
            if (CompatUtil.IS_ANDROID_N_LATER) {
                length = connection.getContentLengthLong();
            }
            // Each header fallback runs only while the length is still -1, trying the parsed int
            // field and then both header spellings.
            if (length == -1) {
                length = connection.getHeaderFieldInt("Content-Length", -1);
            }
            if (length == -1) {
                length = NumberUtil.parseString(connection.getHeaderField("Content-Length"));
            }
            if (length == -1) {
                length = NumberUtil.parseString(connection.getHeaderField("content-length"));
            }
        }
        return length;
    }

    private void ensureAvailableSpace(long outstandingBytes) throws StopRequestException {
        // Checks the same storage root that downloads are written under.
        String path = FileStorage.getAppStorageFilePath(this);
        if (path == null) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_STORAGE_PATH, null);
        }
        // keep 32 MB free beyond the outstanding bytes
        if (FileUtil.getAvailableStorageInBytes(path) < outstandingBytes +
                33554432L) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_INSUFFICIENT_SPACE_ERROR, null);
        }
    }

    private void transferData(InputStream in, OutputStream out)
            throws StopRequestException {
        final byte data[] = new byte[BUFFER_SIZE];
        // Counts only this file's bytes, for the "dlend" event.
        mOneOffDownloadedBytes = 0;

        try {
            while (true) {
                int bytesRead = -1;
                // Checked before every read, so a pause, delete, disconnect or mobile-only
                // violation stops within one buffer.
                checkPausedOrCanceled();
                try {
                    bytesRead = in.read(data);
                } catch (IOException e) {
                    ErrorUtils.printErr(e);
                    StopRequestException.throwExp(StopRequestException.EXCEPTION_IO_ERROR_READ, e);
                }
                // End of stream is the only normal exit; a short read just means more data may
                // follow.
                if (bytesRead == -1) { // success, end of stream already reached
                    return;
                }
                try {
                    out.write(data, 0, bytesRead);
                    mOneOffDownloadedBytes += bytesRead;
                    mCurrentBytes += bytesRead;
                    // Updates happen after each write, so the speed and progress figures count
                    // only bytes that are already on disk.
                    updateProgress();
                } catch (IOException e) {
                    ErrorUtils.printErr(e);
                    StopRequestException.throwExp(StopRequestException.EXCEPTION_IO_ERROR_WRITE, e);
                }
            }
        } finally {
            // Clears speed sampling so the next file starts a new sample window.
            resetDownloadData();
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                ErrorUtils.printErr(e);
                e.printStackTrace();
            }
        }
    }

    private void resetDownloadData() {
        mSpeed = 0;
        mSpeedSampleBytes = 0;
        mSpeedSampleStart = 0;
    }

    /**
     * Stop is checked before delete; the network checks are not consumed and fail again until the
     * condition clears.
     */
    private void checkPausedOrCanceled() throws StopRequestException {
        if (mStopFlag) {
            mStopFlag = false;
            StopRequestException.throwExp(StopRequestException.EXCEPTION_DOWNLOAD_PAUSED_BY_OWNER, null);
        }
        if (mDeleteFlag) {
            mDeleteFlag = false;
            StopRequestException.throwExp(StopRequestException.EXCEPTION_DOWNLOAD_DELETE, null);
        }
        if (!NetworkUtil.isConnected()) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_UNCONNECTED, null);
        }
        // Mobile data is refused only when the Wi-Fi-only preference read in downloadVideo is on.
        if (NetworkUtil.isMobileConnected() && mDownloadWifiOnly) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_UNSUPPORTED_NETWORK_MOBILE, null);
        }
    }

    private void addRequestHeaders(HttpURLConnection connection, boolean isResume)
            throws StopRequestException {
        try {
            // Identity encoding keeps the body bytes equal to Content-Length and to what is
            // written to the file, so byte offsets for Range stay valid.
            connection.addRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Connection", "close");
            if (isResume) {
                // Open-ended range starting at the bytes on disk, e.g. 1048576 gives
                // "bytes=1048576-".
                String headerRangeString = "bytes=" + mCurrentBytes + "-";
                connection.addRequestProperty("Range", headerRangeString);
            }
        } catch (Exception e) {
            ErrorUtils.printErr(e);
            StopRequestException.throwExp(StopRequestException.EXCEPTION_ADD_HEADERS, e);
        }
    }

    /**
     * Samples speed in windows longer than 500 ms and, for MP4, saves percent progress about every
     * 2 seconds; playlist progress is set per segment elsewhere.
     */
    private void updateProgress() {
        if (mInitialUpdate) {
            mInitialUpdate = false;
            mLastUpdateTime = System.currentTimeMillis();
        }

        final long now = System.currentTimeMillis();
        final long currentBytes = mCurrentBytes;
        final long sampleDelta = now - mSpeedSampleStart;

        if (sampleDelta > 500) {
            final long sampleSpeed = ((currentBytes - mSpeedSampleBytes) * 1000)
                    / sampleDelta;

            if (mSpeed == 0) {
                mSpeed = sampleSpeed;
            } else {
                // Smooths speed by weighting the old value 3 to 1: 400,000 B/s old and 800,000 B/s
                // sampled give 500,000 B/s, reported as 488 KB/s.
                mSpeed = ((mSpeed * 3) + sampleSpeed) / 4;
            }

            // Only notify once we have a full sample window
            if (mSpeedSampleStart != 0) {
                mCurrentDownloading.setDownloadSpeed((int) mSpeed / 1024);
                sendResultBack(mCurrentDownloading, ResultStatus.RESULT_UPDATE_DOWNLOADING_STATUS);
            }

            mSpeedSampleStart = now;
            mSpeedSampleBytes = currentBytes;
        }

        if ((System.currentTimeMillis() - mLastUpdateTime) > 2000 && isVideoMp4(mContentType)) {
            // Example: 30,000,000 of 120,000,000 bytes gives 25.
            final int progress = (int) ((double) currentBytes * 100.0 / mTotalBytes);
            mCurrentDownloading.setDownloadProgress(progress);
            updateStateLocally(mCurrentDownloading);
            showForegroundNotification(getString(R.string.text_notification_downloading),
                    mCurrentDownloading.getTitle(),
                    mCurrentDownloading.getDownloadProgress());
            mInitialUpdate = true;
            mLastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Not queued: reported as deleted at once. Running: the delete flag stops it on the download
     * thread, and the handler removes it. Waiting: it is removed from the map, so its queued
     * message is skipped.
     */
    public void deleteTaskAndRelatedFile(Video episode) {
        final Video operatingTask = findOperatingTask(episode);
        if (operatingTask == null) {
            sendResultBack(episode, ResultStatus.RESULT_DELETED);
            return;
        }
        // running
        if (operatingTask.getDownloadStatus() == Download.DOWNLOAD_STATUS_DOWNLOADING) {
            if (!mDeleteFlag) {
                mDeleteFlag = true;
            }
        } else {
            removeTaskByTaskId(operatingTask);
        }
        // The deleted result is posted from the main thread after 500 ms, giving a running
        // download time to reach its next check.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                sendResultBack(operatingTask, ResultStatus.RESULT_DELETED), 500);
    }


    /**
     * Lookup by video code under the service lock, shared with enqueue and removal.
     */
    private synchronized Video findOperatingTask(Video episode) {
        return mPendingTasks.get(episode.getCode());
    }

    /**
     * Removing the code makes handleDownloadMessage skip any message still queued for it.
     */
    private synchronized void removeTaskByTaskId(Video episode) {
        if (episode != null) {
            mPendingTasks.remove(episode.getCode());
        }
        Timber.d("pending download size  %s", mPendingTasks.size());
    }

    private void dismissForegroundNotification() {
        stopForeground(true);
    }

    private void dismissNotification() {
        // The foreground notification is removed only once no task remains queued or running.
        if (mPendingTasks.isEmpty()) {
            dismissForegroundNotification();
        }
    }

    /**
     * One folder per video code. A first run downloads into a file named by the code, and
     * renameFile adds the extension; a later run reuses the stored local path; a completed record
     * downloads nothing here.
     */
    private void downloadM3u8OrMp4File(File contentDir) throws StopRequestException {
        if (!contentDir.exists()) {
            contentDir.mkdirs();
        }
        Timber.d("index local file path %s", mCurrentDownloading.getLocalFilePath());
        Timber.d("content dir %s", contentDir);
        if (TextUtils.isEmpty(mCurrentDownloading.getLocalFilePath())) {
            File indexFile = new File(contentDir, mCurrentDownloading.getCode());
            executeStreamDownload(mCurrentDownloading.getUrl(), indexFile);
        } else if (mCurrentDownloading.getDownloadStatus() != Download.DOWNLOAD_STATUS_COMPLETE) {
            File indexFile = new File(mCurrentDownloading.getLocalFilePath());
            executeStreamDownload(mCurrentDownloading.getUrl(), indexFile);
        }
    }

    private void downloadVideo(Video episode)
            throws Exception {
        mInitialUpdate = true;
        // If the current download already has this code, the existing object is kept and the
        // passed instance is not used.
        if (mCurrentDownloading == null || !TextUtils.equals(episode.getCode(), mCurrentDownloading.getCode())) {
            mCurrentDownloading = episode;
        }
        mDownloadWifiOnly = PreferenceUtils.isDownloadWifiOnly(this);
        Timber.d("current downloading %s", mCurrentDownloading);
        if (!NetworkUtil.isConnected()) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_UNCONNECTED, null);
        }
        // The type stored from an earlier run steers Range handling, renaming and the
        // MP4-or-playlist choice below.
        mContentType = mCurrentDownloading.getMime();
        mCurrentDownloading.setDownloadStatus(Download.DOWNLOAD_STATUS_DOWNLOADING);
        // Marks the record as downloading in the provider and tells the receiver before any
        // network work starts.
        sendResultBackAndSaveState(mCurrentDownloading, ResultStatus.RESULT_UPDATE_DOWNLOADING_STATUS);
        showForegroundNotification(getString(R.string.text_notification_downloading),
                mCurrentDownloading.getTitle(), mCurrentDownloading.getDownloadProgress());

        String filePath = FileStorage.getAppStorageFilePath(this);
        if (filePath == null) {
            StopRequestException.throwExp(StopRequestException.EXCEPTION_STORAGE_PATH, null);
        }
        File downloadFolder = new File(filePath, mCurrentDownloading.getCode());
        downloadM3u8OrMp4File(downloadFolder);
        // Any type other than MP4 is treated as a playlist: its saved file is parsed for segment
        // lines, and relative ones are resolved against the video URL's directory.
        if (!isVideoMp4(mContentType)) {
            executeRealTSDownload(downloadFolder,
                    extractTsUrlsFromM3u8(new File(mCurrentDownloading.getLocalFilePath())),
                    getBaseUrl(mCurrentDownloading.getUrl()));
        }
    }

    /**
     * Existing segment files are skipped, since interrupted segments are deleted; progress is the
     * share of segments done, e.g. after segment index 9 of 40 it is 10/40, or 25.
     */
    private void executeRealTSDownload(File contentDir, List<String> tsUrls, String baseUri)
            throws StopRequestException {
        String downloading = getString(R.string.text_notification_downloading);
        int size = tsUrls.size();
        Timber.d("tsurls size %s", size);
        for (int i = 0; i < size; i++) {
            String tsUrl = tsUrls.get(i);
            File targetFile = createTsDirAndFile(contentDir, tsUrl);
            if (targetFile.exists()) {
                continue;
            }
            executeStreamDownload(buildTsSourceUrl(baseUri, tsUrl), targetFile);
            // The last segment gets no update here; the handler sets 100 when the download
            // completes.
            if (i < size - 1) {
                mCurrentDownloading.setDownloadProgress((int) ((i + 1) / (size * 1.0) * 100));
                sendResultBackAndSaveState(mCurrentDownloading, ResultStatus.RESULT_UPDATE_DOWNLOADING_STATUS);
                showForegroundNotification(downloading, mCurrentDownloading.getTitle(),
                        mCurrentDownloading.getDownloadProgress());
            }
        }
    }

    private String buildTsSourceUrl(String baseUri, String tsUrl) {
        if (tsUrl.startsWith("http://") || tsUrl.startsWith("https://")) {
            return tsUrl;
        } else if (baseUri.endsWith("/") && tsUrl.startsWith("/")) {
            return baseUri + tsUrl.replaceFirst("/", "");
        } else {
            return baseUri + tsUrl;
        }
    }

    /**
     * Called by clients so 403 responses can be retried with a fresh source.
     */
    public void setSourceUrlFetcher(ISourceUrlFetcher fetcher) {
        this.mSourceUrlFetcher = fetcher;
    }

    private void trackDownloadCompleteEvent(String videoCode) {
        WMAnalytics.trackWithGA(this, getResources().getString(R.string.ga_category_download),
                getString(R.string.ga_event_download_complete), videoCode);
    }

    @NonNull
    private String getBaseUrl(String urlValue) {
        String encodedPath = Uri.parse(urlValue).getEncodedPath();
        return urlValue.substring(0, urlValue.lastIndexOf(encodedPath.substring(encodedPath.lastIndexOf('/') + 1)));
    }

    /**
     * Exact-key lookup; a null or unlisted type gives false.
     */
    private boolean isVideoMp4(String mContentType) {
        return TextUtils.equals("mp4", sDefaultMimeTypes.get(mContentType));
    }

    private boolean isM3u8(String mContentType) {
        return TextUtils.equals("m3u8", sDefaultMimeTypes.get(mContentType));
    }

    /**
     * Acts as a toggle: completed records are ignored, unqueued ones are enqueued, waiting ones
     * are paused, and a running one is stopped through mStopFlag; queued tasks in any other status
     * are left as they are.
     */
    public void handleDownloadOperating(Video episode) {
        // already completed
        if (episode.getDownloadStatus() == Download.DOWNLOAD_STATUS_COMPLETE) {
            return;
        }
        Video operatingTask = findOperatingTask(episode);
        Timber.d("pending task is null: %s", operatingTask == null);
        if (operatingTask == null) {
            enqueueEpisodeDownload(episode);
            return;
        }
        Timber.d("pending task size %s, download status %s", mPendingTasks.size(),
                operatingTask.getDownloadStatus());
        int downloadStatus = operatingTask.getDownloadStatus();
        switch (downloadStatus) {
            case Download.DOWNLOAD_STATUS_WAITING:
                pauseWaitingDownload(operatingTask);
                break;
            case Download.DOWNLOAD_STATUS_DOWNLOADING:
                pauseOnGoingDownload(operatingTask);
                break;
        }
    }

    /**
     * Removing the task from the map makes its queued message be skipped, and the paused status is
     * both persisted and reported.
     */
    private void pauseWaitingDownload(Video episode) {
        trackDownloadPauseEvent(episode);
        episode.setDownloadStatus(Download.DOWNLOAD_STATUS_PAUSED);
        removeTaskByTaskId(episode);
        sendResultBackAndSaveState(episode, ResultStatus.RESULT_UPDATE_DOWNLOADING_STATUS);
        dismissNotification();
    }

    private void pauseOnGoingDownload(Video episode) {
        // The flag is set first so the running transfer stops at its next check; the handler then
        // records the final paused state.
        mStopFlag = true;
        pauseWaitingDownload(episode);
        dismissNotification();
    }

    /**
     * Drops every queued download message, then pauses each passed episode according to the status
     * it carries itself, not the status of the map entry.
     */
    public void pauseAllDownloads(List<Video> episodes) {
        synchronized (this) {
            if (!mPendingTasks.isEmpty()) {
                mServiceHandler.removeMessages(MSG_WHAT_VIDEO_DOWNLOAD);
            }
            for (Video episode : episodes) {
                int downloadStatus = episode.getDownloadStatus();
                switch (downloadStatus) {
                    case Download.DOWNLOAD_STATUS_WAITING:
                        pauseWaitingDownload(episode);
                        break;
                    case Download.DOWNLOAD_STATUS_DOWNLOADING:
                        pauseOnGoingDownload(episode);
                        break;
                }
            }
        }
        Timber.d("mPendingTasks.size = %s ", mPendingTasks.size());
    }

    public void resumeAllDownloads(List<Video> episodes) {
        for (Video episode : episodes) {
            int downloadStatus = episode.getDownloadStatus();
            // Episodes with status 1 or 2 are skipped; every other status is enqueued.
            if (downloadStatus == 1 || downloadStatus == 2) {
                continue;
            }
            enqueueEpisodeDownload(episode);
        }
    }

    /**
     * A repeated code replaces the map entry and posts a second message; after the first run
     * removes the code, that message either finds an empty map and stops the service or is
     * skipped.
     */
    public synchronized void enqueueEpisodeDownload(Video video) {
        Timber.d(" enqueue task ");
        video.setDownloadStatus(Download.DOWNLOAD_STATUS_WAITING);
        mPendingTasks.put(video.getCode(), video);
        Message msg = mServiceHandler.obtainMessage();
        msg.what = MSG_WHAT_VIDEO_DOWNLOAD;
        msg.obj = video.getCode();
        mServiceHandler.sendMessage(msg);
        sendResultBackAndSaveState(video, ResultStatus.RESULT_UPDATE_DOWNLOADING_STATUS);
        // Putting the service in the started state keeps it running after clients unbind.
        startService(new Intent(this, PipelineService.class));
    }

    /**
     * Notifies the receiver first, then writes to the provider, which also starts encoding when
     * the status is complete.
     */
    private void sendResultBackAndSaveState(Video mCurrentDownloading, int status) {
        sendResultBack(mCurrentDownloading, status);
        updateStateLocally(mCurrentDownloading);
    }

    private void trackDownloadPauseEvent(Video video) {
        WMAnalytics.trackWithGA(this, getString(R.string.ga_category_download),
                getString(R.string.ga_event_download_pause), video.getCode());
    }

    /**
     * Directory parts of the segment path are recreated under contentDir, with empty, "." and ".."
     * parts dropped, e.g. "a/./../b/s1.ts" gives contentDir/a/b/s1.ts; the last part becomes the
     * file name as is.
     */
    private File createTsDirAndFile(File contentDir, String tsUrl) {
        String[] urlContents = tsUrl.split("/");

        StringBuilder builder = new StringBuilder(contentDir.getPath());
        for (int i = 0; i < urlContents.length; i++) {
            if (i < urlContents.length - 1) {
                String segment = urlContents[i];
                if (segment.isEmpty() || ".".equals(segment) || "..".equals(segment)) {
                    continue;
                }
                builder.append("/").append(segment);
            }
        }
        File file = new File(builder.toString());
        file.mkdirs();
        file = new File(file, urlContents[urlContents.length - 1]);
        return file;
    }

    /**
     * Every line not starting with "#" is returned in playlist order, blank lines included.
     */
    private List<String> extractTsUrlsFromM3u8(File storageFile) throws StopRequestException {
        List<String> tsUrls = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new FileReader(storageFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (!line.startsWith("#")) {
                    tsUrls.add(line);
                }
            }
        } catch (IOException e) {
            ErrorUtils.printErr(e);
            StopRequestException.throwExp(StopRequestException.EXCEPTION_PARSING_M3U8, e);
        }
        return tsUrls;
    }

    /**
     * Returned from onBind so clients in the same process call the service's public methods
     * directly.
     */
    public class LocalBinder extends Binder {

        public PipelineService getService() {
            return PipelineService.this;
        }
    }

    /**
     * Source-retained annotation used only as a holder of the result codes sent to the receiver.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD,
            ElementType.LOCAL_VARIABLE})
    public @interface ResultStatus {
        int NONE = -1;
        int RESULT_OK = 1;
        int RESULT_FAILURE = 3;
        int RESULT_UPDATE_DOWNLOADING_STATUS = 4;
        int RESULT_DELETED = 5;

        int value() default -1;
    }

    /**
     * Runs on the download thread; the weak reference lets the handler see a null service instead
     * of keeping it alive.
     */
    private final class ServiceHandler extends Handler {
        private final WeakReference<PipelineService> mReference;

        ServiceHandler(Looper looper, PipelineService service) {
            super(looper);
            mReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            switch (what) {
                case MSG_WHAT_VIDEO_DOWNLOAD:
                    handleDownloadMessage((String) msg.obj);
                    break;
                default:
                    break;
            }
        }

        private void handleDownloadMessage(String videoCode) {
            int resultCode = ResultStatus.RESULT_UPDATE_DOWNLOADING_STATUS;
            PipelineService service = mReference.get();
            // A task paused or deleted while queued leaves its message behind; skip it.
            if (service != null && !service.mPendingTasks.isEmpty()
                    && !service.mPendingTasks.containsKey(videoCode)) {
                return;
            }
            String errMsg = "";
            String okStatus = "s";
            String failStatus = "f";
            String status = failStatus;
            try {
                Timber.d("service %s", service);
                if (service == null) {
                    return;
                }
                // Nothing left to download: the notification is removed and the started service
                // stops.
                if (service.mPendingTasks.isEmpty()) {
                    service.dismissForegroundNotification();
                    service.stopSelf();
                    return;
                }
                // Returning without an exception means the video or every segment is on disk.
                service.downloadVideo(service.mPendingTasks.get(videoCode));
                status = okStatus;
                resultCode = ResultStatus.RESULT_OK;

                service.mCurrentDownloading.setDownloadProgress(100);
                service.mCurrentDownloading.setDownloadStatus(Download.DOWNLOAD_STATUS_COMPLETE);
                service.mCurrentDownloading.setErrorInfo("");
                // The size of the folder holding the video or the playlist and its segments
                // becomes the stored total size.
                long dirSize = FileUtil.getFileSizeInBytes(
                        new File(service.mCurrentDownloading.getLocalFilePath())
                                .getParentFile());
                service.mCurrentDownloading.setTotalSize(dirSize);

                service.showCompleteNotification(
                        service.getString(R.string.text_title_notification_video_downloaded),
                        service.mCurrentDownloading.getTitle());
                service.trackDownloadCompleteEvent(service.mCurrentDownloading.getCode());
            } catch (StopRequestException e) {
                ErrorUtils.printErr(e);
                errMsg = e.getMessage();
                Timber.d("final status %s", e.getFinalStatus());
                // Mapping: a pause by the owner becomes paused, a delete becomes deleted (-1), and
                // anything else becomes failed with the message kept.
                switch (e.getFinalStatus()) {
                    case StopRequestException.EXCEPTION_DOWNLOAD_PAUSED_BY_OWNER:
                        service.mCurrentDownloading.setDownloadStatus(Download.DOWNLOAD_STATUS_PAUSED);
                        break;
                    case StopRequestException.EXCEPTION_DOWNLOAD_DELETE:
                        service.mCurrentDownloading.setDownloadStatus(-1);
                        break;
                    default:
                        resultCode = ResultStatus.RESULT_FAILURE;
                        service.mCurrentDownloading.setDownloadStatus(Download.DOWNLOAD_STATUS_ERROR);
                        service.mCurrentDownloading.setErrorInfo(errMsg);
                        break;
                }
                WMAnalytics.trackCatchedError(service, errMsg);
            } catch (Exception e) {
                e.printStackTrace();
                errMsg = "Uncaught download error";
                service.mCurrentDownloading.setDownloadStatus(Download.DOWNLOAD_STATUS_ERROR);
                service.mCurrentDownloading.setErrorInfo(errMsg);
                WMAnalytics.trackCatchedError(service, errMsg);
                resultCode = ResultStatus.RESULT_FAILURE;

            } finally {
                // Without a current download there is no record to update or report.
                if (service == null || service.mCurrentDownloading == null) {
                    return;
                }
                // Writes and reports the final status; a complete status also starts encoding
                // through updateStateLocally.
                service.sendResultBackAndSaveState(service.mCurrentDownloading, resultCode);
                service.dismissForegroundNotification();
                // Removes the task so any leftover message for the same code is skipped.
                service.removeTaskByTaskId(service.mCurrentDownloading);
                // Reports the outcome, "s" or "f", with the bytes of the last transfer and any
                // error message.
                Event.DownloadBuilder builder = new Event.DownloadBuilder("dlend", service
                        .mCurrentDownloading.getCode(), service.mCurrentDownloading.getBitrate(), service
                        .mCurrentDownloading.getTicket(), "" + service.mOneOffDownloadedBytes,
                        errMsg, status);
                WMAnalytics.trackDownloadEvent(builder.build());
            }
        }
    }


}
