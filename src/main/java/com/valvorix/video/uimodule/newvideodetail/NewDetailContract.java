/*
 * Defines the view and presenter roles of the detail screen, so the presenter can drive any
 * `CommonView` that accepts details, favorite and like state.
 */
package com.valvorix.video.uimodule.newvideodetail;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

public interface NewDetailContract {


    public interface View extends CommonView {
        void showVideoDetails(Video video);

        void setFavor(boolean isFavor);

        void setLike(boolean isLike);

        void setProgressIndicator(boolean b);

        void showLoginPage();

        /**
         * Called when the server allows a vote; it enables the next like or unlike tap.
         */
        void shouldLike();
    }

    public interface Presenter {


        void favorProgram(String token, String videoCode, boolean selected);

        void fetchBooleanFavorite(String token, String videoCode);

        void fetchBooleanLike(String token, String videoCode);

        /**
         * action carries `NewDetailPresenter.ACTION_LIKE` or `NewDetailPresenter.ACTION_UN_LIKE`.
         */
        void fetchAddLike(String token, String videoCode, int action);
    }
}
