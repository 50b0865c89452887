/*
 * A layout that shows an Error as an icon plus a message, or hides itself when there is no error.
 * Inflation in onFinishInflate fills the two bound views. displayError then fills them through the
 * static errorMessage lookup and errorStateImageId, and makes the whole widget clickable. A click
 * is passed on to the listener given with the most recent non-null error. errorMessage is static,
 * so other screens can reuse the same error-to-text mapping without the widget.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;

public class NoticeWidget extends LinearLayout {

    /**
     * Bound in onFinishInflate, so it stays null until inflation finishes. Any displayError or
     * setTextColor call before then throws.
     */
    @BindView(R.id.image)
    ImageView mNoticeImage;

    @BindView(R.id.notice)
    TextView mNoticeTV;

    /**
     * Replaced only when a non-null error is shown. Hiding with a null error keeps the previous
     * listener and click handler.
     */
    private OnErrorClickedListener mOnErrorClickedListener;

    private final Context mContext;

    /**
     * A single handler set on the whole widget. It reads the listener field at click time, so a
     * later displayError redirects clicks without setting a new handler.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnErrorClickedListener != null) {
                mOnErrorClickedListener.handleErrorClick();
            }
        }
    };

    public NoticeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public NoticeWidget(Context context) {
        this(context, null);
    }

    public NoticeWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with attachToRoot true adds the merged children to this widget and returns the
        // widget itself. Binding then finds the image and text views among its children.
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(
                        R.layout.merge_notice, this, true));
    }

    /**
     * A null error only hides the widget. A non-null error sets the text and icon from the same
     * error code and makes the widget visible.
     */
    public void displayError(@Nullable Error error,
                             @Nullable OnErrorClickedListener clickedListener) {
        if (error == null) {
            setVisibility(GONE);
        } else {
            mOnErrorClickedListener = clickedListener;
            setVisibility(VISIBLE);
            mNoticeTV.setText(errorMessage(error, mContext));
            mNoticeImage.setImageResource(errorStateImageId(error));
            setOnClickListener(mOnClickListener);
        }
    }

    public void setTextColor(int color) {
        mNoticeTV.setTextColor(color);
    }

    /**
     * Same result as errorMessage, with the arguments in the other order.
     */
    public static String noticeMessage(Context context, Error error) {
        return errorMessage(error, context);
    }

    /**
     * Maps an error code to a localized string. A null context gives an empty string, and so does
     * ERROR_NO_NOTICE. Mixing context.getString and resources.getString makes no difference, since
     * both read the context's resources.
     */
    public static String errorMessage(Error error, Context context) {
        if (context == null) {
            return "";
        }

        String msg = "";
        Resources resources = context.getResources();
        // Looked up on every call, but used only in the default branch.
        String retry = resources.getString(R.string.message_error_action_retry);

        switch (error.errorCode()) {
            case Error.ERROR_NO_NOTICE:
                // General error: no message is shown
                break;
            case Error.ERROR_CONNECTIVITY:
                msg = resources.getString(R.string.message_error_connection);
                break;
            case Error.ERROR_REGISTER_EMAIL_USED:
                msg = context.getString(R.string.message_error_user_exist);
                break;
            case Error.ERROR_USER_NOT_EXIST:
                msg = context.getString(R.string.message_error_user_no_exist);
                break;
            case Error.ERROR_THIRD_REGISTER:
                msg = context.getString(R.string.message_error_login);
                break;
            case Error.ERROR_USERNAME_PASSWORD:
                msg = context.getString(R.string.message_error_username_password);
                break;
            case Error.ERROR_GET_VIDEO_SOURCE_URL:
                msg = resources.getString(R.string.message_error_get_url);
                break;
            case Error.ERROR_SHORTAGE_STORAGE:
                msg = resources.getString(R.string.message_error_download_shortage_storage);
                break;
            case Error.ERROR_PLAY_GET_LOCAL_PATH:
                msg = resources.getString(R.string.message_error_get_local_path);
                break;
            case Error.NO_RATE_SELECTED:
                msg = resources.getString(R.string.message_error_download_no_rate_selected);
                break;
            case Error.NO_DOWNLOADABLE_SOURCE_AVAILABLE:
                msg = resources.getString(R.string.message_error_download_no_available_rates);
                break;
            case Error.NO_AVAILABLE_STORAGE_PATH:
                msg = resources.getString(R.string.message_error_download_no_available_storage_path);
                break;
            case Error.TOO_MANY_VIDEOS:
                msg = resources.getString(R.string.message_error_too_many_videos);
                break;
            case Error.ERROR_SERVER_JSON:
                msg = resources.getString(R.string.message_error_json_structure);
                break;
            case Error.ERROR_EMPTY_CONTENT:
                msg = context.getString(R.string.message_empty_content);
                break;
            case Error.ERROR_EMPTY_FOLLOWINGS:
                msg = resources.getString(R.string.message_empty_followings);
                break;
            case Error.ERROR_EMPTY_FANS:
                msg = resources.getString(R.string.message_empty_fans);
                break;
            case Error.ERROR_EMPTY_RECOMMENDED_USERS:
                msg = resources.getString(R.string.message_empty_recommend_users);
                break;
            case Error.ERROR_EMPTY_VIDEOS:
                msg = resources.getString(R.string.message_empty_videos);
                break;
            case Error.ERROR_EMPTY_RECOMMENDED_VIDEOS:
                msg = resources.getString(R.string.message_empty_videos_recommend);
                break;
            case Error.ERROR_EMPTY_VIDEOS_SHARED:
                msg = resources.getString(R.string.message_empty_shared_videos);
                break;
            case Error.ERROR_EMPTY_SEARCH_RESULTS:
                msg = resources.getString(R.string.message_empty_search_results);
                break;
            case Error.ERROR_EMPTY_COLLECTIONS:
                msg = resources.getString(R.string.message_empty_collections);
                break;
            case Error.ERROR_EMPTY_HISTORY:
                msg = resources.getString(R.string.message_empty_histories);
                break;
            case Error.ERROR_EMPTY_DOWNLOADING:
                msg = resources.getString(R.string.message_empty_downloading);
                break;
            case Error.ERROR_EMPTY_DOWNLOADS:
                msg = resources.getString(R.string.message_empty_downloads);
                break;
            case Error.ERROR_EMPTY_COMMENT:
                msg = resources.getString(R.string.message_empty_comment);
                break;
            case Error.ERROR_SYNC_FAILURE:
                msg = resources.getString(R.string.message_error_sync_failed);
                break;
            // Codes without a case show the error's raw cause text. If that is null or empty, they
            // show the generic retry message.
            default:
                msg = error.getRawErrorCause();
                if (TextUtils.isEmpty(msg)) {
                    msg = retry;
                }
                break;
        }
        return msg;
    }

    public static interface OnErrorClickedListener {
        void handleErrorClick();
    }

    /**
     * Picks the icon for the same codes errorMessage handles. Several empty-state codes share one
     * drawable: ERROR_EMPTY_CONTENT and the three video codes all use ic_error_empty_videos.
     * ERROR_EMPTY_DOWNLOADING and every other unlisted code fall to ic_vector_error. The method
     * reads no widget state.
     */
    public int errorStateImageId(Error error) {
        int resImage;
        switch (error.errorCode()) {
            case Error.ERROR_EMPTY_CONTENT:
                resImage = R.drawable.ic_error_empty_videos;
                break;
            case Error.ERROR_EMPTY_FOLLOWINGS:
                resImage = R.drawable.ic_error_empty_followings;
                break;
            case Error.ERROR_EMPTY_FANS:
                resImage = R.drawable.ic_error_empty_fans;
                break;
            case Error.ERROR_EMPTY_RECOMMENDED_VIDEOS:
            case Error.ERROR_EMPTY_VIDEOS:
            case Error.ERROR_EMPTY_VIDEOS_SHARED:
                resImage = R.drawable.ic_error_empty_videos;
                break;
            case Error.ERROR_EMPTY_SEARCH_RESULTS:
                resImage = R.drawable.ic_error_empty_search_result;
                break;
            case Error.ERROR_EMPTY_COLLECTIONS:
                resImage = R.drawable.ic_empty_favorites;
                break;
            case Error.ERROR_EMPTY_HISTORY:
                resImage = R.drawable.ic_empty_history;
                break;
            case Error.ERROR_EMPTY_DOWNLOADS:
                resImage = R.drawable.ic_empty_downloads;
                break;
            case Error.ERROR_EMPTY_COMMENT:
                resImage = R.drawable.ic_empty_comment;
                break;
            case Error.ERROR_SYNC_FAILURE:
                resImage = R.drawable.ic_error_sync_failed;
                break;
            case Error.ERROR_CONNECTIVITY:
                resImage = R.drawable.ic_error_connectivity;
                break;
            default:
                resImage = R.drawable.ic_vector_error;
                break;
        }
        return resImage;
    }
}
