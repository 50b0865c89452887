/*
 * Turns comment-screen requests into repository calls and reports each result back through
 * CommentContract.View. Rx work runs on the io scheduler and results arrive on the main thread.
 * Three CompositeSubscriptions group the requests: user info alone, comment pages together with
 * the count, and likes alone. Clearing one group cancels only that group, and onUnsubscribe clears
 * all three. Uploads, reports and deletes use repository callbacks and are not tracked, so they
 * cannot be cancelled here. mPage starts at 1, advances after each non-empty page and is set back
 * to 1 by resetPage.
 */
package com.valvorix.video.uimodule.comment;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.Member;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class CommentPresenter implements CommentContract.Presenter {

  private final CompositeSubscription mUserInfoSubscription = new CompositeSubscription();

  private final CompositeSubscription mLikeSubscription = new CompositeSubscription();

  /**
   * Video code whose comment count last loaded successfully; used to skip repeated count requests
   * for the same video.
   */
  private String mCurrentCode;

  protected CommentContract.View mView;

  protected final CompositeSubscription mCommentsSubscription = new CompositeSubscription();

  private Context mContext;

  /**
   * The page requestComments fetches next; starts at 1.
   */
  protected int mPage = 1;

  protected final CommentRepository mRepository;

  protected final VideoDetailsRepository mVideoDetailsRepository;

  protected final UserRepository mUserRepository;

  @Inject public CommentPresenter(CommonView view, CommentRepository CommentRepository,
      VideoDetailsRepository videoDetailsRepository, UserRepository UserRepository) {
    // The injected CommonView must also implement CommentContract.View, or this cast throws
    // ClassCastException. The context is taken from the view once, here.
    mView = (CommentContract.View) view;
    mRepository = CommentRepository;
    mVideoDetailsRepository = videoDetailsRepository;
    mUserRepository = UserRepository;
    mContext = mView.getContext();
  }

  @Override public void requestUserInfo(String token, String userId) {
    if (mView.isInactive()) {
      return;
    }

    // A signed-out user gets no request and no callback at all.
    if (!UserRepository.isUserSignIn(mContext)) {
      return;
    }

    // Cancels any earlier user-info load, so only the latest one reaches the view.
    mUserInfoSubscription.clear();
    // A null member is filtered out and never reaches the view; only an error makes the view get
    // showUserInfo(null).
    Subscription userSubscription = mUserRepository.loadUserInfo(userId, true)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .filter(member -> member != null)
        .subscribe(member -> {
          mView.showUserInfo(member);
        }, e -> mView.showUserInfo(null));
    mUserInfoSubscription.add(userSubscription);
  }

  @Override
  public void sendComment(Comment comment, String videoCode, String uploaderId, String title) {
    // The comment id and the publisher's user id are sent only when the comment has a publisher;
    // otherwise both go as null. The quote is sent either way.
    Member publisher = comment.getPublisher();
    Timber.d("comment %s \n publisher %s", comment, comment.getPublisher());
    String commentid = null;
    String replyUid = null;
    String quote = comment.getQuote();
    if (publisher != null) {
      replyUid = publisher.getUserId();
      commentid = comment.getId();
    }

    String content = comment.getContent();
    // Empty or null content only resets the view's comment state; nothing is uploaded.
    if (TextUtils.isEmpty(content)) {
      mView.showDefaultCommentState();
      return;
    }
    String token = UserRepository.getUserToken(mContext);
    uploadComment(token, videoCode, uploaderId, title, content, commentid, replyUid, quote);
  }

  private boolean userLogin() {
    return UserRepository.isUserSignIn(mContext);
  }

  @Override
  public void uploadComment(String token, String videoCode, String uploaderId, String title,
      String content, String commentid, String replyUid, String quote) {
    // The state reset runs before the login check, so it happens even when the user is sent to the
    // login page.
    mView.showDefaultCommentState();

    if (userLogin()) {
      mRepository.uploadComment(token, videoCode, uploaderId, title, content, commentid, replyUid,
          quote, new TransactionCallback<Boolean>() {
            @Override public void onSuccess(Boolean result) {
              mView.showCommented(true);
            }

            @Override public void onFail(Error error) {
              mView.showCommented(false);
            }
          });
    } else {
      mView.showLoginPage();
    }
  }

  @Override public void fetchCommentCount(String token, String vid) {
    if (mView.isInactive()) {
      return;
    }
    if (TextUtils.isEmpty(vid)) {
      return;
    }
    // Example: once the count for "abc" has loaded, a second call with "abc" returns here. A
    // failed load leaves mCurrentCode unchanged, so a retry is allowed, and the view is shown 0.
    if (TextUtils.equals(vid, mCurrentCode)) {
      return;
    }
    Subscription commentsCountSubscription =
        mVideoDetailsRepository.requestCommentCount(token, vid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(commentCount -> {
              mCurrentCode = vid;
              mView.showCommentCount(commentCount);
            }, e -> mView.showCommentCount(0));
    mCommentsSubscription.add(commentsCountSubscription);
  }

  @Override public void likeComment(String token, String commentId, int position) {
    if (mView.isInactive()) {
      return;
    }
    // This clears only the like subscription, so a pending fetch or count request keeps running.
    mLikeSubscription.clear();
    // A failed like is ignored, so the view gets no result for that position.
    Subscription likeS = mRepository.uploadLike(token, commentId, null)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(result -> {
          mView.showLikeResult(position, result);
        }, e -> {
        });
    mLikeSubscription.add(likeS);
  }

  @Override public void uploadReportComment(String token, String commentId, String reportedUserId,
      String reason, String content, String videoCode) {
    if (mView.isInactive()) {
      return;
    }
    // The callback is not tracked, so onUnsubscribe does not stop it from reaching the view.
    mRepository.uploadReportComment(token, commentId, reportedUserId, reason, content, videoCode,
        new TransactionCallback<Boolean>() {
          @Override public void onSuccess(Boolean result) {
            mView.showReportUploadDone(true);
          }

          @Override public void onFail(Error error) {
            mView.showReportUploadDone(false);
          }
        });
  }

  @Override public void uploadDeleteComment(String token, String commentId, String videoCode,
      int position) {
    if (mView.isInactive()) {
      return;
    }

    // The list position is passed back unchanged, so the view can update that row whether the
    // delete succeeded or failed.
    mRepository.uploadDeleteComment(token, commentId, videoCode,
        new TransactionCallback<Boolean>() {
          @Override public void onSuccess(Boolean result) {
            mView.showDeleteCommentDone(true, position);
          }

          @Override public void onFail(Error error) {
            mView.showDeleteCommentDone(false, position);
          }
        });
  }

  @Override public void requestComments(String videoCode, boolean isUserProfile) {
    if (mView.isInactive()) {
      return;
    }
    if (TextUtils.isEmpty(videoCode)) {
      return;
    }

    // Turns the progress indicator on and calls showError with null before the new load starts.
    mView.setProgressIndicator(true);
    mView.showError(null);

    // Clearing cancels a pending count request as well as an earlier fetch. The page
    // fetched is the current mPage.
    mCommentsSubscription.clear();
    Observable<List<Comment>> observable =
        mRepository.fetchComments(videoCode, mPage, isUserProfile).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    // Results go to handleFetchedComments; errors are converted with Error.adapt and handled
    // according to the page.
    Subscription subscription = observable.subscribe(videoWrappers -> {
      handleFetchedComments(videoWrappers);
    }, e -> {
      handleIfGetCommentsError(Error.adapt(e));
    });
    mCommentsSubscription.add(subscription);
  }

  protected void handleIfGetCommentsError(Error error) {
    mView.setProgressIndicator(false);
    // Past the first page, a failure is reported as a failed load-more, not as a screen error.
    if (mPage > 1) {
      mView.showLoadMoreFailed();
    } else {
      mView.showError(error);
    }
  }

  protected void handleFetchedComments(List<Comment> comments) {
    boolean isEmpty = comments.isEmpty();

    mView.setProgressIndicator(false);
    // The tab number gets the size of this page only, not a running total.
    mView.showTabNumber(comments.size());
    if (isEmpty) {
      // Example: an empty page 2 only ends load-more; an empty page 1 shows the empty-comment
      // error and also ends load-more.
      if (mPage > 1) {
        //
        // On Loadmore
        //
        mView.showLoadMoreEnd();
      } else {
        //
        // First time fetched and the data is empty
        //
        mView.showError(new Error(Error.ERROR_EMPTY_COMMENT));

        mView.showLoadMoreEnd();
      }
    } else {
      mView.showComments(comments);
    }

    // mPage advances only after a non-empty page, so an empty result leaves the same page to be
    // requested again. Example: pages 1 and 2 both held items, so mPage is now 3.
    if (!isEmpty) mPage++;
  }

  @Override public void gotoProfilePage(int position) {
    mView.showProfilePage(position);
  }

  @Override public void replyComment(int position) {
    mView.setCommentPosition(position);
  }

  @Override public void showCommentDialog(int index, String uid, String memberId) {
    Timber.d("uid %s member id %s", uid, memberId);
    // Reply is offered only when the two ids differ; when they are equal, including both null, it
    // is not.
    boolean showReply = !TextUtils.equals(uid, memberId);

    mView.showDialogGeneric(index, showReply);
  }

  /**
   * Cancels all three groups; the callback-based uploads, reports and deletes keep running.
   */
  @Override public void onUnsubscribe() {
    mUserInfoSubscription.clear();
    mCommentsSubscription.clear();
    mLikeSubscription.clear();
  }

  /**
   * Call before requestComments to reload from the first page; mCurrentCode is not reset here.
   */
  public void resetPage() {
    mPage = 1;
  }
}
