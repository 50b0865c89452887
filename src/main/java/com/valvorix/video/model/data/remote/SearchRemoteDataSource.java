/*
 * Provides search keyword suggestions. Trending keywords are parsed by hand from a raw JSON body
 * and delivered through a TransactionCallback from an enqueued Retrofit call. Related keywords are
 * built from a plain string list and returned as a mapped Observable.
 */
package com.valvorix.video.model.data.remote;

import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.SearchDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Keyword;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class SearchRemoteDataSource implements SearchDataSource {

    private final ApiService mApiService;

    @Inject
    public SearchRemoteDataSource(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public void fetchTrending(String token, final TransactionCallback<List<Keyword>> callback) {
        // token is not sent; the trending endpoint takes no arguments.
        mApiService.fetchTrending().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                List<Keyword> keywords = null;
                if (response.isSuccessful()) {
                    try {
                        // bytes() reads the whole body into memory, and new String decodes it with
                        // the platform default charset.
                        String body = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(body);
                        // The body must be an object holding a hotwords array of objects. A
                        // missing key or a non-object element throws JSONException, which is
                        // reported as ERROR_SERVER.
                        JSONArray array = jsonObject.getJSONArray("hotwords");

                        keywords = new ArrayList<>(array.length());

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // Every key of each element becomes a Keyword of that key and its
                            // string value. For example, [{a:1,b:2},{c:3}] yields (a,1), (b,2),
                            // (c,3), with each object's order following JSONObject key iteration.
                            Iterator<String> iterator = object.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                keywords.add(new Keyword(key, object.getString(key)));
                            }
                        }
                    } catch (IOException e) {
                        // A failed body read is reported with the HTTP status code, and returning
                        // here keeps onSuccess from also running.
                        e.printStackTrace();
                        callback.onFail(new Error(response.code()));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFail(new Error(Error.ERROR_SERVER));
                        return;
                    }
                    // This is reached only after parsing finished, so keywords is non-null; an
                    // empty hotwords array gives an empty list.
                    callback.onSuccess(keywords);
                } else {
                    // A non-2xx status is reported as ERROR_SYNC_FAILURE without reading the body.
                    callback.onFail(new Error(Error.ERROR_SYNC_FAILURE));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<List<Keyword>> fetchRelatedKeywords(String token, String query) {
        // token is not sent, only the query.
        return mApiService.fetchRelatedKeywords(query).map(response -> {
            List<String> words = response.getData();
            // Null or empty data yields an empty list instead of an error.
            if (words == null || words.isEmpty()) {
                return Collections.emptyList();
            }
            List<Keyword> keywords = new ArrayList<>(words.size());
            for (int i = 0; i < words.size(); i++) {
                // Each word becomes a Keyword whose second value is its position as text: [x, y]
                // gives (x, 0) and (y, 1).
                keywords.add(new Keyword(words.get(i), Integer.toString(i)));
            }
            return keywords;
        });
    }
}
