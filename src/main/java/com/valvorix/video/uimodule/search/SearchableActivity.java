/*
 * Hosts the search results screen and feeds it queries taken from intents. show starts the screen
 * with a query and a search type, asking for a result when the caller is an AppCompatActivity.
 * onCreatePane builds the results fragment from the first intent, and onNewIntent passes later
 * queries to that same fragment. Every query, first or later, is saved to recent suggestions and
 * reported to analytics together with its search type.
 */
package com.valvorix.video.uimodule.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.provider.SearchRecentSuggestions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.analytics.WMAnalytics;

public class SearchableActivity extends BaseActivity {
    public static final int CODE_REQUEST = 1;
    private static final String KEY_SEARCH_TYPE = "search_type";

    private SearchResultFragment mSearchResultFragment;

    public static void show(Context context, String query, int searchType) {
        Intent intent = new Intent(context, SearchableActivity.class);
        intent.putExtra(SearchManager.QUERY, query);
        intent.putExtra(KEY_SEARCH_TYPE, searchType);

        // Any other context starts the screen without waiting for a result.
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, CODE_REQUEST);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected Fragment onCreatePane() {
        Intent intent = getIntent();
        String searchKeyword = intent.getStringExtra(SearchManager.QUERY);
        mSearchResultFragment = SearchResultFragment.newInstance(searchKeyword);
        saveRecentQuery(searchKeyword);
        trackSearchEvent(intent);
        return mSearchResultFragment;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String searchKeyword = intent.getStringExtra(SearchManager.QUERY);
        // Relies on onCreatePane having set the fragment already. The fragment ignores empty or
        // repeated queries, but saving and tracking below still run for them.
        mSearchResultFragment.onSubmitQuery(searchKeyword);
        saveRecentQuery(searchKeyword);
        trackSearchEvent(intent);
    }

    /**
     * Keeps the query among the recent ones that SuggestionsProvider serves; an empty one is not kept.
     */
    private void saveRecentQuery(String query) {
        // The recent-suggestions helper uses the provider's authority and mode, and stores the
        // query without a second line.
        new SearchRecentSuggestions(this, SuggestionsProvider.AUTHORITY, SuggestionsProvider.MODE)
                .saveRecentQuery(query, null);
    }

    private void trackSearchEvent(Intent intent) {
        // Search type 2 (also the default) is tracked as a search by type, anything else as a hot-word search
        int searchType = intent.getIntExtra(KEY_SEARCH_TYPE, 2);
        int eventTypeId = searchType == 2
                ? R.string.ga_event_search_by_type : R.string.ga_event_search_by_hotwords;
        // The keyword may be null if the intent has no query extra. It is passed to tracking as it
        // is.
        String keyword = intent.getStringExtra(SearchManager.QUERY);
        WMAnalytics.trackWithGA(this, R.string.ga_category_search, eventTypeId, keyword);
    }
}
