/*
 * Fetches collection pages and deletes collected videos over the API. Paged reads are Observables
 * mapped into Video objects. Deletion is an enqueued Retrofit call whose outcome goes to a
 * TransactionCallback: through ResponseChecker for error responses, through Error.adapt for
 * transport failures, or through onSuccess with the server's data.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.CollectionDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.model.vo.VideoConverter;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class CollectionRemoteDataSource implements CollectionDataSource {

    private final ApiService mApiService;

    @Inject
    public CollectionRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Observable<List<Video>> fetchMyCollections(int page) {
        // Each page's response data is converted by VideoConverter into the Video list returned to
        // the caller.
        return mApiService.fetchMyCollections(page)
                .map(response -> VideoConverter.asLocalVideoMetasForCollection(
                        response.getData()));
    }

    /**
     * The token argument is not sent; videoCodes goes to the endpoint as a single string.
     */
    @Override
    public void deleteCollectionVideo(String token, String videoCodes,
            TransactionCallback<String> callback) {
        mApiService.deleteCollectVideo(videoCodes).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call,
                    Response<ApiResponse<String>> response) {
                // When handleErrorResponse returns true the response counts as handled, and
                // returning here keeps onSuccess from also firing.
                if (ResponseChecker.handleErrorResponse(response, callback)) {
                    return;
                }
                // The success value is the data string from the server's response body.
                callback.onSuccess(response.body().getData());
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
