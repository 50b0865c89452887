/*
 * Loads pages of followed users into an ObserversContract.View and follows or unfollows users on
 * request. requestUsers saves the page index and shows the full progress indicator for page 0 or
 * the load-more row otherwise. It then asks the repository, using the cached user's token. The
 * callback hides both indicators and shows either the members or an error. The saved page index,
 * shared between request and callback, picks which error display is used.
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

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FollowingPresenter implements ObserversContract.Presenter {

  private final ObserversContract.View mView;

  private final Context mContext;

  private final UserRepository mRepository;

  /**
   * Page of the latest request. A newer request overwrites it before an older response arrives,
   * and the callback reads whatever value is current.
   */
  private int mPageFrom;

  @Inject
  public FollowingPresenter(ObserversContract.View view, UserRepository repository) {
    mView = view;
    mContext = mView.getContext();
    mRepository = repository;
  }

  @Override
  public void requestUsers(String userId, final int pageFrom) {
    // An inactive view gets no request and no indicator changes.
    if (mView.isInactive()) return;

    indicateViewFetching(pageFrom);
    mRepository.loadObservables(userId, UserRepository.getGlobalCachedUser(mContext).getUserToken(),
        new TransactionCallback<List<Member>>() {
          @Override
          public void onSuccess(List<Member> members) {
            mView.setLoadingMoreVisible(false);
            mView.setProgressIndicator(false);
            LogUtils.LOGD(FollowingPresenter.class.getSimpleName(), "members " + members);
            if (members == null || members.isEmpty()) {
              // An empty later page shows nothing; only an empty first page becomes the
              // empty-followings error.
              if (mPageFrom == 0) mView.showError(new Error(Error.ERROR_EMPTY_FOLLOWINGS));
            } else {
              // When the list belongs to the signed-in user, every member is marked as followed
              // before display, so the adapter selects their subscribe buttons.
              if (TextUtils.equals(userId, UserRepository.getGlobalCachedUser(mContext).getUserId())) {
                for (Member member : members) {
                  member.setIsFollow(true);
                }
              }
              mView.showUsers(members);
            }
          }

          @Override
          public void onFail(Error error) {
            // Example: a failure on page 2 hides the load-more row and calls showLoadingMoreError,
            // while a failure on page 0 hides the progress indicator and calls showError.
            if (mPageFrom > 0) {
              mView.setLoadingMoreVisible(false);
              mView.showLoadingMoreError(error);
            } else {
              mView.setProgressIndicator(false);
              mView.showError(error);
            }
          }
        }, pageFrom);
  }

  private void indicateViewFetching(int pageFrom) {
    // Clears any earlier error before the new request starts.
    mView.showError(null);
    mPageFrom = pageFrom;
    if (mPageFrom == 0) mView.setProgressIndicator(true);
    else mView.setLoadingMoreVisible(true);
  }

  @Override
  public void subscribeUser(final String followerId, final int action) {
    if (!UserRepository.isUserSignIn(mContext)) {
      mView.showLoginView();
    } else {
      // The view is updated only after the request succeeds. Any error is logged.
      mRepository.subscribeUser(followerId, action)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(result -> {
            // The repository call runs on the IO scheduler and this callback runs on the main
            // thread, so the view is updated on the main thread.
            Timber.d("subscribe success");
            // Only SUBSCRIBE reports true; any other action value reports false.
            mView.showSubscribeSuccess(action == SubscribeAction.SUBSCRIBE, followerId);
          }, throwable -> Timber.e(throwable, "subscribe failed"));
    }
  }
}
