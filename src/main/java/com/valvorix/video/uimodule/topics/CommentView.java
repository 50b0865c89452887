/*
 * A RelativeLayout that inflates a merge layout holding an avatar image, a name and a comment
 * text, binds those children with ButterKnife, and fills them from a PostSummary.Comment. The two
 * shorter constructors chain to the three-argument one. That constructor must inflate before
 * binding, so the ids exist, and bind before padding, so mPadding has been read from resources.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.PostSummary;

import timber.log.Timber;

public class CommentView extends RelativeLayout {

    @BindView(R.id.comment)
    TextView mCommentTV;
    @BindView(R.id.commentator_name)
    TextView mCommentatorNameTv;
    @BindView(R.id.comment_avatar)
    ImageView mImageView;
    @BindDimen(R.dimen.spacing_normal)
    int mPadding;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.merge_widget_topicsummary_comment, this, true);
        ButterKnife.bind(this);
        setPadding(mPadding, mPadding, mPadding, mPadding);
    }

    public void setComment(PostSummary.Comment comment) {
        // A null comment returns early, so the avatar, name and text keep whatever they showed
        // before.
        if (comment == null) {
            return;
        }

        Timber.d("comment %s", comment);
        ImageLoader.loadImage(getContext(), mImageView, comment.getAvatar());
        mCommentatorNameTv.setText(comment.getNickname());
        mCommentTV.setText(comment.getContent());
    }
}
