/*
 * Pairs the trending-keyword presenter with its view: TrendsPresenter implements Presenter and
 * TrendsFragment implements View. The boolean on loadTrendingList tells the presenter whether to
 * fetch or only to reveal data it already has.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

public interface TrendsContract {

    interface Presenter {

        void loadTrendingList(String userToken, boolean initial);
    }

    interface View extends CommonView {

        void showTrendingList(List<Keyword> words);

        void showTrendingListError(Error error);

        void setProgressIndicator(boolean active);

        void showTrendingView(boolean show);
    }
}
