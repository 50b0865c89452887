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
    public Observable<List<Comment>> fetchComments(String requestUri, int page,
            boolean isUserProfile) {
        // For a user profile the requestUri is not used; only the page selects the results. Both
        // branches emit the comments list from the response data.
        return !isUserProfile ? mApiService.fetchDetailComment(requestUri, page)
                .map(response -> response.getData().mComments)
                : mApiService.fetchUserCommentListData(page)
                        .map(response -> response.getData().mComments);
    }

    /**
     * Every field is sent as given. Success is reported as true once the response passes the
     * checker, without reading the body.
     */
    @Override
    public void uploadComment(String token, String parentCode, String videoCode, String content,
            String userId, String nickname, String avatar,
            String cityName, TransactionCallback<Boolean> callback) {
        mApiService.uploadComment(parentCode, videoCode, content, userId, nickname, avatar,
                cityName).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call,
                    Response<ApiResponse> response) {
                // A true result means the error path was taken, so onSuccess must not also run.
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

    @Override
    public void uploadReportComment(String token, String userId, String contentId, String comment,
            String commentId,
            String pid, TransactionCallback<Boolean> callback) {
        Call<ApiResponse> call = mApiService.uploadReportComment(userId, contentId, comment,
                commentId, pid);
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
     * Emits the response's own success flag, so a delivered response can still yield false.
     * Transport errors reach subscribers as onError.
     */
    @Override
    public Observable<Boolean> uploadLike(String pid, String actionInfo,
            TransactionCallback<Boolean> callback) {
        return mApiService.uploadLikeComment(actionInfo)
                .map(response -> response.isSuccessful());
    }

    @Override
    public void uploadDeleteComment(String token, String commentId, String userId,
            TransactionCallback<Boolean> callback) {
        Call<ApiResponse> call = mApiService.uploadDeleteCommend(commentId, userId);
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

    @Override
    public Observable<List<Comment>> getUserComments(String url, @IntRange(from = 1L) int page) {
        // An empty or null url completes at once without items, so subscribers get no onNext and
        // no error.
        if (TextUtils.isEmpty(url)) return Observable.empty();

        // The relative url is joined to the base to parse it. substring(1) drops the leading slash
        // of the path, e.g. "/a/b" becomes "a/b". A missing "mid" parameter is passed on as null.
        Uri uri = Uri.parse(ApiGenerator.BASE_URL_EPG + url);
        return mApiService.fetchUserComments(uri.getPath()
                        .substring(1), uri.getQueryParameter("mid"),
                page)
                .map(comments -> comments.getData());
    }
}
