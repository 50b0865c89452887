/*
 * Carries one post, set in the constructor and exposed read-only through getPost.
 */
package com.valvorix.video.uimodule.shortvideocomment.vo;

import com.valvorix.video.model.vo.StaticPost;

public class LikedPostEvent {
  private StaticPost mPost;

  public LikedPostEvent(StaticPost post) {
    mPost = post;
  }

  public StaticPost getPost() {
    return mPost;
  }
}
