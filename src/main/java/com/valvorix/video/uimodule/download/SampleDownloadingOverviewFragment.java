/*
 * A DownloadingOverviewFragment whose isVertical override returns false.
 */
package com.valvorix.video.uimodule.download;

public class SampleDownloadingOverviewFragment extends DownloadingOverviewFragment {

  @Override protected boolean isVertical() {
    return false;
  }

}
