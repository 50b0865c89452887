/*
 * Submits a video report and passes the outcome to a TransactionCallback. The Report is flattened
 * into its code, reason and content. The enqueued Retrofit call answers through ResponseChecker on
 * an error response, through the body's own success flag otherwise, or through Error.adapt on a
 * transport failure.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.ReportDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Report;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The implementation of {@link ReportDataSource} working for remote network usage.
 */
public class ReportRemoteDS implements ReportDataSource {

    private final ApiService mApiService;

    @Inject
    public ReportRemoteDS(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public void commitVideoReport(String uid, Report report, TransactionCallback<Boolean> callback) {
        // uid is not sent. The integer reason goes as its decimal text, so 3 becomes the string 3.
        mApiService.postIllegalVideo(report.getCode(), Integer.toString(report.getReason()), report.getContent())
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (ResponseChecker.handleErrorResponse(response, callback)) {
                            return;
                        }

                        // The success value is the body's isSuccessful flag rather than a fixed
                        // true, so onSuccess can carry false after an accepted HTTP response.
                        callback.onSuccess(response.body().isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        callback.onFail(Error.adapt(t));
                    }
                });
    }
}
