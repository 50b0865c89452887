/*
 * Sends a message for one channel to the server and reports the outcome through a
 * TransactionCallback. The Message is split into its email, content and images for the enqueued
 * Retrofit call. The @Remote qualifier marks this as the network-backed MessageDataSource for
 * injection.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.MessageDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Message;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Remote
public class MessageRemoteDataSource implements MessageDataSource {

    private final ApiService mApiService;

    @Inject
    public MessageRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    /**
     * channelUid is sent first, ahead of the three values read from the message.
     */
    @Override
    public void postMessage(String channelUid, Message message,
            TransactionCallback<Boolean> callback) {

        mApiService.sendMessageToServer(channelUid, message.getEmail(), message.getContent(),
                message.getImages()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The body is never read: success yields true once ResponseChecker finds no error,
                // and transport failures arrive through Error.adapt in onFailure.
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
}
