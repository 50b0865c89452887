/*
 * Checks the app's in-app web pages under Robolectric against a StubServer shared by the class:
 * WebViewActivity opened from settings or the home, the home's Live web channel, and a
 * WebViewFragment in the video page's details pane. No page is rendered; the tests read what the
 * shadow WebView last loaded and fetch that URL themselves. The script bridge is taken from the
 * shadow's registered JavaScript interfaces and invoked by reflection through call. call idles the
 * main looper, so the activity a call starts can be popped with next, which also checks its class.
 */
package com.valvorix.video.uimodule.webview;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static com.valvorix.video.uimodule.settings.SettingsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.AccountTest;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoActivity;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.player.PlaylistFragment;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.settings.SettingActivity;
import com.valvorix.video.uimodule.settings.SettingsTest;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videos.TaggedVideoActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/**
 * Web pages in the app (WebViewActivity, the video page's summary) and the calls their script
 * makes through the app's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /** A page of the app's own site: the bridge is offered to those only. */
    private static final String SITE_PAGE = "https://m.watchme.com/page/river";

    /**
     * Shared by every test. The watchme.api.url property points the app's API at it.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on a phone, Retrofit hands its callbacks to the main thread: it tells a phone by this.
        System.setProperty("java.vm.name", "Dalvik");
        sServer = new StubServer();
        sServer.start();
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void readAPageInTheApp() throws Exception {
        SettingActivity settings = SettingsTest.openSettings();
        click(settings.findViewById(R.id.privacy));
        WebViewActivity page = WelcomeActivityTest.startNext(WebViewActivity.class);
        WebView web = page.findViewById(R.id.global_webview);

        // The page is asked for with the user's token; its title goes to the toolbar.
        String url = shadowOf(web).getLastLoadedUrl();
        // The page request must carry the same token UserRepository stores, in the X-USERTOKEN
        // header.
        assertEquals(UserRepository.getUserToken(page), shadowOf(web).getLastAdditionalHttpHeaders().get("X-USERTOKEN"));
        String html = SettingsTest.read(url);
        // Takes the text between the title tags; the + 7 skips the seven characters of "<title>".
        // The shadow WebView loads nothing, so the title is handed to the WebChromeClient by hand.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        assertTrue(found(page.findViewById(R.id.standalone_toolbar), "Privacy policy"));
    }

    @Test
    public void theHomesWebChannelShowsItsPage() throws Exception {
        MainFragment home = MainFragmentTest.openHome();
        ((ViewPager) home.getView().findViewById(R.id.view_pager)).setCurrentItem(2); // "Live"
        WebView web = null;
        // Searches the pager's child fragments for one holding a WebView. The looper is idled on
        // each pass so the page switched to can finish creating its view. If none has one, web
        // stays null and shadowOf fails.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            shadowOf(getMainLooper()).idle();
            if (page.getView() != null && page.getView().findViewById(R.id.global_webview) != null) {
                web = page.getView().findViewById(R.id.global_webview);
            }
        }
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(sServer.baseUrl() + "media/live.html", url);
        assertEquals(UserRepository.getUserToken(home.getContext()),
                shadowOf(web).getLastAdditionalHttpHeaders().get("X-USERTOKEN"));
        // Fetches the loaded URL directly to check that the server serves that page.
        assertTrue(SettingsTest.read(url).contains("<title>live.html</title>"));
    }

    @Test
    public void aPageInTheVideoPageOpensTheVideosSummary() throws Exception {
        VideoDetailsActivity details = pageInVideo("v1");
        // showSummary replaces the details pane with a fragment that loads the video's summary
        // page in its own WebView.
        call(bridge(details), "showSummary", "v1");

        Fragment summary = details.getSupportFragmentManager().findFragmentById(R.id.video_details_container);
        WebView web = summary.getView().findViewById(R.id.global_webview);
        String html = SettingsTest.read(shadowOf(web).getLastLoadedUrl());
        assertTrue(html, html.contains("<title>River Town</title>"));
    }

    @Test
    public void aPageInTheVideoPageOpensTheEpisodeList() throws Exception {
        VideoDetailsActivity details = pageInVideo("v1");
        // The player must hold all three episodes before showEpisode, so the list the bridge opens
        // is complete.
        waitUntil(() -> details.getPlayerFragment().getPresenter().getPlaylist().size() == 3);
        call(bridge(details), "showEpisode", "v1");

        Fragment episodes = details.getSupportFragmentManager().findFragmentById(R.id.video_details_container);
        assertTrue(episodes instanceof PlaylistFragment);
        RecyclerView list = episodes.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The heading's count of 3 matches the playlist awaited above.
        assertTrue(found(episodes.getView(), "3 episodes"));
    }

    @Test
    public void aPageInTheVideoPageOpensAColumnOfVideos() throws Exception {
        call(bridge(pageInVideo("v1")), "columnVideo", "s1");
        // columnVideo with subject s1 starts ColumnVideoActivity, which is built here from the
        // started intent.
        ColumnVideoActivity column = Robolectric.buildActivity(ColumnVideoActivity.class,
                next(ColumnVideoActivity.class)).setup().get();
        // The subject's videos, as the server lists them.
        RecyclerView videos = column.findViewById(R.id.recyclerview);
        waitUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
        // Laying out the list creates its children. Index 2 is the third video.
        MainFragmentTest.layout(videos);
        assertTrue(found(videos.getChildAt(2), "Silver Lake"));
    }

    @Test
    public void thePagesCallsOpenTheirScreens() throws Exception {
        WebViewActivity page = openSitePage();
        Object bridge = bridge(page);

        // Each bridge call starts one screen, and next reads intents in start order, so every call
        // is checked before the next one is made.
        call(bridge, "search", "river");
        assertEquals("river", next(SearchableActivity.class).getStringExtra(SearchManager.QUERY));
        call(bridge, "browseAll", sServer.baseUrl() + "media/trending.html");
        assertEquals(sServer.baseUrl() + "media/trending.html",
                next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
        call(bridge, "viewEpisode", "v2");
        assertEquals("v2", next(VideoClipsInfolActivity.class).getStringExtra(VideoClipsInfolActivity.EXTRA_CODE));
        call(bridge, "showUser", "u2");
        next(ProfileActivity.class);
        // browseItems takes an id and a name joined by a pipe.
        call(bridge, "browseItems", "t1|Food");
        next(TaggedVideoActivity.class);
    }

    @Test
    public void openAVideoOfThePage() throws Exception {
        call(bridge(openSitePage()), "viewVod", "v1");
        Intent video = next(VideoClipsInfolActivity.class);
        assertEquals("v1", video.getStringExtra(VideoClipsInfolActivity.EXTRA_CODE));
        VideoClipsInfolActivity clips = Robolectric.buildActivity(VideoClipsInfolActivity.class, video).setup().get();
        waitUntil(() -> found(clips.getWindow().getDecorView(), "River Town"));
    }

    @Test
    public void aVideoCodeTheServerLacksShowsTheErrorNotice() throws Exception {
        call(bridge(openSitePage()), "viewVod", "nope");
        VideoClipsInfolActivity clips = Robolectric.buildActivity(VideoClipsInfolActivity.class,
                next(VideoClipsInfolActivity.class)).setup().get();
        View notice = clips.findViewById(R.id.notice_view);
        waitUntil(() -> notice.getVisibility() == View.VISIBLE);
    }

    @Test
    public void openAnotherAppOrItsStorePage() throws Exception {
        Object bridge = bridge(openSitePage());
        // browsePage takes a package, an app link and a store link. With the package absent, the
        // store link is opened.
        call(bridge, "browsePage", "com.other.app", "otherapp://river", "https://store.example/other");
        assertEquals("https://store.example/other", nextStarted().getDataString());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        // Once the package is installed through the shadow PackageManager, the same call opens the
        // app link instead.
        call(bridge, "browsePage", "com.other.app", "otherapp://river", "https://store.example/other");
        assertEquals("otherapp://river", nextStarted().getDataString());
    }

    @Test
    public void subscribeToTheUploaderOfThePage() throws Exception {
        MeFragment me = AccountTest.openMe();
        SignInActivity signIn = AccountTest.signIn(me, "anna@watchme.test", "anna-pass");
        waitUntil(signIn::isFinishing);
        WebViewActivity.show(me.getActivity(), SITE_PAGE);
        // subscribe takes a uid and a flag joined by a pipe, here following u3.
        call(bridge(WelcomeActivityTest.startNext(WebViewActivity.class)), "subscribe", "u3|1");

        // The subscribe request is asynchronous, so following() asks the server again until u3
        // appears.
        waitUntil(() -> following().contains("u3"));
    }

    @Test
    public void subscribingSignedOutAsksToSignIn() throws Exception {
        call(bridge(openSitePage()), "subscribe", "u3|1");
        next(SignInActivity.class);
        // When signed out, subscribe starts sign-in and shows this toast instead of calling the
        // server.
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareThePage() throws Exception {
        WebViewActivity page = openSitePage();
        Toolbar toolbar = page.findViewById(R.id.standalone_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // The share action starts a chooser, and the wrapped send intent holds the page URL as its
        // text.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SITE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPageOffTheAppsSitesGetsNoBridge() throws Exception {
        WebViewActivity.show(MainFragmentTest.openHome().getActivity(), sServer.baseUrl() + "pages/terms");
        // A page on the StubServer is off the app's sites, so no DabofunAndroid interface is added
        // and the shadow returns null.
        assertNull(bridge(WelcomeActivityTest.startNext(WebViewActivity.class)));
    }

    /** The main screen opens a page of the app's site, as a home channel's "more" does. */
    static WebViewActivity openSitePage() throws Exception {
        WebViewActivity.show(MainFragmentTest.openHome().getActivity(), SITE_PAGE);
        return WelcomeActivityTest.startNext(WebViewActivity.class);
    }

    static VideoDetailsActivity openVideo(String code) throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        VideoDetailsActivity.showDetailsUI(main, code);
        return WelcomeActivityTest.startNext(VideoDetailsActivity.class);
    }

    /** A page of the app's site in the video page's details pane, as the page's links put it. */
    static VideoDetailsActivity pageInVideo(String code) throws Exception {
        VideoDetailsActivity details = openVideo(code);
        // Idling commits the fragment transaction so the pane's WebView exists.
        WebViewFragment.show(details, R.id.video_details_container, SITE_PAGE);
        shadowOf(getMainLooper()).idle();
        return details;
    }

    /** What the page's script sees as DabofunAndroid. */
    static Object bridge(Activity page) {
        // Returns whatever object the app registered under that name, or null when none was added.
        return shadowOf((WebView) page.findViewById(R.id.global_webview)).getJavascriptInterface("DabofunAndroid");
    }

    /** A call of the page's script on the bridge. */
    static void call(Object bridge, String method, String... args) throws Exception {
        // Finds the method by name and arity, with every parameter a String, since the script
        // passes strings.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method called = bridge.getClass().getMethod(method, types);
        // setAccessible lets the call reach a public method even when the bridge's class itself is
        // not public.
        called.setAccessible(true);
        called.invoke(bridge, (Object[]) args);
        // Runs what the call posted to the main thread, such as starting an activity, before the
        // caller checks.
        shadowOf(getMainLooper()).idle();
    }

    static Intent nextStarted() {
        // Pops the oldest started intent not yet read. With none left it returns null, and next
        // then fails on getComponent.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent next(Class<? extends Activity> screen) {
        Intent next = nextStarted();
        // Comparing the component's class name makes a wrong screen fail here.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The uids the signed-in user follows, as the server answers the app. */
    static List<String> following() {
        List<Member> members;
        try {
            // A synchronous Retrofit call on the calling thread, asking for page 1 of the followed
            // users.
            members = WatchMeApplication.getInstance().getApplicationComponent().apiService()
                    .fetchUserObservables(1).execute().body();
        } catch (java.io.IOException e) {
            // Wrapping the IOException lets the method run inside waitUntil lambdas with no throws
            // clause.
            throw new AssertionError(e);
        }
        List<String> uids = new java.util.ArrayList<>();
        for (Member member : members) {
            uids.add(member.getUserId());
        }
        return uids;
    }

    static boolean found(View view, String text) {
        // Depth-first search that returns true at the first TextView whose text contains the
        // string and descends into every ViewGroup child. Any other view gives false.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (found(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
