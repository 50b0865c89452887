/*
 * Lists a user's comments using the list_item_usercomment_detail layout. Each row shows the
 * publisher's name and avatar, a relative time, the episode picture of the comment's video, and
 * the content with the replier's name highlighted in blue. Liking a row marks its comment liked,
 * adds one to its up count in place and redraws that row.
 */
package com.valvorix.video.uimodule.comment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.StringUtils;

import java.util.List;

import timber.log.Timber;

public class UserCommentAdapter extends CommentAdapter {

  UserCommentAdapter(List<CommentFragment.CommentWrapper> data) {
    super(data, R.layout.list_item_usercomment_detail);
  }

  /**
   * getUp must hold a decimal integer; an empty, null or non-numeric value throws
   * NumberFormatException. Example: "12" becomes "13". The liked flag is not checked first, so
   * calling this again adds one more.
   */
  @Override void favorCommentAndNotify(int position) {
    CommentFragment.CommentWrapper wrapper = getItem(position);
    Comment comment = wrapper.mComment;
    if (comment == null) return;
    comment.setLiked(true);
    comment.setUp(String.valueOf(Integer.parseInt(comment.getUp()) + 1));

    notifyItemChanged(position);
  }

  @Override
  protected void bindComment(BaseViewHolder holder, Comment comment) {
    // Name and avatar are set only when the comment has a publisher.
    if (!comment.isMemberEmpty()) {
      Member member = comment.getPublisher();
      holder.setText(R.id.name, member.getNickname());
      ImageView avatarView = holder.getView(R.id.image_view);
      ImageLoader.loadImage(mContext, avatarView, member.getAvatar());
    }

    String favor = comment.getUp();
    boolean liked = comment.isLiked();

    if (!TextUtils.isEmpty(favor)) {

    }
    if (liked) {

    }
    // addtime is treated as seconds and scaled to milliseconds; example: "90" gives 90000. A
    // non-numeric value throws NumberFormatException.
    long createTime = Long.parseLong(comment.getAddtime()) * 1000;
    holder.setText(R.id.tv_time, DateTimeUtil.getRelativeTimeSpanString(createTime));

    ImageView pic = holder.getView(R.id.iv_pic);
    ImageLoader.loadImage(mContext, pic, getEpisodePicture(comment));

    String comment_content = comment.getContent();
    int front = 0;
    int end = -1;
    Timber.d("comment %s", comment);
    // With a replier, end becomes the length of the replier's nickname and the content is rebuilt
    // by StringUtils.appendCharactor from "@", that name, a space and the original content.
    if (!comment.isReplierEmpty()) {
      Member replier = comment.getReplier();
      String name = replier.getNickname();
      end = name.length();
      comment_content = StringUtils.appendCharactor("@", name, " ", comment_content);
    }

    SpannableString spannableString = new SpannableString(comment_content);
    // The blue span runs from 0 to end + 1; example: replier "Ann" gives end 3 and a span over
    // characters 0 to 4. With no replier or an empty name, end is not positive and the plain text
    // is shown.
    holder.setText(R.id.comment_content, end > 0 ? StringUtils.setSpan(mContext, comment_content, front, (end + 1), R.color.blue)
        : spannableString);
  }

  /**
   * Returns an empty string when the comment has no video, and that is passed on to the image
   * loader.
   */
  private String getEpisodePicture(Comment comment) {
    Video video = comment.getVideo();
    if (video == null) return "";

    return video.getEpisodePicture();
  }
}
