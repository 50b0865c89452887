/*
 * Shared key names for values passed between screens in Intent extras or bundles.
 */
package com.valvorix.video.view;

public class IntentExtras {

  /**
   * Only the first four keys carry the package prefix; the rest are bare words, and two extras
   * stored under the same key in one Intent replace each other.
   */
  public final static String EXTRA_URL = "com.valvorix.video.URL";

  public final static String EXTRA_BITMAP = "com.valvorix.video.BITMAP";

  public final static String EXTRA_DATA = "com.valvorix.video.DATA";

  public static final String EXTRA_NOTIFICATION = "com.valvorix.video.NOTIFICATION";

  public static final String EXTRA_BOOLEAN = "boolean";

  public static final String EXTRA_BOOLEAN_ONE = "boolean_01";

  public static final String EXTRA_CID = "subject_cid";

  public static final String EXTRA_SIZE = "size";

  public static final String EXTRA_EPISODE_LIST = "episode_list";

  public static final String EXTRA_SUBJECT_TITLE = "extra_subject_title";

  public static final String EXTRA_SHARE_LINK = "extra_share_link";

  public static final String EXTRA_VIDEO_ID = "video_id";

  public static final String EXTRA_VIDEO_NAME = "video_name";

}
