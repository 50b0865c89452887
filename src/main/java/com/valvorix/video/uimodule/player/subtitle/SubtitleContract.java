/*
 * Defines the presenter and view roles for subtitles. The presenter fetches subtitle lists, files
 * and per-video settings and saves setting changes. The view renders the results, and isInactive
 * tells the presenter whether a file load should be skipped.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.content.ContentValues;
import android.content.Context;

import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Subtitle;

public interface SubtitleContract {

    interface Presenter extends PresenterIn {

        void loadSubtitleFile(String subtitleUrl, String videoId);

        void requestAvailableSubtitles(String videoId);

        void requestSubtitleSettings(String videoId);

        void onSubtitleSettingsChanged(ContentValues values, String videoId);
    }

    interface View {

        /**
         * Invalidate the subtitles view to get corresponding {@link Subtitle.Local} settings.
         *
         * @param subtitles the data to use.
         */
        void invalidateSubtitlesView(Subtitle subtitles);

        void restoreSubtitleSetting(Subtitle.Local subtitleSettings);

        void showSubtitle(String subtitle);

        Context getContext();

        /**
         * Checked by the presenter before loading a subtitle file; true makes that load return
         * without fetching.
         */
        boolean isInactive();

    }
}
