/*
 * Pairs a filter-results screen with its presenter. The presenter fetches videos for a url and
 * Params, and the view receives the list, progress state, load-more outcomes, and the empty or
 * error page.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface FilterContract {
  interface View extends CommonView {
    void showVideos(List<Video> videos);

    void showProgress(boolean show);

    void loadmoreComplete();

    void loadmoreEnd();

    void loadmoreFailed();

    void showEmptyPage();

    void showErrorPage();
  }

  interface Presenter extends PresenterIn {

    /**
     * loadMore false asks for a fresh first load, and true asks for the next page after the
     * current results.
     */
    void requestFilterVideos(String url, Params params, boolean loadMore);
  }
}
