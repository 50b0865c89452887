/*
 * Pairs the presenter that loads member pages and handles follow actions with the view that shows
 * them, their loading states and the login prompt.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Member;

import java.util.List;

public interface ObserversContract {

  interface Presenter {

    /**
     * pageFrom 0 is the first page. Both presenters show the full progress indicator for it and
     * the load-more row for higher values.
     */
    void requestUsers(String userId, int pageFrom);

    void subscribeUser(String userId, int action);
  }

  interface View extends CommonView {

    void setProgressIndicator(boolean active);

    void showUsers(List<Member> observersList);

    void setLoadingMoreVisible(boolean visible);

    void showLoadingMoreError(Error error);

    @Override
    Context getContext();

    /**
     * subscribe is true after a SUBSCRIBE action and false for any other action.
     */
    void showSubscribeSuccess(boolean subscribe, String userId);

    void showLoginView();
  }
}
