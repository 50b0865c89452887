/*
 * Repository for video comments that forwards every operation (fetching, posting, reporting,
 * liking, deleting and listing a user's comments) to the remote source, passing callbacks and
 * returned observables through untouched. The constructor takes both sources as the interface type
 * and casts them to the concrete local and remote classes. Injection must therefore supply those
 * classes, or construction throws ClassCastException.
 */
package com.valvorix.video.model.data;

import androidx.annotation.IntRange;

import com.valvorix.video.model.data.contract.CommentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.local.CommentLocalDataSource;
import com.valvorix.video.model.data.remote.CommentRemoteDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Comment;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class CommentRepository implements CommentDataSource {

    @Local
    private CommentLocalDataSource mLocal;

    @Remote
    private CommentRemoteDataSource mRemote;

    @Inject
    public CommentRepository(
            @Remote CommentDataSource remote,
            @Local CommentDataSource local) {
        // Parameters arrive remote first, then local, and the factory passes them in that same
        // order.
        this.mRemote = ((CommentRemoteDataSource) remote);
        this.mLocal = ((CommentLocalDataSource) local);
    }

    @Override
    public Observable<List<Comment>> fetchComments(String videoCode, int page, boolean isUserProfile) {
        return mRemote.fetchComments(videoCode, page, isUserProfile);
    }

    @Override
    public void uploadComment(String token,
                              String videoCode,
                              String uploaderId,
                              String title,
                              String content,
                              String commentId,
                              String replyUid,
                              String quote,
                              TransactionCallback<Boolean> callback) {
        mRemote.uploadComment(token, videoCode, uploaderId, title, content, commentId, replyUid, quote, callback);
    }

    @Override
    public void uploadReportComment(String token, String commentId, String reportedUserId, String reason, String content, String videoCode, TransactionCallback<Boolean> callback) {
        mRemote.uploadReportComment(token, commentId, reportedUserId, reason, content, videoCode, callback);
    }

    /**
     * Returns the remote observable and also passes the callback on.
     */
    @Override
    public Observable<Boolean> uploadLike(String token, String commentId, TransactionCallback<Boolean> callback) {
        return mRemote.uploadLike(token, commentId, callback);
    }

    @Override
    public void uploadDeleteComment(String token, String commentId, String videoCode, TransactionCallback<Boolean> callback) {
        mRemote.uploadDeleteComment(token, commentId, videoCode, callback);
    }

    /**
     * Page numbers start at 1, as the IntRange annotation declares, and the value reaches the
     * remote source without any further check.
     */
    @Override
    public Observable<List<Comment>> getUserComments(String url, @IntRange(from = 1L) int page) {
        return mRemote.getUserComments(url, page);
    }
}
