/*
 * Declares the calls between the history list's presenter and its view. The presenter loads, opens
 * and clears a user's play histories; the view shows the list, progress, empty state, errors and
 * the clear confirmation.
 */
package com.valvorix.video.uimodule.history;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.PlayHistory;

import java.util.List;

public interface MoreHistoriesContract {

    interface Presenter {

        void openHistory(PlayHistory history);

        void requestVideoHistories(String tokenUserId, String start, String end);

        /**
         * With confirmed false the presenter only asks the view to alert the user; with true it
         * performs the clear.
         */
        void requestClearHistories(boolean confirmed, String tokenUserId);

    }

    interface View extends CommonView {

        void setLoadMoreHistoriesIndicator(boolean isAppend);

        void setEmptyVisibility(int visibility);

        void setProgressIndicator(boolean active);

        /**
         * When startOver is false, the fragment drops its current items before adding these; when
         * true, it appends them.
         */
        void showHistories(List<PlayHistory> histories, boolean startOver);

        void showLoadNextGroupError(Error error);

        void showHistory(PlayHistory history);

        void alertClearingHistories();
    }
}
