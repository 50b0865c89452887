/*
 * Subtitle contract: remote methods fetch the available subtitles and a file by name and language,
 * and the nested Local extends it with per-video settings and saving.
 */
package com.valvorix.video.model.data.contract;

import android.content.ContentValues;

import com.valvorix.video.model.vo.Subtitle;

import rx.Observable;

public interface SubtitleDataSource {
    Observable<Subtitle> fetchAvailableSubtitles(String videoCode, TransactionCallback<Subtitle> callback);

    Observable<String> fetchSubtitleFile(String fileName, String language, TransactionCallback<String> callback);

    interface Local extends SubtitleDataSource {
        Observable<Subtitle.Local> fetchSubtitleSetting(String videoCode, TransactionCallback<Subtitle.Local> callback);

        /**
         * Settings arrive as Android ContentValues, a column-to-value map, applied to the video
         * code.
         */
        Observable<Boolean> updateSubtitleSetting(ContentValues values, String code);

        Observable<Boolean> saveSubtitle(Subtitle.Local subtitle);
    }
}
