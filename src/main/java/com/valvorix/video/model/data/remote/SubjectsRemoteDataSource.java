/*
 * Fetches subject lists and column videos from the API. fetchSubjects splits a relative request
 * URI into the endpoint path and its mid parameter before calling the service. fetchColumnVideos
 * returns the column response unchanged.
 */
package com.valvorix.video.model.data.remote;

import android.net.Uri;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.response.ColumnVideosResponse;
import com.valvorix.video.model.data.contract.SubjectsDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@Remote
public class SubjectsRemoteDataSource implements SubjectsDataSource {

    private final ApiService mApiService;

    @Inject
    public SubjectsRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Observable<List<Subject>> fetchSubjects(String requestUri, String token) {
        // requestUri is appended to BASE_URL_EPG so Uri can separate its path from its mid query
        // value.
        Uri uri = Uri.parse(ApiGenerator.BASE_URL_EPG + requestUri);
        if (uri == null) {
            return Observable.empty();
        }

        Timber.d("path %s, query parameter %s", uri.getPath()
                .substring(1), requestUri);
        // The path is sent without its leading slash, together with mid, the token and the
        // constant 2 as text.
        return mApiService.fetchSubjects(uri.getPath()
                .substring(1), uri.getQueryParameter("mid"), token, String.valueOf(2))
                .flatMap(response -> Observable.from(response.getSubjects())
                        .toList());
    }

    @Override
    public Observable<ColumnVideosResponse> fetchColumnVideos(String syntheticId) {
        return mApiService.fetchColumnVideos(syntheticId);
    }
}
