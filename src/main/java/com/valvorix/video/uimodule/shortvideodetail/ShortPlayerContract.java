/*
 * Pairs the short-video player's view and presenter: the presenter resolves a post's playable
 * source with a user token, then the view either plays the returned rates or shows the error.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;

public interface ShortPlayerContract {

    interface View extends CommonView {

        void playVideoOrGif(MediaRates rates, StaticPost post);

        void displayLoadingVideoUrlError(StaticPost post, Error error);
    }

    interface Presenter {

        void loadVideoSourceUrl(String token, StaticPost post);
    }
}
