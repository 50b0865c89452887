/*
 * Exercises the home's region picker and the filter screens, reusing MainFragmentTest's server
 * start and stop. openRegion opens the home, picks a region by its displayed name under the flag
 * and waits until the channel tabs change. The tests then select a channel by its localized tab
 * title and take the FilterFragment among the home's child fragments. Results arrive from the
 * server later, so checks poll with waitUntil and read the video adapter's data through count.
 */
package com.valvorix.video.uimodule.filter;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static com.valvorix.video.uimodule.welcome.WelcomeActivityTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.regions.AllRegionsFragment;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.LocaleHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The content region picked from the home's flag, a region's filter channel (options, paged
 * videos, no matches) and a home row's filtered "more", against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        MainFragmentTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainFragmentTest.stopServer();
    }

    @Test
    public void pickTheContentRegionAndTheHomeReloadsForIt() throws Exception {
        MainFragment home = openRegion("Indonesia");
        // Picking a region stores its id, which LocaleHelper reads back.
        assertEquals("10000015", LocaleHelper.getCurrentRegionId(home.getContext()));
        // The tab titles in the region's language show that the home reloaded its channels.
        assertEquals(List.of("Sorotan", "Film"), tabs(home).subList(0, 2));
        assertTrue(tabs(home).containsAll(List.of("Kolom", "Saring")));
    }

    @Test
    public void pickFilterOptionsBrowseThePagesAndOpenOne() throws Exception {
        // Tapis is the filter channel's title in this region.
        View filter = filterOf(openRegion("Malaysia"), "Tapis");
        RecyclerView videos = filter.findViewById(R.id.recyclerview);
        // The adapter is set only once the first answer arrives, hence the null check before
        // counting.
        waitUntil(() -> videos.getAdapter() != null && count(videos) == 6);
        // The channel's own options: the region's videos, the most viewed first.
        layout(videos);
        assertEquals("Monsoon Cup", text(videos.getChildAt(0), R.id.tv1));
        RecyclerView regions = filter.findViewById(R.id.region_recyclerview);
        layout(regions);
        // The fourth region entry is the picked one, and it starts out selected.
        assertEquals("Malaysia", text(regions.getChildAt(3), R.id.tv_title));
        assertTrue(regions.getChildAt(3).isSelected());

        // Every region: a first page of the app's 18, then the rest when scrolled to the end.
        regions.getChildAt(0).performClick();
        waitUntil(() -> count(videos) == 18);
        layout(videos);
        assertEquals("Desert Lights", text(videos.getChildAt(0), R.id.tv1));
        // Each pass scrolls to the last item and lays out again, so the end of the list is really
        // shown. The first 18 plus a further 25 make 43.
        waitUntil(() -> {
            videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
            layout(videos);
            return count(videos) == 43;
        });

        videos.scrollToPosition(0);
        layout(videos);
        // Back at the top, the first row's picture starts the detail screen. Its intent is
        // inspected rather than built.
        videos.getChildAt(0).findViewById(R.id.iv1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoClipsInfolActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("v14", open.getStringExtra(VideoClipsInfolActivity.EXTRA_CODE));
    }

    @Test
    public void aHomeRowsMoreOpensItsFilter() throws Exception {
        RecyclerView rows = MainFragmentTest.firstChannelRows(openRegion("Indonesia"));
        View row = null;
        // Each position is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition only returns bound rows. The loop stops at the first
        // title match.
        for (int i = 0; i < rows.getAdapter().getItemCount() && row == null; i++) {
            rows.scrollToPosition(i);
            layout(rows);
            View candidate = rows.findViewHolderForAdapterPosition(i).itemView;
            TextView title = candidate.findViewById(R.id.title);
            if (title != null && "Film pilihan".contentEquals(title.getText())) row = candidate;
        }
        // If no row had that title, row is still null here and the click throws.
        row.findViewById(R.id.text_more).performClick();

        // The more link starts FilterActivity, which is built here from that intent.
        FilterActivity screen = startNext(FilterActivity.class);
        RecyclerView videos = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> videos.getAdapter() != null && count(videos) == 10);
        layout(videos);
        // Its filter: the movies, the best rated first; the template names the screen.
        assertEquals("Silver Lake", text(videos.getChildAt(0), R.id.tv1));
        // hasText searches the toolbar's whole view tree for the title, since the title's TextView
        // sits nested inside it.
        waitUntil(() -> hasText(screen.findViewById(R.id.toolbar), "Movies"));
    }

    @Test
    public void aFilterWithNoMatchesShowsTheEmptyView() throws Exception {
        View filter = filterOf(openRegion("Malaysia"), "Tapis");
        RecyclerView videos = filter.findViewById(R.id.recyclerview);
        waitUntil(() -> videos.getAdapter() != null && count(videos) == 6);
        RecyclerView genres = filter.findViewById(R.id.theme_recyclerview);
        layout(genres);
        // documentary stays -1 when no genre matches. getChildAt then returns null and the click
        // below fails.
        int documentary = -1;
        for (int i = 0; i < genres.getChildCount(); i++) {
            if ("Documentary".equals(text(genres.getChildAt(i), R.id.tv_title))) documentary = i;
        }
        genres.getChildAt(documentary).performClick();
        // Both the empty data and a visible empty view are required. The empty view is looked up
        // inside the list itself.
        waitUntil(() -> {
            layout(videos);
            View empty = videos.findViewById(R.id.iv_empty);
            return count(videos) == 0 && empty != null && empty.getVisibility() == View.VISIBLE;
        });
    }

    /**
     * The app from its start, then the region of that name picked from the home's flag, once the
     * home shows the region's channels.
     */
    public static MainFragment openRegion(String name) throws Exception {
        MainFragment home = MainFragmentTest.openHome();
        // The tabs before the pick are kept, so the wait below can tell when the home has
        // reloaded.
        List<String> before = tabs(home);
        home.getView().findViewById(R.id.national_flag_top).performClick();
        // Idling lets the picker's fragment transaction commit before the picker is looked up.
        shadowOf(getMainLooper()).idle();
        AllRegionsFragment picker = (AllRegionsFragment) home.getParentFragmentManager()
                .findFragmentById(R.id.regions_fragment_container);
        RecyclerView regions = picker.getView().findViewById(R.id.recycler_view);
        layout(regions);
        // Only rows attached after layout are searched, so the region must be on the picker's
        // first screen. Every row with a matching title is clicked.
        for (int i = 0; i < regions.getChildCount(); i++) {
            CheckedTextView region = regions.getChildAt(i).findViewById(R.id.title);
            if (name.contentEquals(region.getText())) regions.getChildAt(i).performClick();
        }
        // Picking the region already shown would leave the tabs unchanged, and this wait would
        // never be met.
        waitUntil(() -> !tabs(home).isEmpty() && !tabs(home).equals(before));
        return home;
    }

    /** Selects the home's channel of that name. */
    public static void selectChannel(MainFragment home, String channel) {
        TabLayout tabLayout = home.getView().findViewById(R.id.tab_layout);
        // indexOf gives -1 for an unknown title, and getTabAt(-1) returns null.
        tabLayout.getTabAt(tabs(home).indexOf(channel)).select();
        layout(home.getView());
    }

    private static View filterOf(MainFragment home, String channel) {
        selectChannel(home, channel);
        // The first FilterFragment among the home's child fragments is taken. If there is none,
        // the channel name becomes the failure message.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FilterFragment) return fragment.getView();
        }
        throw new AssertionError(channel);
    }

    private static List<String> tabs(MainFragment home) {
        TabLayout tabLayout = home.getView().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab's custom view is cast to a TextView, and its text is taken as the title.
            titles.add(((TextView) tabLayout.getTabAt(i).getCustomView()).getText().toString());
        }
        return titles;
    }

    /** The videos the filtered list holds, without its load-more and empty rows. */
    private static int count(RecyclerView videos) {
        return ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size();
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search: a TextView matches only on equal text, and any other leaf view never
        // matches.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (hasText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
