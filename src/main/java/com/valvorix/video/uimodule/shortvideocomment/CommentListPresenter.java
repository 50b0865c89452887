/*
 * Drives a comment list screen: each method starts an RxJava request on the repository on the io
 * scheduler, receives the result on the Android main thread, and turns it into calls on the view.
 * The two paging loads share hideProgress. It hides the bottom-item loader for a load-more and the
 * refresh spinner otherwise, on both success and error. Sending, liking, reporting and removing a
 * comment report their outcome through showErrMeg, using string resources resolved with the
 * context taken from the view at construction.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.vo.CommentPost;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentListPresenter implements CommentListContract.Presenter {
    /**
     * Typed as the UserDataSource contract although the constructor receives a UserRepository, so
     * every call below goes through that interface.
     */
    UserDataSource mRepository;
    CommentListContract.View mView;
    /**
     * Taken from the view once at construction; used only to resolve the result message strings.
     */
    Context mContext;

    @Inject
    public CommentListPresenter(CommentListContract.View view, UserRepository mRepository) {
        mView = view;
        // The view must already be able to return a context when the presenter is built, because
        // it is read here once and never again.
        mContext = mView.getContext();
        this.mRepository = mRepository;
    }

    @Override
    public void requestUserInfo(String userId, String userToken) {
        // Loads the member for userId with the second argument false and hands it to setUserInfo;
        // only userId is sent, and an error is dropped, so the view keeps whatever it showed
        // before.
        mRepository.loadUserInfo(userId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(mem -> mView.setUserInfo(mem), e -> {
                });
    }

    @Override
    public void loadPublicCommentListData(String userToken, String postId, boolean isLoadMore, int nextIndex) {
        // Only a load-more turns a loader on here; a first page or refresh starts nothing, but
        // hideProgress still turns the refresh spinner off when the request ends.
        if (isLoadMore) {
            mView.notifyBottomItem(true);
        }
        // nextIndex goes straight to the repository as the page position; getPosts then unwraps
        // the response to the list handed to the view.
        mRepository.loadCommentData(userToken, postId, nextIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(commentCall -> {
                    hideProgress(isLoadMore);
                    return commentCall.getPosts();
                }).subscribe(staticPostList -> {
            hideProgress(isLoadMore);
            // Example: nextIndex 0 with isLoadMore false clears the list and shows that page; a
            // later call with isLoadMore true keeps those rows and adds the new ones after them.
            if (!isLoadMore) {
                mView.clearCommentData();
            }
            mView.notifyCommentData(staticPostList);
        }, error -> {
            error.printStackTrace();
            hideProgress(isLoadMore);
        });
    }

    /**
     * Same paging as loadPublicCommentListData: a first page or refresh replaces the list, and a
     * load-more page is appended.
     */
    @Override
    public void loadUserCommentListData(String userId, boolean isLoadMore, int nextIndex) {
        if (isLoadMore) {
            mView.notifyBottomItem(true);
        }
        // Same flow as the public list, but keyed by userId and sent without a token.
        mRepository.loadUserCommentData(userId, nextIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(commentCall -> {
                    hideProgress(isLoadMore);
                    return commentCall.getPosts();
                }).subscribe(staticPostList -> {
            hideProgress(isLoadMore);
            if (!isLoadMore) {
                mView.clearCommentData();
            }
            mView.notifyCommentData(staticPostList);
        }, error -> {
            error.printStackTrace();
            hideProgress(isLoadMore);
        });
    }

    /**
     * Turns off whichever loader the matching load used: the bottom item when isLoadMore is true,
     * the refresh spinner when it is false.
     */
    private void hideProgress(boolean isLoadMore) {
        if (isLoadMore) {
            mView.notifyBottomItem(false);
        } else {
            mView.showRefreProgress(false);
        }
    }

    @Override
    public void sendMessage(CommentPost.CommentVideoPost commentInfo, String userToken, String postId, String authorId, String title, String comment, String replyId, String replyUid, String quote) {
        // commentInfo is the object the view will show; it reaches the list only after the server
        // accepts the comment, never before.
        mRepository.addComment(userToken, postId, authorId, title, comment, replyId, replyUid, quote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse.AddCommentRespons>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrMeg(mContext.getString(R.string.text_comment_senderror));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse.AddCommentRespons response) {
                        // A reply that arrives but is not successful shows the server's own
                        // message, not the send-error string used when the request itself fails.
                        if (response.isSuccessful()) {
                            mView.showErrMeg(mContext.getString(R.string.text_comment_sendsucc));
                            //获取到评论ID进行增加
                            commentInfo.setId(String.valueOf(response.getId()));
                            // The row is added with the server-assigned id already set, for
                            // example a response id of 42 becomes the string "42".
                            mView.notifyAddData(commentInfo);
                            // sendMessageSucc is called last, after the success message and the
                            // new row.
                            mView.sendMessageSucc();
                        } else {
                            mView.showErrMeg(response.getResult().getMsg());
                        }
                    }
                });
    }

    @Override
    public void sendLike(String userToken, String commentId, boolean isLike, int commentAuthorId) {
        // isLike selects like or unlike in the repository call; commentAuthorId is not passed on.
        mRepository.commentLikeOrUnLike(userToken, commentId, isLike)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A successful reply always reports true to likeActionResult, whichever way
                    // isLike pointed; an unsuccessful one shows the response message and makes no
                    // likeActionResult call.
                    if (response.isSuccessful()) {
                        mView.showErrMeg(mContext.getString(R.string.text_comment_like_succ));
                        mView.likeActionResult(true);
                    } else {
                        mView.showErrMeg(response.responseMessage());
                    }
                }, error -> {
                    error.printStackTrace();
                    mView.showErrMeg(mContext.getString(R.string.text_comment_like_error));
                });
    }

    @Override
    public void sendReport(String userToken, int commentId, int commentAuthorId, int reason, String content, String postId) {
        // Only a successful reply shows a message; an unsuccessful reply shows nothing, and a
        // failed request shows the report-error string.
        mRepository.commentReport(userToken, commentId, commentAuthorId, reason, content, postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrMeg(mContext.getString(R.string.text_comment_report_error));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccessful()) {
                            mView.showErrMeg(mContext.getString(R.string.text_comment_report_succ));
                        }
                    }
                });
    }

    @Override
    public void sendRemove(String userToken, String commentId, String postId, CommentPost.CommentVideoPost commentInfo) {
        // An empty or null id returns before any request, so parseInt never sees it; a non-numeric
        // id would still throw NumberFormatException here, on the calling thread.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        mRepository.commentRemove(userToken, Integer.parseInt(commentId), postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrMeg(mContext.getString(R.string.text_comment_delete_error));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The row is removed only after the server confirms, and notifyRemoveData
                        // gets the same commentInfo the caller passed in.
                        if (response.isSuccessful()) {
                            mView.showErrMeg(mContext.getString(R.string.text_comment_delete_succ));
                            mView.notifyRemoveData(commentInfo);
                        }
                    }
                });
    }
}
