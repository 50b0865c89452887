/*
 * Defines the two sides of the searched-sharers screen. The presenter loads one page of sharers
 * for a keyword and opens a sharer's profile. The view answers with progress, empty, list, count
 * and load-more callbacks.
 */
package com.valvorix.video.uimodule.search.sharers;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.List;

public interface SearchedSharersContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void showSharerProfile(Member member);

        void showEmpty(boolean active);

        void showSharers(List<VideoSharer> sharers);

        void notifySharersChangedToOtherFragment(List<VideoSharer> sharers);

        void showSharerCounts(String counts);

        void loadMoreDone();

        void loadMoreFailed();

        void showLoadMoreEnd();

    }

    interface Presenter extends PresenterIn {

        /**
         * Page 1 is treated as a fresh search, and higher pages as load-more requests.
         */
        void loadSharersByKeyword(String keyword, int page, String orderBy);

        void openSharerProfile(Member member);

    }

}
