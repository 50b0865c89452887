/*
 * Binds a list of CommentFragment.CommentWrapper items, where each wrapper's item type picks
 * either a comment row in the layout given to the constructor or an error notice row. Comment rows
 * show the publisher's name and avatar, the like count and state, a relative time and the text. A
 * reply's text has an "@" mention of the replier colored at its start. Error rows hand the error
 * and the stored click listener to a NoticeWidget. favorCommentAndNotify updates a comment's like
 * state in place and rebinds its row.
 */
package com.valvorix.video.uimodule.comment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.List;

import timber.log.Timber;

public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentFragment.CommentWrapper, BaseViewHolder> {

    /**
     * These values must match what CommentWrapper.getItemType returns, since addItemType maps each
     * one to a layout.
     */
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_ERROR = 2;

    private NoticeWidget.OnErrorClickedListener mOnErrorClickListener;

    public CommentAdapter(List<CommentFragment.CommentWrapper> wrappers, @LayoutRes int layoutResId) {
        super(wrappers);
        setHasStableIds(true);
        addItemType(TYPE_COMMENT, layoutResId);
        addItemType(TYPE_ERROR, R.layout.include_widget_notice_wrapper);
    }

    public void setOnErrorClickListener(NoticeWidget.OnErrorClickedListener listener) {
        mOnErrorClickListener = listener;
    }

    /**
     * Only a comment that is not yet liked changes, so repeat calls and error rows do nothing. The
     * count string is treated as 0 when empty, so "" becomes "1" and "5" becomes "6". A
     * non-numeric count makes Integer.parseInt throw.
     */
    void favorCommentAndNotify(int position) {
        CommentFragment.CommentWrapper wrapper = getItem(position);
        Comment comment = wrapper.mComment;
        if (comment == null) return;
        if (comment.isLiked()) return;
        comment.setLiked(true);
        String up = comment.getUp();
        comment.setUp(String.valueOf((TextUtils.isEmpty(up) ? 0 : Integer.parseInt(up)) + 1));
        // Removing the wrapper and inserting it again at the same index makes the adapter rebind
        // that row with the new count and liked state.
        remove(position);
        addData(position, wrapper);
    }

    @Override
    protected final void convert(BaseViewHolder baseViewHolder, CommentFragment.CommentWrapper commentWrapper) {
        // An item type other than the two registered ones is left unbound.
        switch (commentWrapper.getItemType()) {
            case TYPE_COMMENT:
                bindComment(baseViewHolder, commentWrapper.mComment);
                break;
            case TYPE_ERROR:
                bindError(baseViewHolder, commentWrapper.getError());
                break;
        }
    }

    private void bindError(BaseViewHolder holder, com.valvorix.video.model.api.Error error) {
        ((NoticeWidget) holder.getView(R.id.notice_view)).displayError(error, mOnErrorClickListener);
    }

    protected void bindComment(BaseViewHolder baseViewHolder, Comment comment) {
        if (comment == null) return;
        // Name and avatar are set only when the comment has a publisher.
        if (!comment.isMemberEmpty()) {
            Member publisher = comment.getPublisher();
            Timber.d("publisher %s, replyer %s", publisher, comment.getReplier());
            baseViewHolder.setText(R.id.name, publisher.getNickname());
            Timber.d("nickname %s, avatar %s", publisher.getNickname(), publisher.getAvatar());
            ImageLoader.loadImage(mContext, (ImageView) baseViewHolder.getView(R.id.image_view), publisher.getAvatar());
        }

        String up = comment.getUp();
        baseViewHolder.setText(R.id.tv_likes, TextUtils.isEmpty(up) ? "0" : up);
        boolean isLiked = comment.isLiked();
        baseViewHolder.getView(R.id.tv_likes).setSelected(isLiked);

        // addtime holds seconds, so it is multiplied by 1000 to get the milliseconds the
        // relative-time formatter takes; a null or non-numeric value makes Long.parseLong throw.
        baseViewHolder.setText(R.id.tv_time, DateTimeUtil.getRelativeTimeSpanString(Long.parseLong(comment.getAddtime()) * 1000));

        String content = comment.getContent();
        int index = -1;
        if (!comment.isReplierEmpty()) {
            Timber.d("replier %s", comment.getReplier());
            String replyName = comment.getReplier().getNickname();
            // index is the replier's nickname length. If the parts are joined in argument order,
            // the span from 0 to index + 1 covers the "@" and the name: a 4-letter name colors
            // characters 0 to 4. An empty nickname leaves index at 0, so no span is applied.
            index = replyName.length();
            String mentioned = "@";
            content = StringUtils.appendCharactor(mentioned, replyName, " ", content);
        }
        SpannableString spannableString = new SpannableString(content);
        baseViewHolder.setText(R.id.comment_content,
                index > 0 ? StringUtils.setSpan(mContext, content, 0, index + 1, R.color.blue)
                        : spannableString);

        // These register the avatar, reply and likes views for the adapter's child-click callback
        // rather than handling the clicks here.
        baseViewHolder.addOnClickListener(R.id.image_view);
        baseViewHolder.addOnClickListener(R.id.tv_reply);
        baseViewHolder.addOnClickListener(R.id.tv_likes);
    }
}
