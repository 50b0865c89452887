package com.valvorix.video.uimodule.search.all;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.List;

/**
 * Contract between the "all" search tab's fragment and its presenter. The presenter makes every
 * view call below, and the fragment implements them.
 */
public interface SearchedAllVideosContract {
    interface View extends CommonView {
        /**
         * Show the summary counts attached to the search result.
         *
         * @param total      The total of searched videos.
         * @param shortCount The count of short videos.
         * @param longCount  The count of long videos.
         */
        void showSearchedVideosSummary(String total, String shortCount, String longCount);

        /**
         * true shows the empty-result error view; false clears it.
         */
        void showEmpty(boolean empty);

        void showVideosAndSharers(List<VideoSharer> videoSharers);

        void showLoadMoreDone();

        void showLoadMoreFailed();

        void showLoadMoreEnd();

        void showSharerProfile(Member sharer);

        void showVideoDetail(String videoId);

        void showProgressIndicator(boolean active);
    }

    interface Presenter extends PresenterIn {
        /**
         * from is the paging offset. A value of 0 marks a fresh search, which shows the progress
         * indicator and the summary counts.
         */
        void loadVideosByKeyword(String keyword, String endpoint, int from, String regionId);

        void openVideoDetail(String videoId);

        void openSharerProfile(Member sharer);

        void showEmpty();
    }
}
