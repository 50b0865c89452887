/*
 * Drives the short-video screens through the app and a StubServer started once for the class,
 * whose address reaches the app through the watchme.api.url property. Tests mix UI steps with
 * blocking calls to the app's ApiService: freshPosts and tagPage fetch the lists that screens are
 * opened with, and later calls read what the server holds after an action. Each screen is built by
 * taking the intent the previous step started and passing it to Robolectric.buildActivity. Answers
 * come back on the main thread later, so most checks poll with waitUntil.
 */
package com.valvorix.video.uimodule.highlight;

import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.pullUp;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.report.ReportVideoFragment;
import com.valvorix.video.uimodule.shortvideocomment.CommentListActivity;
import com.valvorix.video.uimodule.shortvideocomment.CommentVideoActionDialog;
import com.valvorix.video.uimodule.shortvideodetail.ShortVideoDetailActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.subscribe.MoreActionFragment;
import com.valvorix.video.uimodule.subscribe.SubscribeTest;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.shortvideoplayer.FullScreenPlayer;
import com.valvorix.video.uimodule.shortvideoplayer.SimpleFullScreenPlayer;
import com.valvorix.video.uimodule.taglist.LatestListAdapter;
import com.valvorix.video.uimodule.taglist.TagListActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import java.util.ArrayList;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.util.LocaleHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Short videos: the highlights channel of the home tab, a tag's feed, the full-screen players,
 * a post's page with its actions and the short-video detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideosTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on the phone, Retrofit hands enqueued calls' answers to the main thread (it asks the VM's name).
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
    public void watchTheHighlightsPlayOneAndLoadMore() throws Exception {
        RecyclerView rows = openHighlights();
        DiscoverVideoAdapter2 adapter = (DiscoverVideoAdapter2) rows.getAdapter();
        // The newest playable posts first, a page of five.
        assertEquals(5, adapter.getItemCount());
        assertEquals("Fishing nets drying", adapter.getData().get(0).getTitle());
        assertEquals("Fishing nets drying", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // Its play button asks the server for the post's media and plays it inline.
        WMUniformPlayerView player = rows.getChildAt(0).findViewById(R.id.uniform_player_view);
        player.findViewById(R.id.play_button).performClick();
        waitUntil(() -> player.getMedia() != null);
        // The expected URL is the server's base URL plus the media path it serves for post p10.
        assertEquals(sServer.baseUrl() + "media/p10-480.mp4", player.getMedia().getMediaUrl());

        // Its full-screen button opens the full-screen player on the same media.
        player.findViewById(R.id.wmplayer_fullscreen).performClick();
        // Robolectric records the start without launching it, so the intent is taken here and
        // built to check its player.
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FullScreenPlayer screen = Robolectric.buildActivity(FullScreenPlayer.class, full).setup().get();
        WMUniformPlayerView fullPlayer = screen.findViewById(R.id.uniform_player_view);
        assertEquals(sServer.baseUrl() + "media/p10-480.mp4", fullPlayer.getMedia().getMediaUrl());
        assertTrue(fullPlayer.isPlaying());

        // Pulled up at the end, the next page comes.
        rows.scrollToPosition(4);
        layout(rows);
        // The list's parent is the refresh layout, and pulling it up at the last row asks for the
        // next page.
        View refresh = (View) rows.getParent();
        // The pull is repeated until the page arrives, since one pull can come before the list is
        // ready. A second page of five makes ten.
        waitUntil(() -> {
            pullUp(refresh);
            return adapter.getItemCount() > 5;
        });
        assertEquals(10, adapter.getItemCount());
    }

    @Test
    public void aHighlightsMenuKeepsThePostAsAFavourite() throws Exception {
        // The region id is saved before sign-in, so the home opens on the channels that
        // openHighlights relies on.
        LocaleHelper.saveCurrentRegionId(RuntimeEnvironment.getApplication(), "10000015");
        MainActivity main = SubscribeTest.signIn("anna@watchme.test", "anna-pass");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_home);
        // The signed-in MainActivity's home fragment is found by its tag and reused for the
        // highlights page.
        RecyclerView rows = openHighlights((MainFragment) main.getSupportFragmentManager().findFragmentByTag("Home_MainFragment"));
        click(rows.getChildAt(0).findViewById(R.id.more_action));
        // The menu dialog is a child of the fragment holding the list, so it is looked up through
        // that fragment's child manager.
        Fragment page = FragmentManager.findFragment(rows);
        MoreActionFragment menu = (MoreActionFragment) page.getChildFragmentManager().findFragmentByTag(MoreActionFragment.TAG);
        click(menu.getDialog().findViewById(R.id.tv_action_favorite));
        waitUntil(() -> "Added to favourites".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        // The server is asked directly whether p10 is now a favourite of the signed-in user.
        assertEquals("yes", api.requestBooleanFavorite("p10").toBlocking().first().getData());
    }

    @Test
    public void aTagsFeedLoadsMore() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        ArrayList<StaticPost> first = tagPage(main, 1);
        // The tag's first page holds twenty posts, the page size tagPage asks for.
        assertEquals(20, first.size());
        TagListActivity feed = openTagFeed(main, first);
        RecyclerView rows = feed.findViewById(R.id.rv_trend);
        layout(rows);
        LatestListAdapter adapter = (LatestListAdapter) rows.getAdapter();

        // Scrolled to its end, the feed asks for the tag's next page.
        rows.scrollToPosition(adapter.getItemCount() - 1);
        layout(rows);
        rows.scrollBy(0, 100);
        waitUntil(() -> videos(adapter) > 20);
        // Only VideoModel rows count, so the total is twenty plus the size of page 2 as the server
        // returns it.
        assertEquals(20 + tagPage(main, 2).size(), videos(adapter));
    }

    @Test
    public void aTagsFeedOpensFromItsIdAndTitle() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        int first = tagPage(main, 1).size();
        // This form passes only the tag id and title, so the feed loads its first page itself. The
        // wait checks that it reaches the count tagPage got.
        TagListActivity.show(main, "t4", "Clips");
        TagListActivity feed = Robolectric.buildActivity(TagListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Clips", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
        LatestListAdapter adapter = (LatestListAdapter) ((RecyclerView) feed.findViewById(R.id.rv_trend)).getAdapter();
        waitUntil(() -> videos(adapter) == first);
    }

    @Test
    public void aFeedsPostFullScreenGoesOnToTheNextAtItsEnd() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        ArrayList<StaticPost> posts = tagPage(main, 1);
        TagListActivity feed = openTagFeed(main, posts);
        RecyclerView rows = feed.findViewById(R.id.rv_trend);
        // The first post plays in the list; a tap on its picture takes it and the list full screen.
        waitUntil(() -> rows.getChildCount() > 0
                && ((WMUniformPlayerView) rows.getChildAt(0).findViewById(R.id.uniform_player_view)).isPlaying());
        // (A first tap only brings back the post's bars once they have faded.)
        waitUntil(() -> {
            // A click is made only while nothing has been started, so at most one full-screen
            // launch is requested. peek leaves the intent for getNextStartedActivity.
            if (shadowOf(feed).peekNextStartedActivity() == null) click(rows.getChildAt(0).findViewById(R.id.video_view_container));
            return shadowOf(feed).peekNextStartedActivity() != null;
        });
        SimpleFullScreenPlayer screen = Robolectric.buildActivity(SimpleFullScreenPlayer.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        WMUniformPlayerView player = screen.findViewById(R.id.fullScreenPlayerView);
        waitUntil(player::isPlaying);
        // The full-screen player starts on the first post of the list it was handed.
        assertEquals(posts.get(0).getId(), player.getMedia().getId());

        // At the end of its 26 seconds a countdown runs, then the next post plays.
        assertEquals(26000, player.getDuration());
        TextView tips = screen.findViewById(R.id.tips);
        // At most 60 steps of half a second give thirty seconds of clock, enough for the 26-second
        // clip to end and the tips to show.
        for (int i = 0; i < 60 && tips.getVisibility() != View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("3s later for next one", tips.getText().toString());
        // Three seconds pass for the countdown, and then the player must move to the second post.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> player.isPlaying() && posts.get(1).getId().equals(player.getMedia().getId()));
        // The second post's URL follows the same pattern as p10's, with its own id.
        assertEquals(sServer.baseUrl() + "media/" + posts.get(1).getId() + "-480.mp4", player.getMedia().getMediaUrl());
    }

    @Test
    public void aPostsPageShowsItSharesDownloadsAndReports() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        CommentListActivity.toCommentList(main, freshPosts(main).get(0), false, null, -1);
        CommentListActivity page = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The post's detail from the server: its title and views.
        TextView views = page.findViewById(R.id.tv_views);
        // The views text comes with the post's detail from the server, so it is polled.
        waitUntil(() -> views.getText().toString().equals("160 views"));
        assertEquals("Fishing nets drying  #t4", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        click(page.findViewById(R.id.btn_share));
        // The started intent wraps the share intent in its EXTRA_INTENT, which carries the post's
        // page URL as text.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(sServer.baseUrl() + "media/post-p10.html", share.getStringExtra(Intent.EXTRA_TEXT));

        // The more menu: download hands the post's video to the download manager.
        click(actions(page).getDialog().findViewById(R.id.tv_action_download));
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download is enqueued asynchronously, so the test polls until the single request
        // appears.
        waitUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(Uri.parse(sServer.baseUrl() + "media/p10-480.mp4"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri());

        // Report opens the report form for the post; the server keeps the report with its reason.
        click(actions(page).getDialog().findViewById(R.id.tv_action_report));
        AlertDialog report = (AlertDialog) ((DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ReportVideoFragment.TAG)).getDialog();
        ListView reasons = report.findViewById(R.id.list_view);
        // Clicking position 2 picks the third reason, and the server records it as 3.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        click(report.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> !sServer.kept("reports").isEmpty());
        assertEquals("p10", sServer.kept("reports").get(0).get("code").getAsString());
        assertEquals(3, sServer.kept("reports").get(0).get("reason").getAsInt());
        waitUntil(() -> "Report sent, thank you".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likingSignedOutLeadsToSignIn() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        CommentListActivity.toCommentList(main, freshPosts(main).get(0), false, null, -1);
        CommentListActivity page = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Signed out, like starts the sign-in screen instead of posting.
        click(page.findViewById(R.id.btn_like));
        assertEquals(SignInActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInLikeUnlikeFollowAndDeleteOnesOwnPost() throws Exception {
        // Anna (u1): "Harbour birds" is hers, "Cat in the noodle shop" is Chen's (u3).
        MainActivity main = SubscribeTest.signIn("anna@watchme.test", "anna-pass");
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        // The token lets the test read the posts as the signed-in user sees them.
        String token = UserRepository.getUserToken(main);
        ArrayList<StaticPost> posts = freshPosts(main);

        // The third fresh post is p8, the post whose likes are then read from the server.
        CommentListActivity.toCommentList(main, posts.get(2), false, null, -1);
        CommentListActivity chens = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting for the views text means the detail has loaded before the like is sent.
        waitUntil(() -> ((TextView) chens.findViewById(R.id.tv_views)).getText().length() > 0);
        click(chens.findViewById(R.id.btn_like));
        // Likes go from zero to one here, and the dislike action below brings them back to zero.
        waitUntil(() -> "1".equals(api.queryPostDetail("p8", token).toBlocking().first().getPost().getLikes()));
        click(actions(chens).getDialog().findViewById(R.id.tv_action_dislike));
        waitUntil(() -> "0".equals(api.queryPostDetail("p8", token).toBlocking().first().getPost().getLikes()));
        click(chens.findViewById(R.id.btn_follow));
        // The follow is checked on the author u3's profile, as the server reports it.
        waitUntil(() -> api.fetchOtherUserInfo("u3").toBlocking().first().getData().getIsFollow());

        // Her own post's menu offers delete instead of report, when opened from her list.
        StaticPost own = api.queryPostDetail("p11", token).toBlocking().first().getPost();
        CommentListActivity.toCommentList(main, own, false, "mine", 0);
        CommentListActivity hers = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling lets the page finish starting before its menu opens.
        shadowOf(getMainLooper()).idle();
        CommentVideoActionDialog menu = actions(hers);
        assertEquals(View.GONE, menu.getDialog().findViewById(R.id.tv_action_report).getVisibility());
        click(menu.getDialog().findViewById(R.id.tv_action_delete));
        waitUntil(hers::isFinishing);
        // After the delete, the server no longer answers the post's detail successfully.
        assertFalse(api.queryPostDetail("p11", token).toBlocking().first().isSuccessful());
    }

    @Test
    public void theShortVideoDetailShowsItsRelatedPosts() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        ArrayList<StaticPost> posts = freshPosts(main);
        // The second to ninth fresh posts, eight in all, are passed as the related posts.
        ShortVideoDetailActivity.show(main, posts.get(0), false, new ArrayList<>(posts.subList(1, 9)));
        ActivityController<ShortVideoDetailActivity> screen = Robolectric.buildActivity(ShortVideoDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ShortVideoDetailActivity detail = screen.get();
        RecyclerView related = detail.findViewById(R.id.recyclerview);
        layout(related);
        // Six related posts, then "more", which shows the other two (and the comments' row).
        assertEquals("Kite over the harbour", ((TextView) related.getChildAt(5).findViewById(R.id.title)).getText().toString());
        related.getChildAt(6).performClick();
        layout(related);
        // Expanded, the eight related posts plus the comments' row make nine items.
        assertEquals(9, related.getAdapter().getItemCount());

        // A related post takes the page over, and keeps it when the screen is recreated.
        related.getChildAt(1).performClick();
        assertEquals("Cat in the noodle shop", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // recreate builds a new instance, which screen.get() then returns, and that instance must
        // keep the chosen post.
        screen.recreate();
        assertEquals("Cat in the noodle shop", ((TextView) screen.get().findViewById(R.id.title)).getText().toString());
    }

    /**
     * A click, then the main looper runs: ButterKnife's click listeners take no click until a
     * message they post has run, and they keep that state across tests.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static CommentVideoActionDialog actions(CommentListActivity page) {
        // The top menu opens the action dialog, which is tagged with its class's simple name.
        click(page.findViewById(R.id.iv_top_menu));
        return (CommentVideoActionDialog) page.getSupportFragmentManager()
                .findFragmentByTag(CommentVideoActionDialog.class.getSimpleName());
    }

    /** The fresh posts' first page, as the app's feeds have them. */
    public static ArrayList<StaticPost> freshPosts(Context context) {
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        // Fetches page 1 of ten posts synchronously with the caller's token, then copies it into
        // an ArrayList that tests can sub-list and pass on.
        return new ArrayList<>(api.fetchFreshPosts(UserRepository.getUserToken(context), 1, 10)
                .toBlocking().first().getPosts());
    }

    /** A page of the "t4" tag's newest posts, as the server has it. */
    static ArrayList<StaticPost> tagPage(Context context, int page) {
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        // Fetches page size twenty in the new order, synchronously with the caller's token.
        return new ArrayList<>(api.getLatestInfos("t4", page, 20, UserRepository.getUserToken(context), "new")
                .toBlocking().first().getPosts());
    }

    /** The tag's feed, opened on its first page as a caller hands it on from its own list. */
    static TagListActivity openTagFeed(Activity main, ArrayList<StaticPost> first) {
        // The tag and order match tagPage's, so the feed opens on the same posts the test fetched.
        TagListActivity.show(main, first, 0, "t4", "Clips", 1, "new");
        return Robolectric.buildActivity(TagListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static int videos(LatestListAdapter adapter) {
        int count = 0;
        // The adapter holds other row models besides videos, so only models whose class is named
        // VideoModel are counted.
        for (Object model : adapter.getModels()) {
            if (model.getClass().getSimpleName().equals("VideoModel")) count++;
        }
        return count;
    }

    /** The home tab in the region whose channels end with highlights, on that channel's page. */
    static RecyclerView openHighlights() throws Exception {
        LocaleHelper.saveCurrentRegionId(RuntimeEnvironment.getApplication(), "10000015");
        return openHighlights(MainFragmentTest.openHome());
    }

    static RecyclerView openHighlights(MainFragment home) throws Exception {
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        layout(pager);
        HighLightFragment2 page = null;
        // The last HighLightFragment2 found is kept. With none, page stays null and the next line
        // throws.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HighLightFragment2) page = (HighLightFragment2) fragment;
        }
        RecyclerView rows = page.getView().findViewById(R.id.recycler_view);
        // Waits for the first page of posts before the list is laid out.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows);
        return rows;
    }
}
