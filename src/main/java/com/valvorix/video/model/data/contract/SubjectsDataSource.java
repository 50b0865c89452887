/*
 * Contract for subjects by page and category and for a column's videos, which arrive as the raw
 * ColumnVideosResponse.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.api.response.ColumnVideosResponse;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

import rx.Observable;

public interface SubjectsDataSource {
    Observable<List<Subject>> fetchSubjects(String page, String category);

    Observable<ColumnVideosResponse> fetchColumnVideos(String columnId);
}
