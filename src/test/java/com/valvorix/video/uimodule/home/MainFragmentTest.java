/*
 * Holds the home-tab tests and helpers that other test classes reuse: openHome walks the app from
 * launch to the main screen, firstChannelRows finds the first channel page's list, and layout,
 * pullUp and waitUntil drive Robolectric's main looper by hand. Data reaches the screens from a
 * StubServer shared by the class. The tests check both the lists and the intents that rows start.
 * waitUntil both sleeps and advances the looper, so background network threads get real time while
 * main-thread callbacks and delayed posts run.
 */
package com.valvorix.video.uimodule.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.vo.Live;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.uimodule.live.LivePlayerActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.welcome.SwipActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The home tab: channels of the region from the stand-in server, what a channel's rows open, and a
 * live channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * One server per class; the tracker test reads the events it records.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new StubServer();
        sServer.start();
        // The tests rely on this property to direct the app's requests to this server.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void browseTheChannelsAndScrollOne() throws Exception {
        MainFragment home = openHome();
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        // Four tabs, one for each channel the server returns; each tab's title sits in its custom
        // TextView.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Featured", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Movies", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());

        RecyclerView rows = firstChannelRows(home);
        ClassifiedVideosAdapter2 adapter = (ClassifiedVideosAdapter2) rows.getAdapter();
        assertEquals("Spotlight", adapter.getData().get(0).getName());
        // sections skips ad rows, so 4 counts only the first page's real sections.
        assertEquals(4, sections(adapter));
        // This count includes ad rows, so it is the first adapter position past the first page.
        int firstPage = adapter.getItemCount();

        // Scrolled to the end, a pull up loads the next page of the channel's sections (pulled
        // again, as a user would, while a refresh still running ignores it).
        rows.scrollToPosition(firstPage - 1);
        layout(rows);
        View refresh = home.getView().findViewById(R.id.twinkrefreshlayout);
        waitUntil(() -> {
            pullUp(refresh);
            return adapter.getItemCount() > firstPage;
        });
        // Page two adds two sections: 4 + 2 = 6.
        assertEquals(6, sections(adapter));
        // Dramas sits at or past the first page's end, so it came with page two.
        assertTrue(positionOf(rows, "Dramas") >= firstPage);
    }

    @Test
    public void aRowOpensAVideoAnUploaderAndMore() throws Exception {
        RecyclerView rows = firstChannelRows(openHome());
        Application app = RuntimeEnvironment.getApplication();

        // "Trending now": its first video, then its "more" page.
        View trending = rowAt(rows, positionOf(rows, "Trending now"));
        // Each section row holds its own inner list of videos, which needs its own layout before
        // its children exist.
        RecyclerView videos = trending.findViewById(R.id.recyclerview);
        layout(videos);
        // The click target is the iv1 view inside the first inner item, not the item itself.
        videos.getChildAt(0).findViewById(R.id.iv1).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valvorix.video.uimodule.videodetails.VideoDetailsActivity",
                video.getComponent().getClassName());

        trending.findViewById(R.id.text_more).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valvorix.video.uimodule.webview.WebViewActivity",
                more.getComponent().getClassName());
        // The more link's page URL is built on the server's base URL, so it comes from the
        // server's data.
        assertEquals(sServer.baseUrl() + "media/trending.html",
                more.getStringExtra("com.valvorix.video.URL"));

        // "Uploaders to follow": the most followed uploader.
        RecyclerView uploaders = rowAt(rows, positionOf(rows, "Uploaders to follow"))
                .findViewById(R.id.recyclerview);
        // The uploader list fills after the outer row is shown, so it is waited for before layout.
        waitUntil(() -> uploaders.getAdapter().getItemCount() > 0);
        layout(uploaders);
        uploaders.getChildAt(0).performClick();
        Intent uploader = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valvorix.video.uimodule.profile.ProfileActivity",
                uploader.getComponent().getClassName());
    }

    @Test
    public void theTrackerSendsThePagesEventsSigned() throws Exception {
        // The login's domain block starts the tracker; the home's subscription tab opens its page.
        MainFragment home = openHome();
        // Events reach the server from the app's own threads, so the test waits for the first one.
        waitUntil(() -> !sServer.events().isEmpty());
        JsonObject event = sServer.events().get(0); // kept only when its signature checks out
        assertEquals("pagestart", event.get("event").getAsString());
        assertEquals("s", event.getAsJsonObject("data").get("result").getAsString());

        // Each page reports its first load as loaded, though every fetch first clears its error.
        firstChannelRows(home);
        // Opening search starts TrendsActivity, the second page whose load event is awaited.
        home.getView().findViewById(R.id.ll_search).performClick();
        WelcomeActivityTest.startNext(TrendsActivity.class);
        waitUntil(() -> loadResult("search_home") != null && loadResult("home_category") != null);
        assertEquals("s", loadResult("home_category"));
        assertEquals("s", loadResult("search_home"));
    }

    /** The result of the page's first "pageloade" event, or null before one arrives. */
    private static String loadResult(String pageCode) {
        // Copies the list before iterating, in case the server adds events while the loop runs.
        for (JsonObject event : new ArrayList<>(sServer.events())) {
            JsonObject data = event.getAsJsonObject("data");
            if ("pageloade".equals(event.get("event").getAsString())
                    && pageCode.equals(data.get("pagecode").getAsString())) return data.get("result").getAsString();
        }
        return null;
    }

    @Test
    public void watchALiveChannel() throws Exception {
        Activity main = openHome().getActivity();
        // What a live channel's page asks through its bridge: the uploader's live, then its stream.
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        // execute() runs these Retrofit calls synchronously on the test thread, so no callback is
        // involved.
        Live live = api.fetchPublicLivedVideos("u3").execute().body();
        // The id from the first reply authorizes the live; the second reply carries the stream
        // URL.
        Live auth = api.authorizeLiveVideo(live.liveId).execute().body();
        LivePlayerActivity.show(main, auth.liveUrl);

        // show only starts an intent; the test builds the activity from that intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent)
                .setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        // The video view is given the playlist URL served by the server for this live.
        assertEquals(sServer.baseUrl() + "media/live-l1.m3u8", shadowOf(video).getVideoPath());
        // The progress circle is still showing right after setup.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress_circular).getVisibility());
    }

    /** Launcher, login, onboarding, then the home tab of the main screen with its channels. */
    public static MainFragment openHome() throws Exception {
        WelcomeActivityTest.waitFor(WelcomeActivityTest.openApp());
        // iv_tomain leaves onboarding for the main screen.
        WelcomeActivityTest.startNext(SwipActivity.class).findViewById(R.id.iv_tomain).performClick();
        MainActivity main = WelcomeActivityTest.startNext(MainActivity.class);
        MainFragment home = (MainFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        // A tab means the channel list has arrived, so the home is ready for the tests.
        waitUntil(() -> tabs.getTabCount() > 0);
        return home;
    }

    /** The rows of the first channel's page, once the server's first page is shown. */
    public static RecyclerView firstChannelRows(MainFragment home) throws Exception {
        Fragment page = null;
        // Picks the ClassifiedVideosFragment whose viewpager position argument is 0; if several
        // match, the last one wins, and if none does, page stays null and the next line throws.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ClassifiedVideosFragment
                    && fragment.getArguments().getInt("position_in_viewpager") == 0) {
                page = fragment;
            }
        }
        RecyclerView rows = page.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows);
        return rows;
    }

    /** Rows of the channel's sections, without the ad slots between them. */
    static int sections(ClassifiedVideosAdapter2 adapter) {
        int count = 0;
        for (HomeVideo row : adapter.getData()) {
            if (!row.isBaiduAdv()) count++;
        }
        return count;
    }

    /**
     * Returns the first data index whose name matches; when none does, it throws an AssertionError
     * carrying the section name, so a missing section fails the test directly.
     */
    public static int positionOf(RecyclerView rows, String section) {
        List<HomeVideo> data = ((ClassifiedVideosAdapter2) rows.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (section.equals(data.get(i).getName())) return i;
        }
        throw new AssertionError(section);
    }

    public static View rowAt(RecyclerView rows, int position) {
        // Scrolls first so the row gets bound, then lays out so its holder can be found.
        rows.scrollToPosition(position);
        layout(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void layout(View view) {
        // Idles the looper so pending updates reach the adapter, then measures at exactly 1080
        // wide and at most 1920 tall and lays out at the measured height, so view holders exist
        // for lookups.
        shadowOf(getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** A finger dragged from the bottom of the view towards its top. */
    public static void pullUp(View view) {
        // One gesture: down at y 900, moves to 500 and then 100, up at 100, over 150 ms, all
        // sharing one down time; the y values are fixed, not scaled to the view's height.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, 100, 0));
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 600 rounds of 50 ms give the thirty seconds; each round sleeps in real time for other
        // threads and advances the looper's clock by the same amount for delayed posts.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more after the loop, so a condition still false after thirty seconds fails
        // the test.
        assertTrue(condition.getAsBoolean());
    }
}
