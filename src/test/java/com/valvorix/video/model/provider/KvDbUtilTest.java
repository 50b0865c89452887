/*
 * Checks that VideosLocalDataSource caches a filtered video list and finds it again only for a
 * filter with equal values. A response parsed from JSON is saved under a region, a filter, an
 * offset and a page size. It is then fetched with the same arguments through a newly built filter,
 * and once more with only the year changed.
 */
package com.valvorix.video.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.data.local.VideosLocalDataSource;
import com.valvorix.video.model.vo.Params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The key-value cache of filtered lists (KvDbUtil over the SnappyDB stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KvDbUtilTest {

    @Test
    public void filteredListIsCachedUnderItsFilter() {
        Application app = RuntimeEnvironment.getApplication();
        VideosLocalDataSource source = new VideosLocalDataSource(app);
        // The JSON has a result status of 0 and one video with code v-1, which the cache hit must
        // return.
        BaseResponse.FilterVideoResponse response = new Gson().fromJson(
                "{\"result\":{\"status\":0},\"video\":[{\"code\":\"v-1\",\"title\":\"First\"}]}",
                BaseResponse.FilterVideoResponse.class);

        // The save emits a Boolean, and true reports a stored entry. The arguments "tw", 0 and 20
        // must match the fetches below for them to hit.
        assertTrue(source.saveFilterVideos("tw", filter("hot", "2019"), 0, 20, response)
                .toBlocking().first());
        // an equal filter in a new object finds the entry; another year does not
        BaseResponse.FilterVideoResponse cached =
                source.fetchFilterVideos("tw", filter("hot", "2019"), 0, 20).toBlocking().first();
        // firstOrDefault(null) gives null when the fetch emits nothing. first() would throw in
        // that case, so it could not express a miss.
        BaseResponse.FilterVideoResponse other =
                source.fetchFilterVideos("tw", filter("hot", "2020"), 0, 20).toBlocking().firstOrDefault(null);

        assertEquals("v-1", cached.getVideos().get(0).getCode());
        assertEquals(null, other);
    }

    /**
     * Only setF and setY are called. Every other Params field keeps its default, so two filters
     * built from the same arguments differ only in identity.
     */
    private static Params filter(String sort, String year) {
        Params params = new Params();
        params.setF(sort);
        params.setY(year);
        return params;
    }
}
