/*
 * Builds the comment action dialog in its constructor. It keeps the listener and comment, then
 * shows one of report or delete depending on type, and wires all four actions to onClick. onClick
 * hands the stored comment to the matching listener method and then closes the dialog.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.CommentPost;

/**
 * Action dialog for one comment of a post. Type 3 is for the user's own comment and offers
 * delete; any other type offers report instead. Every choice goes to the listener and closes the
 * dialog.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    /**
     * Both are fixed at construction, so every callback from one dialog gets the same comment
     * object.
     */
    private final OnItemSelectListener mListener;
    private final CommentPost.CommentVideoPost mElement;

    public CommentDialog(Context context, OnItemSelectListener listener,
            CommentPost.CommentVideoPost element, int type) {
        super(context);
        mListener = listener;
        mElement = element;
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_comment, null);
        setContentView(view);
        // The two visibilities are exact opposites. For example, type 3 hides report and shows
        // delete, while type 0 or 5 shows report and hides delete.
        view.findViewById(R.id.tv_report).setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_delete).setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_reply).setOnClickListener(this);
        view.findViewById(R.id.tv_like).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        // The listener is set on both views even though one is GONE; a GONE view cannot be tapped,
        // so only the visible one ever fires.
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reply:
                mListener.onRelyClick(mElement);
                break;
            case R.id.tv_like:
                mListener.onLikeClick(mElement);
                break;
            case R.id.tv_report:
                mListener.onReportClick(mElement);
                break;
            case R.id.tv_delete:
                mListener.onDeleteClick(mElement);
                break;
        }
        // Runs after every tap, even for an id none of the cases match, so the dialog always
        // closes.
        dismiss();
    }

    public interface OnItemSelectListener {
        void onRelyClick(CommentPost.CommentVideoPost element);

        void onLikeClick(CommentPost.CommentVideoPost element);

        void onReportClick(CommentPost.CommentVideoPost element);

        void onDeleteClick(CommentPost.CommentVideoPost element);
    }
}
