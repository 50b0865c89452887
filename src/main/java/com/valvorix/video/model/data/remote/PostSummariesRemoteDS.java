/*
 * Loads one page of post summaries, either from a topic URI or from a gossip id, with twenty items
 * per page. Both branches unwrap the response to its list data.
 */
package com.valvorix.video.model.data.remote;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.contract.PostSummariesDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.PostSummary;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

@Remote
public class PostSummariesRemoteDS implements PostSummariesDataSource {

    private final ApiService mApiService;

    @Inject
    public PostSummariesRemoteDS(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Observable<List<PostSummary>> fetchPostSummaries(
            @IntRange(from = 1, to = Integer.MAX_VALUE) final int page,
            String gossipId, String topicUri, String regionId) {
        Timber.d("regionId %s", regionId);

        if (TextUtils.isEmpty(gossipId)) { // no gossip id, fetch post summaries
            // topicUri is a relative path with a query string. Joined to BASE_URL_EPG, it is split
            // into the endpoint path without its leading slash plus its tags and mid query values.
            Uri uri = Uri.parse(ApiGenerator.BASE_URL_EPG + topicUri);
            if (uri == null) {
                return Observable.empty();
            }
            Timber.d("mid %s", uri.getQueryParameter("mid"));
            // The page goes as text, the page size is fixed at 20, and regionId is passed through
            // unchanged.
            return mApiService.fetchTopicSummaries(uri.getPath()
                            .substring(1), uri.getQueryParameter("tags"),
                    uri.getQueryParameter("mid"), regionId,
                    String.valueOf(page), "20"
            ).map(ApiResponse::getData);
        }
        // With a gossip id, topicUri and regionId are not used. The request asks for type post and
        // sends the page as an int, with the same page size of 20.
        return mApiService.getGissipPosts(gossipId, "post", page, 20)
                .map(ApiResponse::getData);
    }
}
