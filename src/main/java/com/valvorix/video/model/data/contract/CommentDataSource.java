/*
 * Comment contract for a video: pages of comments are read as Observables, and comments are
 * posted, reported, deleted and liked, mostly with a token and a TransactionCallback for the
 * outcome.
 */
package com.valvorix.video.model.data.contract;

import androidx.annotation.IntRange;

import com.valvorix.video.model.vo.Comment;

import java.util.List;

import rx.Observable;

public interface CommentDataSource {
    /**
     * page has no IntRange bound here, unlike getUserComments.
     */
    Observable<List<Comment>> fetchComments(String videoCode, int page, boolean isUserProfile);

    Observable<List<Comment>> getUserComments(String url, @IntRange(from = 1) int page);

    void uploadComment(String token, String videoCode, String uploaderId, String title, String content, String commentId,
                       String replyUid, String quote, TransactionCallback<Boolean> callback);

    void uploadReportComment(String token, String commentId, String reportedUserId, String reason,
                             String content, String videoCode, TransactionCallback<Boolean> callback);

    void uploadDeleteComment(String token, String commentId, String videoCode, TransactionCallback<Boolean> callback);

    /**
     * Unlike the other writes here, it both returns an Observable and takes a callback.
     */
    Observable<Boolean> uploadLike(String token, String commentId, TransactionCallback<Boolean> callback);
}
