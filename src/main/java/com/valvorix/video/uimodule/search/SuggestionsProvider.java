/*
 * Content provider that stores recent search queries, which SuggestionsPresenter reads back
 * through the same authority.
 */
package com.valvorix.video.uimodule.search;

import android.content.SearchRecentSuggestionsProvider;

/**
 * search suggestions provider
 */
public class SuggestionsProvider extends SearchRecentSuggestionsProvider {

    public final static String AUTHORITY = "com.watch.me.SuggestionsProvider";

    public final static int MODE = DATABASE_MODE_QUERIES;

    public SuggestionsProvider() {
        // setupSuggestions must run in the constructor. DATABASE_MODE_QUERIES records only the
        // query line.
        setupSuggestions(AUTHORITY, MODE);
    }
}
