/*
 * Lists post summaries for a page, region, country and popularity filter; IntRange marks page as
 * starting at 1 for lint but is not enforced at runtime.
 */
package com.valvorix.video.model.data.contract;

import androidx.annotation.IntRange;

import com.valvorix.video.model.vo.PostSummary;

import java.util.List;

import rx.Observable;

public interface PostSummariesDataSource {
    Observable<List<PostSummary>> fetchPostSummaries(@IntRange(from = 1, to = Integer.MAX_VALUE) int page, String regionId,
                                                     String country, String popular);
}
