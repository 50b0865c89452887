/*
 * A notice panel with one message and one OK button that the caller fills and shows on demand. It
 * inflates its own layout into itself, and each show call sets the texts, replaces the stored
 * click listener and makes the panel visible. Pressing OK hides the panel first and then forwards
 * the click to the caller's listener.
 */
package com.qualevia.watchme.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.mactv.watchmee.android.player.R;

public class WcMPNoticeView extends LinearLayout implements View.OnClickListener{

    private final TextView mNoticeView;
    private final Button mNoticeOkView;
    private View.OnClickListener mOnClickListener;

    public WcMPNoticeView(Context context) {
        this(context,null);
    }

    public WcMPNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WcMPNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.wmevp_notice_view,this);
        mNoticeView = findViewById(R.id.wcmp_notice);
        mNoticeOkView = findViewById(R.id.wcmp_notice_ok);
    }

    public void show(@StringRes int noticeSid, View.OnClickListener onClickListener){
        // Passing -1 as the button text id keeps whatever label the button already has.
        show(noticeSid,-1,onClickListener);
    }

    public void show(@StringRes int noticeSid,@StringRes int okSid, View.OnClickListener onClickListener){
        mOnClickListener = onClickListener;

        // The text views can be null when the inflated layout lacks those ids, and -1 leaves the
        // current message text in place.
        if (mNoticeView != null && noticeSid != -1) {
            mNoticeView.setText(noticeSid);
        }

        if (mNoticeOkView != null) {
            if (okSid != -1) {
                mNoticeOkView.setText(okSid);
            }

            mNoticeOkView.setOnClickListener(this);
        }

        setVisibility(VISIBLE);
    }

    public void show(String notice, String okTxt,View.OnClickListener onClickListener){
        mOnClickListener = onClickListener;

        if (mNoticeView != null) {
            // Unlike the resource overload, the message is always replaced, even by a null or
            // empty string.
            mNoticeView.setText(notice);
        }

        if (mNoticeOkView != null) {
            // A null or empty okTxt keeps the previous button label.
            if (!TextUtils.isEmpty(okTxt)) {
                mNoticeOkView.setText(okTxt);
            }

            mNoticeOkView.setOnClickListener(this);
        }

        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden before the callback runs, so a callback that calls show again leaves
        // it visible.
        hide();
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }
}
