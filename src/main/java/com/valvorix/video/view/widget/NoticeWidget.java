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

/**
 * Shows an error or empty-state message with an image. Tapping anywhere on the widget forwards to
 * the current OnErrorClickedListener.
 */
public class NoticeWidget extends LinearLayout {

    @BindView(R.id.image)
    ImageView mNoticeImage;

    @BindView(R.id.notice)
    TextView mNoticeTV;

    private OnErrorClickedListener mOnErrorClickedListener;

    private final Context mContext;

    /**
     * This one listener reads mOnErrorClickedListener at click time, so swapping the listener
     * needs no re-registration.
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

    /**
     * Child views exist and are bound only after this runs, and the framework calls it only for
     * XML inflation. A widget built in code keeps null views, so displayError and setTextColor
     * need a layout-inflated instance.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(
                        R.layout.merge_notice, this, true));
    }

    /**
     * A null error hides the widget and leaves the previous click listener in place. A null
     * listener makes taps do nothing.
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
     * Same as errorMessage with the arguments swapped.
     */
    public static String noticeMessage(Context context, Error error) {
        return errorMessage(error, context);
    }

    /**
     * A null context gives an empty string, and error must not be null. Known codes map to fixed
     * strings, and code 1010 yields an empty message. Any other code shows the raw cause, or the
     * retry text when that is null or empty.
     */
    public static String errorMessage(Error error, Context context) {
        if (context == null) {
            return "";
        }

        String msg = "";
        Resources resources = context.getResources();
        // Looked up on every call but used only by the default branch.
        String retry = resources.getString(R.string.message_error_action_retry);

        switch (error.errorCode()) {
            case 1010:
                // General error: no message is shown
                break;
            case 1024:
                msg = resources.getString(R.string.message_error_connection);
                break;
            case 1035:
                msg = context.getString(R.string.message_error_user_exist);
                break;
            case 1041:
                msg = context.getString(R.string.message_error_user_no_exist);
                break;
            case 1042:
                msg = context.getString(R.string.message_error_login);
                break;
            case 1040:
                msg = context.getString(R.string.message_error_username_password);
                break;
            case 1036:
                msg = resources.getString(R.string.message_error_get_url);
                break;
            case 1032:
                msg = resources.getString(R.string.message_error_download_shortage_storage);
                break;
            case 10361:
                msg = resources.getString(R.string.message_error_get_local_path);
                break;
            case 1046:
                msg = resources.getString(R.string.message_error_download_no_rate_selected);
                break;
            case 1045:
                msg = resources.getString(R.string.message_error_download_no_available_rates);
                break;
            case 1048:
                msg = resources.getString(R.string.message_error_download_no_available_storage_path);
                break;
            case 1049:
                msg = resources.getString(R.string.message_error_too_many_videos);
                break;
            case 10311:
                msg = resources.getString(R.string.message_error_json_structure);
                break;
            case 1012:
                msg = context.getString(R.string.message_empty_content);
                break;
            case 1013:
                msg = resources.getString(R.string.message_empty_followings);
                break;
            case 1014:
                msg = resources.getString(R.string.message_empty_fans);
                break;
            case 1015:
                msg = resources.getString(R.string.message_empty_recommend_users);
                break;
            case 1018:
                msg = resources.getString(R.string.message_empty_videos);
                break;
            case 1017:
                msg = resources.getString(R.string.message_empty_videos_recommend);
                break;
            case 1016:
                msg = resources.getString(R.string.message_empty_shared_videos);
                break;
            case 1022:
                msg = resources.getString(R.string.message_empty_search_results);
                break;
            case 1020:
                msg = resources.getString(R.string.message_empty_collections);
                break;
            case 1021:
                msg = resources.getString(R.string.message_empty_histories);
                break;
            case 1026:
                msg = resources.getString(R.string.message_empty_downloading);
                break;
            case 1019:
                msg = resources.getString(R.string.message_empty_downloads);
                break;
            case 1027:
                msg = resources.getString(R.string.message_empty_comment);
                break;
            case 1023:
                msg = resources.getString(R.string.message_error_sync_failed);
                break;
            // Unlisted codes show getRawErrorCause() as is. TextUtils.isEmpty treats null and ""
            // alike, so either falls back to retry.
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
     * Codes without an entry, including 1010 and every 103x and 104x code, get the generic error
     * drawable. 1012 and 1016 to 1018 share the empty-videos image.
     */
    public int errorStateImageId(Error error) {
        int resImage;
        switch (error.errorCode()) {
            case 1012:
                resImage = R.drawable.ic_error_empty_videos;
                break;
            case 1013:
                resImage = R.drawable.ic_error_empty_followings;
                break;
            case 1014:
                resImage = R.drawable.ic_error_empty_fans;
                break;
            case 1017:
            case 1018:
            case 1016:
                resImage = R.drawable.ic_error_empty_videos;
                break;
            case 1022:
                resImage = R.drawable.ic_error_empty_search_result;
                break;
            case 1020:
                resImage = R.drawable.ic_empty_favorites;
                break;
            case 1021:
                resImage = R.drawable.ic_empty_history;
                break;
            case 1019:
                resImage = R.drawable.ic_empty_downloads;
                break;
            case 1027:
                resImage = R.drawable.ic_empty_comment;
                break;
            case 1023:
                resImage = R.drawable.ic_error_sync_failed;
                break;
            case 1024:
                resImage = R.drawable.ic_error_connectivity;
                break;
            default:
                resImage = R.drawable.ic_vector_error;
                break;
        }
        return resImage;
    }
}
