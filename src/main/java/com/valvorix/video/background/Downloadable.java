/*
 * Pairs a media URL with its cookie; DownloadableImpl holds both values as given, and the source
 * URL fetcher builds one from the selected rate.
 */
package com.valvorix.video.background;

public interface Downloadable {

  String url();

  String cookie();

  class DownloadableImpl implements Downloadable {
    private final String mUrl;
    private final String mCookie;

    public DownloadableImpl(String mediaUrl, String cookie) {
      mUrl = mediaUrl;
      mCookie = cookie;
    }

    @Override public String url() {
      return mUrl;
    }

    @Override public String cookie() {
      return mCookie;
    }
  }

}
