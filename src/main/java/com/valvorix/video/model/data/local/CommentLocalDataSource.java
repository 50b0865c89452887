/*
 * Implements the comment data source without local storage. Every Observable-returning method
 * returns an empty Observable that completes without emitting, and the callback-based methods have
 * empty bodies that never call their TransactionCallback. The injected Context is used only to
 * open the default SharedPreferences in the constructor, and no method here reads or writes those
 * preferences.
 */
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

public class CommentLocalDataSource implements CommentDataSource {

    private final Context mContext;
    private SharedPreferences mPrefs;

    @Inject
    public CommentLocalDataSource(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public Observable<List<Comment>> fetchComments(String videoCode, int page,
                                                   boolean isUserProfile) {
        // Returning an empty Observable rather than null lets callers merge or concatenate this
        // source with others without a null check; subscribers receive only onCompleted.
        return Observable.empty();
    }

    @Override
    public void uploadComment(String token, String videoCode, String uploaderId, String title,
                              String content, String commentId, String replyUid,
                              String quote,
                              TransactionCallback<Boolean> callback) {

    }

    @Override
    public Observable<Boolean> uploadLike(String token, String commentId,
                                          TransactionCallback<Boolean> callback) {
        return Observable.empty();
    }

    @Override
    public void uploadDeleteComment(String token, String commentId, String videoCode,
                                    TransactionCallback<Boolean> callback) {
    }

    @Override
    public void uploadReportComment(String token, String commentId, String reportedUserId,
                                    String reason, String content, String videoCode,
                                    TransactionCallback<Boolean> callback) {
    }

    @Override
    public Observable<List<Comment>> getUserComments(String url, @IntRange(from = 1) int page) {
        return Observable.empty();
    }

}
