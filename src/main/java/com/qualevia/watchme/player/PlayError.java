/*
 * Carries a failed-playback reason for display: a numeric code from a fixed set, a description,
 * and the label for an action button. The ErrorCode annotation limits the codes that lint accepts
 * where it is applied. playerError is a package-only shortcut for generic player failures.
 */
package com.qualevia.watchme.player;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PlayError {

    public static final int ERROR_CONNECTIVITY          = 600;
    public static final int ERROR_CONNECTIVITY_MOBILE   = 6001;
    public static final int ERROR_GET_PLAYABLE_URL      = 601;
    public static final int ERROR_GET_VIDEO_DETAILS     = 602;
    public static final int ERROR_PLAYER                = 603;
    /**
     * Set only in the constructor and never changed; the description and button text have no
     * setters either.
     */
    @ErrorCode
    private final int mErrorCode;
    private String mErrorDes;
    private String mBtnText;

    /**
     * CLASS retention keeps the annotation out of runtime reflection. It exists only so the
     * build-time lint check can flag an int that is not one of the listed codes.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({
                    ERROR_CONNECTIVITY_MOBILE,
                    ERROR_CONNECTIVITY,
                    ERROR_GET_PLAYABLE_URL,
                    ERROR_GET_VIDEO_DETAILS,
                    ERROR_PLAYER})
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.METHOD})
    public @interface ErrorCode {}

    public PlayError(@ErrorCode int errorCode, String errorDes, String btnText) {
        mErrorCode = errorCode;
        mErrorDes = errorDes;
        mBtnText = btnText;
    }

    /**
     * Always uses ERROR_PLAYER with a "Retry" button label.
     */
    static PlayError playerError(String errorDes) {
        return new PlayError(PlayError.ERROR_PLAYER, errorDes, "Retry");
    }

    public String getErrorDes() {
        return mErrorDes;
    }

    public String getBtnText() {
        return mBtnText;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Leaves out the button text and shows only the code and the description.
     */
    @Override
    public String toString() {
        return "PlayError{" +
                "mErrorCode=" + mErrorCode +
                ", mErrorDes='" + mErrorDes + '\'' +
                '}';
    }
}
