/*
 * Fetches a post's details and sends like-style and vote actions over the API, each as an
 * Observable. Detail responses are unwrapped to their PostSummary data. Both actions emit true for
 * any response the call emits, so a failure shows up only as an Observable error.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.PostDS;
import com.valvorix.video.model.vo.PostSummary;

import javax.inject.Inject;

import rx.Observable;

public class PostRemoteDS implements PostDS {

    private final ApiService mApiService;

    @Inject
    public PostRemoteDS(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Observable<PostSummary> fetchPostDetails(String postCode) {
        return mApiService.fetchTopicDetails(postCode)
                .map(ApiResponse::getData);
    }

    /**
     * The type argument is not sent; only the code reaches the endpoint.
     */
    @Override
    public Observable<Boolean> submitUpAndDownAction(final String code, @LikeType final String type) {
        return mApiService.postUpAndDownAction(code)
                .map(response -> true);
    }

    @Override
    public Observable<Boolean> submitVoteAction(String code, String optionId) {
        // The code and the chosen optionId are both sent, and the response content is discarded.
        return mApiService.postVoteAction(code, optionId)
                .map(response -> true);
    }
}
