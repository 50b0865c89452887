package com.valvorix.video.model.data.contract;

import androidx.annotation.IntRange;

import com.valvorix.video.model.vo.Comment;

import java.util.List;

import rx.Observable;

public interface CommentDataSource {
    Observable<List<Comment>> fetchComments(String userId, int page, boolean refresh);

    /**
     * Here page is annotated from 1, while fetchComments leaves its page unconstrained.
     */
    Observable<List<Comment>> getUserComments(String userId, @IntRange(from = 1) int page);

    void uploadComment(String DUID, String commentId, String videoCode, String content, String nickname, String avatar,
                       String token, String extra, TransactionCallback<Boolean> callback);

    void uploadReportComment(String DUID, String reasonId, String videoCode, String content,
                             String commentId, String extra, TransactionCallback<Boolean> callback);

    void uploadDeleteComment(String deleteUserid, String commentId, String videoCode, TransactionCallback<Boolean> callback);

    /**
     * Unlike the other uploads here, this returns an Observable as well as taking a callback.
     */
    Observable<Boolean> uploadLike(String like, String DUID, TransactionCallback<Boolean> callback);
}
