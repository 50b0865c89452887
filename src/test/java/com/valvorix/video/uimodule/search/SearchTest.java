/*
 * Drives the search screens under Robolectric against a local StubServer that MainFragmentTest
 * starts and stops once for the class. Each test starts from the app's home, opens the trends page
 * from the header with openTrends, then types or taps a word. startNext picks up whichever
 * activity the last tap launched, and search() carries this on to SearchableActivity. The result
 * tabs are child fragments of the fragment tagged "single_pane", which resultsFragment and page
 * look up. waitUntil polls until the server's replies have reached the adapters, and layout runs
 * before any row is read with getChildAt, because an adapter's item count alone creates no child
 * views.
 */
package com.valvorix.video.uimodule.search;

import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static com.valvorix.video.uimodule.welcome.WelcomeActivityTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Keyword;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosFragment;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosFragment;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersFragment;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.SearchHistoryConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Search: the trends page from the home header (hot words, history), suggestions while typing,
 * tabbed results, all episodes of a series and uploaders, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Delegates to MainFragmentTest, so this class uses the same server setup as the home tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        MainFragmentTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainFragmentTest.stopServer();
    }

    @Test
    public void trendsShowHotWordsAndTheHistoryWhichClears() throws Exception {
        // The trends page is opened from a fresh home, so the hot words come in the server's
        // seeded order before any search has counted.
        TrendsActivity trends = openTrends();
        RecyclerView hot = trends.findViewById(R.id.recyclerview_hotwords);
        waitUntil(() -> hot.getAdapter().getItemCount() > 0);
        layout(hot);
        // Nothing searched yet: the most viewed titles, the most viewed first.
        assertEquals("Desert Lights", text(hot.getChildAt(0), R.id.text2));
        assertEquals("Street Football", text(hot.getChildAt(1), R.id.text2));

        // Tapping the second hot word starts SearchableActivity with it. startNext lets that
        // launch run, and afterwards the history is expected to hold exactly that one word.
        hot.getChildAt(1).performClick();
        startNext(SearchableActivity.class);
        RecyclerView history = trends.findViewById(R.id.recyclervie_history);
        waitUntil(() -> history.getAdapter().getItemCount() == 1);
        layout(history);
        assertEquals("Street Football", text(history.getChildAt(0), R.id.tv_title));

        // Clearing is checked twice: the shown history list drops to zero items, and
        // SearchHistoryConfig's stored history is read directly to be sure it is empty too.
        trends.findViewById(R.id.ic_clear).performClick();
        waitUntil(() -> history.getAdapter().getItemCount() == 0);
        assertTrue(SearchHistoryConfig.getHistory(trends).isEmpty());

        // The server counts the search: a trends page opened now has it first.
        TrendsActivity again = openTrendsFrom(trends);
        // A new trends page is needed because the open one loaded its hot words before the search.
        // "Street Football" moving from index 1 to index 0 shows the server's count changed the
        // order.
        RecyclerView hotAgain = again.findViewById(R.id.recyclerview_hotwords);
        waitUntil(() -> hotAgain.getAdapter().getItemCount() > 0);
        layout(hotAgain);
        assertEquals("Street Football", text(hotAgain.getChildAt(0), R.id.text2));
    }

    @Test
    public void typingSuggestsTheServersWordsThenTheRecentQueries() throws Exception {
        TrendsActivity trends = openTrends();
        EditText box = trends.findViewById(R.id.edittext);
        RecyclerView words = trends.findViewById(R.id.search_view_fragment).findViewById(R.id.recyclerview);
        // A partial word is enough for server suggestions: "Lig" occurs inside "Desert Lights",
        // which is expected as the first suggestion.
        box.setText("Lig");
        waitUntil(() -> words.getAdapter().getItemCount() > 0);
        layout(words);
        assertEquals("Desert Lights", text(words.getChildAt(0), android.R.id.text1));

        // The keyboard's search sends the typed word; the result screen keeps it as a recent query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peek rather than get leaves the intent queued, so startNext can still start the results
        // screen from it on the next line.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("Lig", search.getStringExtra(android.app.SearchManager.QUERY));
        startNext(SearchableActivity.class);

        // iv_clear empties the box, and with no text the suggestion list is expected to show
        // recent queries instead of server words.
        trends.findViewById(R.id.iv_clear).performClick();
        box.clearFocus();
        // Focus is cleared and requested again on every poll, so each round gives the box a fresh
        // focus gain. The wait ends only when the single item is the Keyword "Lig" that the
        // earlier search saved.
        waitUntil(() -> {
            box.clearFocus();
            box.requestFocus();
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) words.getAdapter();
            return adapter.getItemCount() == 1 && "Lig".equals(((Keyword) adapter.getItem(0)).getContent());
        });
        layout(words);
        assertEquals(View.VISIBLE, trends.findViewById(R.id.recyclerview_container).getVisibility());
        assertEquals("Lig", text(words.getChildAt(0), android.R.id.text1));
    }

    @Test
    public void searchShowsTabbedResultsAndOpensOne() throws Exception {
        SearchableActivity results = search("documentary");
        TabLayout tabs = results.findViewById(R.id.tab_layout);
        // The results screen is expected to hold four tabs, with the custom tab view of the first
        // titled "All".
        assertEquals(4, tabs.getTabCount());
        assertEquals("All", text(tabs.getTabAt(0).getCustomView(), R.id.tab_title));

        RecyclerView all = page(results, SearchedAllVideosFragment.class).mRecyclerView;
        waitUntil(() -> all.getAdapter().getItemCount() == 2);
        layout(all);
        assertEquals("City of Bridges", text(all.getChildAt(0), R.id.video_name));
        assertEquals("Desert Lights", text(all.getChildAt(1), R.id.video_name));
        // The second row, "Desert Lights", is expected to open VideoClipsInfolActivity with the
        // code "v14".
        all.getChildAt(1).performClick();
        Intent clips = shadowOf(results).getNextStartedActivity();
        assertEquals(VideoClipsInfolActivity.class.getName(), clips.getComponent().getClassName());
        assertEquals("v14", clips.getStringExtra(VideoClipsInfolActivity.EXTRA_CODE));

        // The long and short tabs: both are long, so short shows its empty view.
        BaseSearchedFragment longs = null;
        BaseSearchedFragment shorts = null;
        // The long and short tabs are both SearchedMiddleVideosFragment, so page() cannot tell
        // them apart. They are told apart by the KEY_TAG argument instead: "long" for one, and any
        // other value for the other.
        for (Fragment fragment : resultsFragment(results).getChildFragmentManager().getFragments()) {
            if (fragment instanceof SearchedMiddleVideosFragment) {
                if ("long".equals(fragment.getArguments().getString(BaseSearchedFragment.KEY_TAG))) {
                    longs = (BaseSearchedFragment) fragment;
                } else {
                    shorts = (BaseSearchedFragment) fragment;
                }
            }
        }
        RecyclerView longList = longs.mRecyclerView;
        View shortEmpty = shorts.mErrorView;
        // Both tabs load separately, so both are awaited together. The short tab's empty case is
        // an adapter with zero items and a visible mErrorView.
        waitUntil(() -> longList.getAdapter().getItemCount() == 2 && shortEmpty.getVisibility() == View.VISIBLE);
        assertEquals(0, shorts.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void allEpisodesOfAMatchedSeries() throws Exception {
        SearchableActivity results = search("night market");
        RecyclerView all = page(results, SearchedAllVideosFragment.class).mRecyclerView;
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        layout(all);
        // The series is the top result, its first episodes and "more" in a grid.
        assertEquals("Night Market", text(all.getChildAt(0), R.id.tv_title));
        // The series row nests its own RecyclerView of episode cells, which needs its own layout
        // pass before its children can be counted.
        RecyclerView cells = all.getChildAt(0).findViewById(R.id.recyclerview);
        layout(cells);
        // Four cells are laid out. Index 3 is the last cell, and tapping it opens
        // AllEpisodeActivity.
        assertEquals(4, cells.getChildCount());
        cells.getChildAt(3).performClick();

        AllEpisodeActivity episodes = startNext(AllEpisodeActivity.class);
        RecyclerView grid = episodes.findViewById(R.id.recyclerview);
        layout(grid);
        assertEquals(4, grid.getChildCount());
        // Episode numbers are 1-based while grid positions are 0-based: position 3 shows "4".
        // Tapping position 1 passes video "v2" with EXTRA_SELECT_INDEX 1 unchanged.
        assertEquals("4", text(grid.getChildAt(3), R.id.tv_num));
        grid.getChildAt(1).performClick();
        Intent detail = shadowOf(episodes).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v2", detail.getStringExtra(VideoDetailsActivity.EXTRA_VIDEO_ID));
        assertEquals(1, detail.getIntExtra(VideoDetailsActivity.EXTRA_SELECT_INDEX, -1));
    }

    @Test
    public void searchUploaders() throws Exception {
        SearchableActivity results = search("bayu");
        RecyclerView sharers = page(results, SearchedSharersFragment.class).mRecyclerView;
        waitUntil(() -> sharers.getAdapter().getItemCount() == 1);
        layout(sharers);
        assertEquals("Bayu", text(sharers.getChildAt(0), R.id.sharer_name));
        assertEquals("Food and markets", text(sharers.getChildAt(0), R.id.sharer_signture));
        // The uploader also joins the all tab, beside Bayu's videos.
        RecyclerView all = page(results, SearchedAllVideosFragment.class).mRecyclerView;
        // The all tab loads on its own, so it is awaited separately. It must hold more than one
        // item, and at least one item must carry a non-null member, which is the uploader row.
        waitUntil(() -> all.getAdapter().getItemCount() > 1
                && ((BaseSearchedFragment.SearchAdapter) all.getAdapter()).getData().stream()
                .anyMatch(item -> item.getMember() != null));

        sharers.getChildAt(0).performClick();
        Intent profile = shadowOf(results).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // "u2" is the uploader's id from the search reply, passed to ProfileActivity as "user_id".
        assertEquals("u2", profile.getStringExtra("user_id"));
    }

    @Test
    public void anEmptyQueryIsNotSent() throws Exception {
        TrendsActivity trends = openTrends();
        EditText box = trends.findViewById(R.id.edittext);
        // A query of only spaces is expected to count as empty. Neither an activity launch nor a
        // history entry may follow the keyboard's search action.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainFragmentTest.layout(box);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(SearchHistoryConfig.getHistory(trends).isEmpty());
    }

    /** The app from its start, then the search in the home header. */
    private static TrendsActivity openTrends() throws Exception {
        // The home's first channel rows are loaded before the header's search row is tapped.
        MainFragment home = MainFragmentTest.openHome();
        MainFragmentTest.firstChannelRows(home);
        return openTrendsFrom(home.getView());
    }

    /**
     * Opens a new trends page from an open one through TrendsActivity.show. The View overload
     * below instead taps ll_search on the home view. Both lay out the decor view so the lists can
     * be read at once.
     */
    private static TrendsActivity openTrendsFrom(TrendsActivity trends) {
        TrendsActivity.show(trends);
        TrendsActivity next = startNext(TrendsActivity.class);
        layout(next.getWindow().getDecorView());
        return next;
    }

    private static TrendsActivity openTrendsFrom(View home) {
        home.findViewById(R.id.ll_search).performClick();
        TrendsActivity trends = startNext(TrendsActivity.class);
        layout(trends.getWindow().getDecorView());
        return trends;
    }

    /** Types the word into the trends page's box and sends it, then opens the results. */
    private static SearchableActivity search(String word) throws Exception {
        TrendsActivity trends = openTrends();
        EditText box = trends.findViewById(R.id.edittext);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchableActivity results = startNext(SearchableActivity.class);
        layout(results.getWindow().getDecorView());
        return results;
    }

    private static SearchResultFragment resultsFragment(SearchableActivity results) {
        // The results fragment is found by its "single_pane" tag in the activity's support
        // fragment manager.
        return (SearchResultFragment) results.getSupportFragmentManager().findFragmentByTag("single_pane");
    }

    /**
     * Returns the first child fragment of the given class. When two tabs share a class, only the
     * first is reachable this way. Throws an AssertionError naming the class when no fragment
     * matches.
     */
    public static <T extends BaseSearchedFragment> T page(SearchableActivity results, Class<T> type) {
        for (Fragment fragment : resultsFragment(results).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type);
    }

    /**
     * The view under id must be a TextView, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
