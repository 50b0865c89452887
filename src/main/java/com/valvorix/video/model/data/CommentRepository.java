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

    /**
     * Note the parameter order: remote, then local. The casts require the injected sources to be
     * CommentRemoteDataSource and CommentLocalDataSource or their subclasses. Any other
     * implementation fails with ClassCastException during construction.
     */
    @Inject
    public CommentRepository(
            @Remote CommentDataSource remote,
            @Local CommentDataSource local) {
        this.mRemote = ((CommentRemoteDataSource) remote);
        this.mLocal = ((CommentLocalDataSource) local);
    }

    /**
     * Every operation in this class delegates to mRemote. Comments are never read from or written
     * to mLocal here.
     */
    @Override
    public Observable<List<Comment>> fetchComments(String userId, int page, boolean isHot) {
        return mRemote.fetchComments(userId, page, isHot);
    }

    @Override
    public void uploadComment(String contentId,
                              String videoId,
                              String content,
                              String type,
                              String nickname,
                              String pid,
                              String device,
                              String md5name,
                              TransactionCallback<Boolean> callback) {
        mRemote.uploadComment(contentId, videoId, content, type, nickname, pid, device, md5name, callback);
    }

    @Override
    public void uploadReportComment(String userId, String commentId, String reportType, String reportId, String timeStamp, String md5Name, TransactionCallback<Boolean> callback) {
        mRemote.uploadReportComment(userId, commentId, reportType, reportId, timeStamp, md5Name, callback);
    }

    @Override
    public Observable<Boolean> uploadLike(String userId, String commentId, TransactionCallback<Boolean> callback) {
        return mRemote.uploadLike(userId, commentId, callback);
    }

    @Override
    public void uploadDeleteComment(String userId, String commentId, String subject, TransactionCallback<Boolean> callback) {
        mRemote.uploadDeleteComment(userId, commentId, subject, callback);
    }

    /**
     * page starts at 1, as the IntRange annotation states, and is passed through unchanged.
     */
    @Override
    public Observable<List<Comment>> getUserComments(String userToken, @IntRange(from = 1L) int page) {
        return mRemote.getUserComments(userToken, page);
    }
}
