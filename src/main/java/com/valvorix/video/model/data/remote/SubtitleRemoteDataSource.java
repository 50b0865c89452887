/*
 * Looks up available subtitles for a video and downloads a chosen subtitle file into the app's
 * external downloads folder. Both methods return RxJava Observables, so results reach the
 * subscriber through those streams rather than the TransactionCallback. A download first clears
 * the base-URL change flag on the injected HostSelectionInterceptor, then requests the fixed URL
 * and, in a map step, copies the body to disk and emits the saved path.
 */
package com.valvorix.video.model.data.remote;

import android.content.Context;
import android.os.Environment;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.data.contract.SubtitleDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Subtitle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import rx.Observable;

import timber.log.Timber;

public class SubtitleRemoteDataSource implements SubtitleDataSource {

    private final Context mContext;
    private final ApiService mApiService;
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public SubtitleRemoteDataSource(Context context, ApiService apiService,
                                    HostSelectionInterceptor interceptor) {
        mContext = context;
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public Observable<Subtitle> fetchAvailableSubtitles(String videoId, TransactionCallback<Subtitle>
            callback) {
        return mApiService
                .fetchSubtitleByCode(videoId);
    }

    @Override
    public Observable<String> fetchSubtitleFile(String subtitleId, String url,
                                                TransactionCallback<String> callback) {
        // Set before the download Observable is created; the flag is held on the injected
        // interceptor instance, not on this single request.
        mInterceptor.setChangeBaseUrl(false);
        return mApiService
                .downloadFileWithFixedUrl(url)
                .map(body -> {
                    Timber.d("current thread %s", Thread.currentThread());
                    return writeResponseToDisk(body, url);
                });
    }

    /**
     * Saves the received subtitle file to the app's external downloads directory.
     *
     * @return the path of the saved file, or <code>null</code> if writing failed.
     */
    private String writeResponseToDisk(ResponseBody body, String url) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        // The file is named after the URL's last path segment, so ".../subs/en.srt" is saved as
        // en.srt and replaces any earlier file of that name; HttpUrl.parse returns null for a
        // malformed URL, so url must be a valid http or https address.
        final HttpUrl httpUrl = HttpUrl.parse(url);
        final List<String> pathSegments = httpUrl.pathSegments();
        File file = new File(
                mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                pathSegments.get(pathSegments.size() - 1));

        try {
            // The body is copied in chunks of up to 2048 bytes until read returns -1.
            byte[] fileReader = new byte[2048];
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            while (true) {
                int count = inputStream.read(fileReader);
                if (count == -1) { // It is EOF if count equals to -1.
                    break;
                }

                outputStream.write(fileReader, 0, count);
            }
            outputStream.flush();
            return file.getPath();
        } catch (IOException e) {
            // An IOException is only logged and then falls through to the null return after the
            // finally block.
            e.printStackTrace();
        } finally {
            // Both streams are closed on success and failure alike, once the path has been chosen
            // as the return value.
            ModelUtils.close(inputStream);
            ModelUtils.close(outputStream);
        }
        return null;
    }
}
