/*
 * Loads comment lists and sends comment writes (posting, reporting, liking and deleting) through
 * the API service. Reads and likes return Observables mapped to plain values. Post, report and
 * delete enqueue Retrofit calls and reply through a TransactionCallback in one pattern:
 * ResponseChecker decides whether an error was reported, otherwise the callback gets true, and
 * transport failures are converted with Error.adapt. None of the token parameters here is sent to
 * the service.
 */
package com.valvorix.video.model.data.remote;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.CommentDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Comment;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class CommentRemoteDataSource implements CommentDataSource {

    private ApiService mApiService;

    @Inject
    public CommentRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Observable<List<Comment>> fetchComments(String videoCode, int page,
            boolean isUserProfile) {
        // For a user profile the videoCode is not used; only the page selects the results. Both
        // branches emit the comments list from the response data.
        return !isUserProfile ? mApiService.fetchDetailComment(videoCode, page)
                .map(response -> response.getData().mComments)
                : mApiService.fetchUserCommentListData(page)
                        .map(response -> response.getData().mComments);
    }

    /**
     * The server's payload is not read; success is reported as true once the response passes the
     * error check. commentId, replyUid and quote are forwarded exactly as given.
     */
    @Override
    public void uploadComment(String token, String videoCode, String uploaderId, String title,
            String content, String commentId, String replyUid,
            String quote, TransactionCallback<Boolean> callback) {
        mApiService.uploadComment(videoCode, uploaderId, title, content, commentId, replyUid,
                quote).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call,
                    Response<ApiResponse> response) {
                // A true result means ResponseChecker has already dealt with the error response,
                // so returning keeps the callback from also getting a success.
                if (ResponseChecker.handleErrorResponse(response, callback)) {
                    return;
                }
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * The reported comment is identified by commentId and videoCode. reportedUserId, reason and
     * content are sent alongside them in the order the service expects.
     */
    @Override
    public void uploadReportComment(String token, String commentId, String reportedUserId,
            String reason, String content,
            String videoCode, TransactionCallback<Boolean> callback) {
        Call<ApiResponse> call = mApiService.uploadReportComment(commentId, reportedUserId, reason,
                content, videoCode);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call,
                    Response<ApiResponse> response) {
                if (ResponseChecker.handleErrorResponse(response, callback)) {
                    return;
                }

                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * The callback parameter is unused; the outcome comes only through the returned Observable,
     * which emits whatever the response's isSuccessful reports.
     */
    @Override
    public Observable<Boolean> uploadLike(String token, String commentId,
            TransactionCallback<Boolean> callback) {
        return mApiService.uploadLikeComment(commentId)
                .map(response -> response.isSuccessful());
    }

    @Override
    public void uploadDeleteComment(String token, String commentId, String videoCode,
            TransactionCallback<Boolean> callback) {
        // Same flow as uploadComment: the error check first, then true on success, or Error.adapt
        // on transport failure.
        Call<ApiResponse> call = mApiService.uploadDeleteCommend(commentId, videoCode);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call,
                    Response<ApiResponse> response) {
                if (ResponseChecker.handleErrorResponse(response, callback)) {
                    return;
                }

                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * url is a relative path with a query string. It is appended to BASE_URL_EPG so Uri can split
     * it: if the joined URL's path is /a/b and its mid parameter is 7, the service receives a/b, 7
     * and the page.
     */
    @Override
    public Observable<List<Comment>> getUserComments(String url, @IntRange(from = 1L) int page) {
        // A null or empty url gives an Observable that completes without emitting, and no request
        // is made.
        if (TextUtils.isEmpty(url)) return Observable.empty();

        Uri uri = Uri.parse(ApiGenerator.BASE_URL_EPG + url);
        return mApiService.fetchUserComments(uri.getPath()
                        .substring(1), uri.getQueryParameter("mid"),
                page)
                .map(comments -> comments.getData());
    }
}
