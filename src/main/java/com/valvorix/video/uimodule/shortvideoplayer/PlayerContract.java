/*
 * Pairs the player presenter with its view: the presenter resolves a playable URL for a video id
 * and answers either through playSource with the available MediaRates or through
 * displayLoadingSourceUrlError.
 */
package com.valvorix.video.uimodule.shortvideoplayer;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.MediaRates;

public interface PlayerContract {
    interface Presenter {
        void loadPlayableSourceUrl(String videoId, String userToken);

        void subscribe();

        void unsubscribe();
    }

    interface View extends CommonView {

        Context getContext();

        void playSource(String mediaId, MediaRates mediaRates);

        /**
         * error may be null, as when the presenter receives an unsuccessful response that carries
         * no error object.
         */
        void displayLoadingSourceUrlError(String mediaId,@Nullable com.valvorix.video.model.api.Error error);

        @Override
        void showError(@Nullable com.valvorix.video.model.api.Error error);
    }
}
