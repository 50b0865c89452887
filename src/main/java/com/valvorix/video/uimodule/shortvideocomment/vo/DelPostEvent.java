/*
 * A mutable carrier for a post together with an int type and a position. Values are set in the
 * constructor and can be read or changed through the accessors. Nothing here checks or interprets
 * the type or the position.
 */
package com.valvorix.video.uimodule.shortvideocomment.vo;

import com.valvorix.video.model.vo.StaticPost;

public class DelPostEvent {
  private StaticPost mPost;
  private int mType;
  private int mPosition;

  public DelPostEvent(StaticPost post, int type, int position) {
    mPost = post;
    mType = type;
    mPosition = position;
  }

  public StaticPost getPost() {
    return mPost;
  }

  public void setPost(StaticPost post) {
    mPost = post;
  }

  public int getType() {
    return mType;
  }

  public void setType(int type) {
    mType = type;
  }

  public int getPosition() {
    return mPosition;
  }

  public void setPosition(int position) {
    mPosition = position;
  }
}
