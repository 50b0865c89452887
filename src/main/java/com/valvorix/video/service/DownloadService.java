/*
 * Downloads a font file once in the background. onCreate returns at once if the font file already
 * exists. Otherwise it builds a Retrofit client, requests the font through ApiService, copies the
 * response body into a file on an IO thread and renames that file onto the font path. Results come
 * back on the main thread, and each outcome ends with stopSelf, so the service runs only until the
 * download finishes or fails.
 */
package com.valvorix.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.model.api.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DownloadService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind; the service is started and stops itself.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("--------------onCreate---------------");
        // The parent folder holds the in-progress copy; file is the final font path, and its
        // existence means the work is already done.
        final File parentFile = FileUtil.getFontParentFile(this);
        final File file = FileUtil.getFontFile(this);
        if (file.exists()) { // 文件存在返回
            stopSelf();
            return;
        }
        // The setting "watchme.api.url" (the stand-in server) takes the place of the font host.
        getRetrofit(System.getProperty("watchme.api.url", "http://fonts.example")).create(ApiService.class)
                .downloadFontFamily()
                .map(responseBody -> {
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = responseBody.byteStream();
                        // The body is written to a separate file in the same folder and renamed
                        // onto the font path only after the read loop ends. An interrupted copy
                        // therefore never leaves a partial font at the path checked above, and the
                        // next start tries again.
                        File fontFile = new File(parentFile, "BE05014T_backup.ttf");
                        fos = new FileOutputStream(fontFile);
                        // Reads at most 1024 bytes at a time and writes exactly the count read;
                        // read returns -1 at the end of the body.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fontFile.renameTo(file);
                    } catch (Exception e) {
                        // The exception becomes the mapped value instead of failing the stream, so
                        // it reaches the first subscribe handler and the stream still completes.
                        return e;
                    } finally {
                        // Both streams are closed on success and on failure, each in its own try
                        // so that a failed close doesn't skip the other.
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Null marks success; the first subscribe handler prints only a non-null
                    // value.
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(throwable -> {
                            if (throwable != null)
                                throwable.printStackTrace();
                        },
                        throwable ->
                        {
                            // Errors raised outside map, such as a failed request, arrive here
                            // rather than in the first handler.
                            throwable.printStackTrace();
                            stopSelf();
                        },
                        () -> {
                            // stopSelf is reached here on completion, and above on error.
                            stopSelf();
                        }
                );

    }

    /**
     * Builds a client for baseUrl with a 10-second connect timeout, Gson for parsing bodies, and
     * the RxJava adapter that lets ApiService methods return observables like the one used in
     * onCreate.
     */
    public static Retrofit getRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("--------------onDestroy---------------");
    }
}
