package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

/**
 * A contract between views and presenter.
 *
 */
public interface UpdateInfoContract {

    interface View extends CommonView {

        /**
         * Values 1 to 5 identify which field's progress indicator to toggle. UpdateInfoPresenter
         * passes -1 for keys it does not recognise.
         */
        int INDICATOR_TYPE_AVATAR = 1;
        int INDICATOR_TYPE_NAME = 2;
        int INDICATOR_TYPE_GENDER = 3;
        int INDICATOR_TYPE_BIRTHDAY = 4;
        int INDICATOR_TYPE_INTRO = 5;

        /**
         * The annotation lists no allowed values, so it does not restrict the ints passed in. Its
         * CLASS retention leaves nothing to read at runtime.
         */
        @Retention(RetentionPolicy.CLASS)
        @Target(ElementType.PARAMETER)
        @interface IndicatorType {

        }

        void showBirthday(String birthday);

        void showAvatar(String path);

        void showName(String name);

        void showGender(String gender);

        void showIntro(String intro);

        void setProgressIndicator(@IndicatorType int progressType, boolean inProgress);
    }

    interface Presenter {

        /**
         * The avatar update is two steps: the file is uploaded, then the returned path is saved
         * into the user info.
         */
        void updateUserAvatar(String userId, File avatar);

        /**
         * Update user info with fields only once.
         *
         * @param userId Target user for updating info.
         * @param field The field of info to update, and the mapped value.
         */
        void updateUserInfo(String userId, HashMap<String, String> field);

    }
}
