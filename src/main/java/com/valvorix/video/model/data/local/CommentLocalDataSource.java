package com.valvorix.video.model.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.IntRange;

import com.valvorix.video.model.data.contract.CommentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Comment;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Comments are not cached locally. Fetches complete without emitting, and the upload methods
 * return without touching their callback.
 */
public class CommentLocalDataSource implements CommentDataSource {

    private final Context mContext;
    private SharedPreferences mPrefs;

    @Inject
    public CommentLocalDataSource(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public Observable<List<Comment>> fetchComments(String resourceId, int mode,
                                                   boolean sortByLike) {
        return Observable.empty();
    }

    @Override
    public void uploadComment(String videoId, String parentId, String content, String commentId,
                              String replyId, String replyName, String beReplyName,
                              String beReplyId,
                              TransactionCallback<Boolean> callback) {

    }

    @Override
    public Observable<Boolean> uploadLike(String commentId, String parentId,
                                          TransactionCallback<Boolean> callback) {
        // Completes without emitting, so no Boolean ever reaches subscribers.
        return Observable.empty();
    }

    @Override
    public void uploadDeleteComment(String parentId, String commentId, String authorId,
                                    TransactionCallback<Boolean> callback) {
    }

    @Override
    public void uploadReportComment(String parentId, String content, String commentId,
                                    String reason, String detail, String authorId,
                                    TransactionCallback<Boolean> callback) {
    }

    /**
     * page starts at 1, per the annotation. Here it has no effect.
     */
    @Override
    public Observable<List<Comment>> getUserComments(String userId, @IntRange(from = 1) int page) {
        return Observable.empty();
    }

}
