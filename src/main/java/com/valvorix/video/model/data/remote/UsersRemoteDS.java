/*
 * Supplies home-page recommended users from ApiService for injection under the @Remote qualifier,
 * unwrapping each response's data list.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.contract.UsersDS;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Member;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@Remote
public class UsersRemoteDS implements UsersDS {

    private final ApiService mApiService;

    @Inject
    public UsersRemoteDS(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Observable<List<Member>> requestHomeRecommendedUsers() {
        // map passes getData through unchanged, so a response with null data emits null rather
        // than an empty list.
        return mApiService.fetchHomeRecommendedUsers().map(response -> response.getData());
    }
}
