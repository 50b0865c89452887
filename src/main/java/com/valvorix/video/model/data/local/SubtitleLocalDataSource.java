/*
 * Keeps per-video subtitle settings and the path of a downloaded subtitle file in the provider's
 * subtitles table, one row per video code. Each method returns a cold RxJava Observable that does
 * its provider work on the subscribing thread. fetchSubtitleFile emits a cached path only when the
 * file matches the requested language and is under a day old; otherwise it completes empty.
 * fetchSubtitleSetting creates and stores a default row the first time a code is seen.
 * saveSubtitle only inserts, so changes to an existing row go through updateSubtitleSetting.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.model.data.contract.SubtitleDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Subtitle;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SubtitleLocalDataSource implements SubtitleDataSource.Local {
    private final Context mContext;

    @Inject
    public SubtitleLocalDataSource(Context context) {
        mContext = context;
    }

    /**
     * Available subtitles are not kept locally; the observable completes at once with no items.
     */
    @Override
    public Observable<Subtitle> fetchAvailableSubtitles(String videoCode,
                                                        TransactionCallback<Subtitle> callback) {
        return Observable.empty();
    }

    /**
     * Looks up the row for the code and emits its stored path at most once. No row, a language
     * mismatch, a missing file or a file a day old or older all end in completion without an item.
     */
    @Override
    public Observable<String> fetchSubtitleFile(String code, String language,
                                                TransactionCallback<String> callback) {
        return Observable.create(subscriber -> {
            ContentResolver resolver = mContext.getContentResolver();

            String selection = "code = ? ";
            String[] selectionArgs = {code};
            Cursor cursor = null;
            // Read once as the reference time for the one-day age test.
            long current = System.currentTimeMillis();
            try {
                cursor = resolver.query(ProviderContract.Subtitles.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // In the next steps, String.valueOf turns a null path into the text "null", so
                    // the File can be built before the null check rejects it. Example: a language
                    // value ending in /en.srt matches a stored file named en.srt. A file modified
                    // 23 hours ago passes the 86,400,000 ms limit; one modified 25 hours ago fails
                    // it.
                    Subtitle.Local subtitle = new Subtitle.Local(cursor);
                    // A setting saved before its first download has no path yet.
                    File subtitleFile = new File(String.valueOf(subtitle.path));
                    // Only a cached file of the asked language (its URL, named as the remote
                    // source saves it) younger than one day is used
                    if (subtitle.path != null && language.endsWith("/" + subtitleFile.getName())
                            && subtitleFile.exists()
                            && current - subtitleFile.lastModified() < TimeUnit.DAYS.toMillis(1))
                        subscriber.onNext(subtitle.path);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                subscriber.onCompleted();
            }

        });
    }

    /**
     * Writes a row only when none exists for the code, so an existing setting is left untouched.
     * True is emitted in both cases.
     */
    @Override
    public Observable<Boolean> saveSubtitle(final Subtitle.Local subtitle) {
        return Observable.create(subscriber -> {
            ContentResolver resolver = mContext.getContentResolver();
            String selection = "code =? ";
            String[] selectionArgs = {subtitle.code};
            String[] projection = {"code"};
            Cursor cursor = null;
            try {
                cursor = resolver.query(ProviderContract.Subtitles.CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs, null);

                // A null cursor is treated like having no row, so the insert is still attempted.
                if (cursor == null || cursor.getCount() == 0) {
                    resolver.insert(ProviderContract.Subtitles.CONTENT_URI,
                            subtitle.toContentValues());
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Applies the given column values to the row for mediaCode. True is emitted even when zero
     * rows matched, which happens if no row for the code has been created yet.
     */
    @Override
    public Observable<Boolean> updateSubtitleSetting(ContentValues contentValues, String mediaCode) {
        return Observable.create(subscriber -> {
            try {
                ContentResolver resolver = mContext.getContentResolver();
                String whereClause = "code = ? ";
                String[] whereArgs = {mediaCode};
                long updatedRows = resolver.update(ProviderContract.Subtitles.CONTENT_URI,
                        contentValues, whereClause, whereArgs);
                Timber.d("update rows %s", updatedRows);
                subscriber.onNext(true);
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the stored setting for the code. When none exists, it emits a fresh Subtitle.Local
     * carrying only the code.
     */
    @Override
    public Observable<Subtitle.Local> fetchSubtitleSetting(String code,
                                                           TransactionCallback<Subtitle.Local>
                                                                   callback) {
        return Observable.create(subscriber -> {

            ContentResolver resolver = mContext.getContentResolver();
            String whereClause = "code = ? ";
            String[] selectionArgs = {code};
            Cursor cursor = null;
            try {
                cursor = resolver.query(ProviderContract.Subtitles.CONTENT_URI,
                        null,
                        whereClause,
                        selectionArgs,
                        null);


                Subtitle.Local subtitle;
                if (cursor == null || cursor.getCount() == 0) {
                    // No stored setting yet: create a default one and persist it
                    subtitle = new Subtitle.Local();
                    subtitle.code = code;
                    // The default is saved in a separate subscription on the io scheduler, and its
                    // result and errors are discarded. The emitted default does not wait for the
                    // insert, so a read that comes right after may run before the row exists.
                    saveSubtitle(subtitle)
                            .observeOn(Schedulers.io())
                            .subscribeOn(Schedulers.io())
                            .subscribe(aBoolean -> {
                            }, throwable -> {
                            });
                } else {
                    cursor.moveToFirst();
                    subtitle = new Subtitle.Local(cursor);
                }

                subscriber.onNext(subtitle);
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                if (cursor != null) cursor.close();
                subscriber.onCompleted();
            }
        });
    }
}
