/*
 * Loads pages of followers into an ObserversContract.View and follows or unfollows users. Every
 * request shares one callback field. That callback reads the page index set by requestUsers, hides
 * the indicators, skips a non-empty list whose text matches the last one shown, and advances the
 * page index after each response it does not skip. A follow request first checks sign-in, and a
 * signed-out user is sent to the login view.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ObserversPresenter implements ObserversContract.Presenter {

  private final ObserversContract.View mView;

  private final Context mContext;

  private final UserRepository mRepository;

  /**
   * Set by each request and raised by one after a success, so a later failure with a value above 0
   * uses the load-more error.
   */
  private int mPageFrom;

  /**
   * Last list shown; its toString text is compared with each new response.
   */
  private List<Member> mCachedMemebers = new ArrayList<>();

  @Inject
  public ObserversPresenter(ObserversContract.View view, UserRepository repository) {
    mView = view;
    mContext = mView.getContext();
    mRepository = repository;
  }

  @Override
  public void requestUsers(String userId, final int pageFrom) {
    if (mView.isInactive()) return;

    indicateViewFetching(pageFrom);
    // The shared callback holds no per-request state and relies on mPageFrom.
    mRepository.loadObservers(userId, UserRepository.getGlobalCachedUser(mContext).getUserToken(), mCallback, pageFrom);
  }

  private void indicateViewFetching(int pageFrom) {
    mView.showError(null);
    mPageFrom = pageFrom;
    if (mPageFrom == 0) mView.setProgressIndicator(true);
    else mView.setLoadingMoreVisible(true);
  }

  private TransactionCallback<List<Member>> mCallback = new TransactionCallback<List<Member>>() {
    @Override
    public void onSuccess(List<Member> members) {
      mView.setLoadingMoreVisible(false);
      mView.setProgressIndicator(false);
      LogUtils.LOGD(ObserversPresenter.class.getSimpleName(), "members " + members);
      if (members == null || members.isEmpty()) {
        if (mPageFrom == 0) mView.showError(new Error(Error.ERROR_EMPTY_FANS));
      } else {
        // Example: if page 1 returns the same members as page 0, nothing is shown and the method
        // returns before mPageFrom++, so the counter stays at 1.
        if (TextUtils.equals(mCachedMemebers.toString(), members.toString())) return;

        mCachedMemebers.clear();
        // A copy is kept, so later changes to the response list itself do not affect the next
        // comparison.
        mCachedMemebers = new ArrayList<>(members);

        mView.showUsers(members);
      }
      // This also runs after an empty response, so a first page with no followers still leaves
      // mPageFrom at 1.
      mPageFrom++;
    }

    @Override
    public void onFail(Error error) {
      if (mPageFrom > 0) {
        mView.setLoadingMoreVisible(false);
        mView.showLoadingMoreError(error);
      } else {
        mView.setProgressIndicator(false);
        mView.showError(error);
      }
    }
  };

  @Override
  public void subscribeUser(final String userId, final int action) {
    // A signed-out user gets the login view and no request is sent.
    if (!UserRepository.isUserSignIn(mContext)) {
      mView.showLoginView();
    } else {
      // The view is updated once the request succeeds. On an error the view keeps its state.
      mRepository.subscribeUser(userId, action)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(result -> mView.showSubscribeSuccess(action == SubscribeAction.SUBSCRIBE, userId),
              throwable -> LogUtils.LOGD(ObserversPresenter.class.getSimpleName(), "subscribe failed " + throwable));
    }
  }
}
