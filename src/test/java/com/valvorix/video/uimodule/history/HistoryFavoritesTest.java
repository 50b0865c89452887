/*
 * Signs in through AccountTest, opens the me tab's history or favourites screen, and drives its
 * list while checking both what the list shows and what the StubServer then returns for the same
 * user token. One StubServer serves every test in the class; it is started once before them and
 * stopped after, and its base URL reaches the app through a system property. The static helpers at
 * the end find the history fragment, answer its confirm dialog and read rows by data index,
 * skipping the adapter's header. These helpers are package-visible, so tests in the same package
 * can reuse them.
 */
package com.valvorix.video.uimodule.history;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.uimodule.account.AccountTest;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.favorite.MoreCollectionsActivity;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivityTest;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import stubs.server.StubServer;

/** The play history and the favourites, from the me tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFavoritesTest {

    /**
     * Shared by all tests; startServer and stopServer bracket its life, and the clear-all test
     * stops and restarts it midway.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on a phone, Retrofit hands its callbacks to the main thread: it tells a phone by this.
        System.setProperty("java.vm.name", "Dalvik");
        sServer = new StubServer();
        sServer.start();
        // The tests rely on this property to send the app's requests to this server's base URL.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Cleared so the property does not outlive this class's server.
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void theServersHistoryOpenAnEntryThenClearAll() throws Exception {
        // Signs in a user whose server history the test expects to hold two entries; the same
        // user's token is used at the end to query the server directly.
        MeFragment me = AccountTest.signedIn("anna@watchme.test", "anna-pass");
        MoreHistoriesFragment history = openHistory(me);
        RecyclerView list = history.getView().findViewById(R.id.recycler_view);
        // rows counts data items only, so this waits for the two server entries and ignores the
        // header.
        waitUntil(() -> rows(list) == 2);
        // Lays the list out so that view holders exist for row and title to read.
        MainFragmentTest.layout(list);
        assertEquals("Night Market", title(list, 0));
        assertEquals("River Town", title(list, 1));

        row(list, 0).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so later checks see only newer starts.
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity",
                video.getComponent().getClassName());

        // Without the server the clear fails, and the history stays.
        int port = sServer.port();
        sServer.stop();
        try {
            // Choosing clear from the menu opens the confirmation dialog that confirm then
            // answers.
            history.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
            confirm(history);
            // Runs the queued main-thread work; the progress circle hiding is taken as the sign
            // that the failed request has finished.
            shadowOf(getMainLooper()).idle();
            View progress = history.getView().findViewById(R.id.progress_circular);
            waitUntil(() -> progress.getVisibility() != View.VISIBLE);
            // Two rows remain, because the clear could not reach the server.
            assertEquals(2, rows(list));
        } finally {
            // With stubserver.port set, the server starts on the old port; it is cleared right
            // after, so it applies to this restart only.
            System.setProperty("stubserver.port", String.valueOf(port));
            sServer.start();
            System.clearProperty("stubserver.port");
        }

        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        confirm(history);
        // With the server back, the same menu action and confirmation empty the list.
        waitUntil(() -> rows(list) == 0);
        String token = UserRepository.getUserToken(me.getContext());
        // The server answers with an empty JSON array once this user's history is cleared.
        assertEquals("[]", AccountTest.get("api/user/history?usertoken=" + token));
    }

    @Test
    public void clearingAnEmptyHistoryChangesNothing() throws Exception {
        // A second user with no server history, so the list stays empty throughout.
        MeFragment me = AccountTest.signedIn("bayu@watchme.test", "bayu-pass");
        MoreHistoriesFragment history = openHistory(me);
        RecyclerView list = history.getView().findViewById(R.id.recycler_view);
        // Waits for loading to finish rather than for a row count, because zero rows is also the
        // state before loading.
        waitUntil(() -> history.getView().findViewById(R.id.progress_circular).getVisibility() != View.VISIBLE);
        // No dialog is answered here; the test checks only that the list and the server stay empty
        // after the menu action.
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, rows(list));
        String token = UserRepository.getUserToken(me.getContext());
        assertEquals("[]", AccountTest.get("api/user/history?usertoken=" + token));
    }

    @Test
    public void theFavouritesOpenOneSwipeOneAway() throws Exception {
        MeFragment me = AccountTest.signedIn("anna@watchme.test", "anna-pass");
        // The app's own API client is used, so the favourites are stored for the signed-in user,
        // as the later token query shows.
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        for (String code : new String[]{"v1", "v2", "v3"}) {
            // toBlocking().first() waits for each upload to finish before the next one starts and
            // before the screen opens.
            api.uploadFavorStatus(code).toBlocking().first(); // as the video page's favourite button does
        }
        me.getView().findViewById(R.id.tv_favorite).performClick();
        MoreCollectionsActivity favourites = WelcomeActivityTest.startNext(MoreCollectionsActivity.class);
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list) == 3);
        MainFragmentTest.layout(list);
        // Row 0 holds v1, the first uploaded, as the intent's extra_code confirms below.
        assertEquals("River Town", title(list, 0));

        // The click goes to the row's content view; the delete view in the same row is a separate
        // target, used below.
        row(list, 0).findViewById(R.id.content).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("v1", video.getStringExtra("extra_code"));

        shadowOf(getMainLooper()).idle();
        // Row 1 is v2; the server query that follows expects v2 gone and v3 kept.
        row(list, 1).findViewById(R.id.delete).performClick();
        waitUntil(() -> rows(list) == 2);
        String favored = AccountTest.get("api/user/favorite?p=1&usertoken=" + UserRepository.getUserToken(me.getContext()));
        assertTrue(favored, !favored.contains("\"v2\"") && favored.contains("\"v3\""));
    }

    @Test
    public void aPlayedVideoShowsFromTheLocalHistoryAheadOfTheServers() throws Exception {
        MeFragment me = AccountTest.signedIn("anna@watchme.test", "anna-pass");
        VideoDetailsActivity.showDetailsUI(me.getContext(), "v5"); // as a list of videos opens one
        VideoDetailsActivity details = VideoDetailsActivityTest.open(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EasyVideoPlayer player = VideoDetailsActivityTest.playing(details.getPlayerFragment(),
                sServer.baseUrl() + "media/v5-1-720.mp4");
        // Seeks thirty seconds in, so the saved position is past the start.
        player.seekTo(30000);
        shadowOf(getMainLooper()).idle();
        player.pause(); // the player keeps the position in the local history
        // Polls the play history provider, closing each cursor, until exactly one saved entry
        // appears.
        waitUntil(() -> {
            try (Cursor saved = me.getContext().getContentResolver().query(
                    ProviderContract.PlayHistory.CONTENT_URI, null, null, null, null)) {
                return saved != null && saved.getCount() == 1;
            }
        });
        // The details screen is finished before the history is reopened from the me tab.
        details.finish();

        // The local history stands for the server's (Night Market, River Town) while it holds any.
        RecyclerView list = openHistory(me).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list) > 0);
        MainFragmentTest.layout(list);
        assertEquals(1, rows(list));
        // The title is used as the assertion message, so a failure shows what the row held.
        assertTrue(title(list, 0), title(list, 0).startsWith("Kitchen Stories"));
    }

    @Test
    public void theFavouritesLoadTheirSecondPage() throws Exception {
        MeFragment me = AccountTest.signedIn("bayu@watchme.test", "bayu-pass");
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        // Twenty-two favourites: a full first page of twenty plus two more for page two.
        String[] codes = {"v1", "v2", "v3", "v4", "v5", "v6", "v7", "v8", "v9", "v10", "v11", "v12", "v13",
                "v14", "v15", "v16", "m1", "m2", "m3", "m4", "m5", "m6"};
        for (String code : codes) api.uploadFavorStatus(code).toBlocking().first();
        me.getView().findViewById(R.id.tv_favorite).performClick();
        MoreCollectionsActivity favourites = WelcomeActivityTest.startNext(MoreCollectionsActivity.class);
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        waitUntil(() -> rows(list) == 20); // the server's page of twenty
        // Scrolled to its end, the list asks for page two: the last two.
        waitUntil(() -> {
            MainFragmentTest.layout(list);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(list) > 20;
        });
        // Exactly 22, so page two added its two rows and nothing twice.
        assertEquals(22, rows(list));
        // Scrolls to the end and lays out again, so the row at data index 21 has a view holder.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainFragmentTest.layout(list);
        assertEquals("Kampung Radio", title(list, 21));
    }

    /**
     * Opens the history screen from the me tab and returns its MoreHistoriesFragment; fails the
     * test if the activity holds none.
     */
    static MoreHistoriesFragment openHistory(MeFragment me) {
        me.getView().findViewById(R.id.tv_history).performClick();
        MoreHistoriesActivity activity = WelcomeActivityTest.startNext(MoreHistoriesActivity.class);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoreHistoriesFragment) return (MoreHistoriesFragment) fragment;
        }
        throw new AssertionError("no history list");
    }

    /** Answers the history's confirmation dialog with its positive button. */
    static void confirm(MoreHistoriesFragment history) {
        // Idles first, so the dialog fragment shown by the menu action is attached before the
        // search.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : history.getChildFragmentManager().getFragments()) {
            // The first DialogFragment child is taken as the confirmation; its dialog must be a
            // platform AlertDialog for the cast to hold.
            if (fragment instanceof DialogFragment) {
                ((android.app.AlertDialog) ((DialogFragment) fragment).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** The list's data rows, without its header (the ad slot). */
    static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Turns a data index into an adapter position by adding the header count, e.g. index 0 with
     * one header is position 1; a row that is not laid out has no holder, and this throws
     * NullPointerException.
     */
    static View row(RecyclerView list, int index) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        return list.findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount()).itemView;
    }

    /**
     * Reads the title TextView of the data row at index, so the row must already be laid out.
     */
    static String title(RecyclerView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.title)).getText().toString();
    }
}
