/*
 * Passes post summary queries straight to the single source injected with the Remote qualifier and
 * returns its Observable unchanged.
 */
package com.valvorix.video.model.data;

import androidx.annotation.IntRange;

import com.valvorix.video.model.data.contract.PostSummariesDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.PostSummary;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class PostSummariesRepository implements PostSummariesDataSource {

    private final PostSummariesDataSource mRemoteDS;

    @Inject
    public PostSummariesRepository(@Remote PostSummariesDataSource rds) {
        mRemoteDS = rds;
    }

    /**
     * The IntRange annotation asks lint for a platformId of at least 1; nothing checks it at
     * runtime, and the other arguments pass through untouched.
     */
    @Override
    public Observable<List<PostSummary>> fetchPostSummaries(@IntRange(from = 1, to = Integer.MAX_VALUE) int platformId, String categoryId,
                                                            String regionId, String searchKeyword) {
        return mRemoteDS.fetchPostSummaries(platformId, categoryId, regionId, searchKeyword);
    }
}
