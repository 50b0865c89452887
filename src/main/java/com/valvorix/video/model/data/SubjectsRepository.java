/*
 * Fetches subject lists for a region and the videos of one column by forwarding both calls to the
 * source injected with the Remote qualifier. Its Observables are returned as they come, so errors
 * and threading are that source's.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.response.ColumnVideosResponse;
import com.valvorix.video.model.data.contract.SubjectsDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SubjectsRepository implements SubjectsDataSource {
    private final SubjectsDataSource mRemoteDS;

    @Inject
    public SubjectsRepository(@Remote SubjectsDataSource s) {
        mRemoteDS = s;
    }

    @Override
    public Observable<List<Subject>> fetchSubjects(String region, String api_key) {
        return mRemoteDS.fetchSubjects(region, api_key);
    }

    @Override
    public Observable<ColumnVideosResponse> fetchColumnVideos(String columnId) {
        return mRemoteDS.fetchColumnVideos(columnId);
    }
}
