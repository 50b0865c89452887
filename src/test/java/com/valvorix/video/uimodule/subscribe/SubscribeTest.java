/*
 * Robolectric tests for the main screen's discover and subscription tabs, run against a StubServer
 * that this class starts once and whose base URL it publishes as a system property. The helpers
 * build on each other. openTab switches the bottom bar and waits for the tab fragment tagged with
 * the item id. page moves the subscription tab's pager to the wanted page, and feed waits for its
 * first rows. signIn goes through the me tab, so later helpers get a signed-in MainActivity. Tests
 * wait for asynchronous loads with waitUntil, lay views out before touching rows, and read started
 * screens from the application's shadow.
 */
package com.valvorix.video.uimodule.subscribe;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.pullUp;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvorix.video.model.vo.SubscribeVideo;
import com.valvorix.video.uimodule.account.AccountTest;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.UniformMembersActivity;
import com.valvorix.video.uimodule.profile.UserRecommendActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.shownow.ShowingNowActivity;
import com.valvorix.video.uimodule.subjects.SubjectsActivity;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The discover and subscription tabs of the main screen: the subscription feed, the followings
 * bar, the movie discover page and the discover tab's tags, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    /**
     * Shared by every test of the class; created in startServer and stopped in stopServer.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on a phone, Retrofit hands its callbacks to the main thread: it tells a phone by this.
        System.setProperty("java.vm.name", "Dalvik");
        sServer = new StubServer();
        sServer.start();
        // Set after start so the property carries this server's address. stopServer clears it so a
        // later test class sees no address of a stopped server.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void theDiscoverTabOpensARegionTagAndAGossipTopic() throws Exception {
        Fragment tab = openTab(R.id.tab_discover);
        RecyclerView tags = tab.getView().findViewById(R.id.recyclerview_tag);
        RecyclerView gossip = tab.getView().findViewById(R.id.recyclerview_gossip);
        // Both adapters are set asynchronously and independently, so the wait covers both before
        // one layout of the whole tab creates their rows.
        waitUntil(() -> tags.getAdapter() != null && gossip.getAdapter() != null);
        layout(tab.getView());
        // The region's tags are those of its videos; the gossip topics are the posts' tags.
        assertEquals("Drama", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Three tags in all; the first row can be read as a child only because of the layout
        // above.
        assertEquals(3, tags.getAdapter().getItemCount());
        assertEquals("#Funny", ((TextView) gossip.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        tags.getChildAt(0).performClick();
        // Each click's intent is popped from the application shadow in turn. The tag opens
        // NewTagActivity with tag id t1, and the gossip topic opens GossipActivity with t3.
        Intent tag = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvorix.video.uimodule.tag.NewTagActivity", tag.getComponent().getClassName());
        assertEquals("t1", tag.getStringExtra("extra_tagid"));
        gossip.getChildAt(0).performClick();
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvorix.video.uimodule.gossip.GossipActivity", topic.getComponent().getClassName());
        assertEquals("t3", topic.getStringExtra("extra_tagid"));
    }

    @Test
    public void theSubscriptionFeedPagesAndRefreshesThePublicFeed() throws Exception {
        TabSubscribeFragment feed = feed();
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        SubscribeAdapter adapter = (SubscribeAdapter) rows.getAdapter();
        // Signed out: every uploader's videos, newest first, and how many are new since the last look.
        assertEquals(10, adapter.getData().size());
        assertEquals("Old Radio", adapter.getData().get(0).getVideo().getTitle());
        assertEquals("Chen Live", adapter.getData().get(0).getUser().getNickname());
        assertEquals("14 new videos", ((TextView) feed.getView().findViewById(R.id.notice)).getText().toString());

        View refresh = feed.getView().findViewById(R.id.twinkrefreshlayout);
        // Scrolling to the last row and laying out puts the list at its end, which the refresh
        // layout needs before a pull-up can ask for more.
        rows.scrollToPosition(adapter.getItemCount() - 1);
        layout(refresh);
        // Each poll pulls up again, so a pull that started no load is retried until rows beyond
        // the first ten arrive.
        waitUntil(() -> {
            pullUp(refresh);
            return adapter.getData().size() > 10;
        });
        // Ten rows plus a second page of four gives 14, the same count the notice reports.
        assertEquals(14, adapter.getData().size());
        assertEquals("Island Doctors", adapter.getData().get(13).getVideo().getTitle());

        ((TwinklingRefreshLayout) refresh).startRefresh();
        // A refresh replaces the rows with the first page rather than appending to them, so 14
        // drops back to 10, headed by the same video as before.
        waitUntil(() -> adapter.getData().size() == 10);
        assertEquals("Old Radio", adapter.getData().get(0).getVideo().getTitle());
    }

    @Test
    public void aFeedRowOpensItsVideoItsUploaderAndMoreActions() throws Exception {
        TabSubscribeFragment feed = feed();
        View row = firstRow(feed);
        Application app = RuntimeEnvironment.getApplication();

        // Poster and avatar each start one screen: first the video info, then the uploader's
        // profile.
        row.findViewById(R.id.poster).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoClipsInfolActivity.class.getName(), video.getComponent().getClassName());
        row.findViewById(R.id.avatar).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());

        // The more-actions sheet: favourite the video, then again to take it out.
        for (String toast : new String[]{"Added to favourites", "Removed from favourites"}) {
            // The sheet is reopened on each pass. Idling the main looper lets its show transaction
            // commit, so findFragmentByTag can find it. The toasts are checked in array order
            // because favourite toggles: the first tap adds, the second removes.
            row.findViewById(R.id.more_action).performClick();
            shadowOf(getMainLooper()).idle();
            MoreActionFragment sheet = (MoreActionFragment) feed.getChildFragmentManager()
                    .findFragmentByTag(MoreActionFragment.TAG);
            sheet.getDialog().findViewById(R.id.tv_action_favorite).performClick();
            waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void followingAnUploaderWhileSignedOutLeadsToSignIn() throws Exception {
        // Signed out, the subscribe button follows no one and starts SignInActivity instead.
        firstRow(feed()).findViewById(R.id.subscribe).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }

    @Test
    public void movieDiscoverShowsItsCarouselsAndPagesTheTrendingVideos() throws Exception {
        // page with any type but TabSubscribeFragment lands on pager item 0, where movie discover
        // sits.
        DiscoverFragment discover = page(DiscoverFragment.class);
        RecyclerView showing = discover.getView().findViewById(R.id.discover_recyclerview);
        RecyclerView soon = discover.getView().findViewById(R.id.commingsoon_recyclerview);
        // Both carousels fill asynchronously. Their first items are read straight from the
        // adapters, so no layout is needed.
        waitUntil(() -> showing.getAdapter() != null && soon.getAdapter() != null);
        assertEquals("Silver Lake", ((Video) ((BaseQuickAdapter) showing.getAdapter()).getItem(0)).getTitle());
        assertEquals("Glass Garden", ((Video) ((BaseQuickAdapter) soon.getAdapter()).getItem(0)).getTitle());

        // Trending: the region's most viewed videos, a page at a time.
        RecyclerView trending = discover.getView().findViewById(R.id.recycler_view);
        DiscoverFragment.DiscoverVideoAdapter videos = (DiscoverFragment.DiscoverVideoAdapter) trending.getAdapter();
        // The trending list's first page holds five videos.
        waitUntil(() -> videos.getData().size() == 5);
        assertEquals("Desert Lights", videos.getData().get(0).getTitle());
        View refresh = discover.getView().findViewById(R.id.twinkrefreshlayout);
        layout(refresh);
        // Scrolling far past the content puts the scroll view at its bottom, which the pull-up
        // below needs before it can load the next page.
        refresh.findViewById(R.id.scrollview).scrollTo(0, 100000);
        waitUntil(() -> {
            pullUp(refresh);
            return videos.getData().size() > 5;
        });
        // Five plus a second page of five gives ten.
        assertEquals(10, videos.getData().size());

        // "Now showing" opens its own list; the subjects title opens the subjects.
        Application app = RuntimeEnvironment.getApplication();
        discover.getView().findViewById(R.id.title_showing).performClick();
        // setup runs the activity through create, start and resume, so its list starts loading.
        ShowingNowActivity list = Robolectric.buildActivity(ShowingNowActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView movies = list.findViewById(R.id.recyclerview);
        waitUntil(() -> movies.getAdapter() != null && movies.getAdapter().getItemCount() > 0);
        assertEquals("Silver Lake", ((Video) ((BaseQuickAdapter) movies.getAdapter()).getItem(0)).getTitle());
        discover.getView().findViewById(R.id.title_column).performClick();
        assertEquals(SubjectsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle(); // ButterKnife takes clicks again once its posted reset runs
    }

    /** The subscription tab's page of the given type. */
    public static <T extends Fragment> T page(Class<T> type) throws Exception {
        // Goes through the home so a main screen exists, then hands its activity to the overload.
        return page((MainActivity) MainFragmentTest.openHome().getActivity(), type);
    }

    static <T extends Fragment> T page(MainActivity main, Class<T> type) throws Exception {
        Fragment container = openTab(main, R.id.tab_subscription);
        ViewPager pager = container.getView().findViewById(R.id.view_pager);
        // The pager holds movie discover at item 0 and the feed at item 1. Any other type is
        // looked for on item 0 only, and the loop below fails with an AssertionError if no
        // fragment matches.
        pager.setCurrentItem(type == TabSubscribeFragment.class ? 1 : 0);
        // Idling runs the pager's pending fragment transactions, so the child fragments exist
        // before the scan.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : container.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Laid out before returning, so callers can read rows and child views at once.
                layout(fragment.getView());
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /** The subscription feed, once its first page is shown. */
    static TabSubscribeFragment feed() throws Exception {
        return feed((MainActivity) MainFragmentTest.openHome().getActivity());
    }

    static TabSubscribeFragment feed(MainActivity main) throws Exception {
        TabSubscribeFragment feed = page(main, TabSubscribeFragment.class);
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        // Waits for at least one row. The layout after it makes the first row's view holder
        // available to firstRow.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        layout(feed.getView());
        return feed;
    }

    static View firstRow(TabSubscribeFragment feed) {
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        // Returns the view of adapter position 0, which exists only once the list is laid out;
        // feed takes care of that.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void signedInTheFollowingsBarShowsWhomTheUserFollows() throws Exception {
        // Signs in as a user who follows exactly one uploader.
        MainActivity main = signIn("anna@watchme.test", "anna-pass");
        TabSubscribeFragment feed = feed(main);
        // Anna follows Bayu: his videos, and him in the followings bar.
        for (SubscribeVideo video : ((SubscribeAdapter) ((RecyclerView) feed.getView().findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            assertEquals("Bayu", video.getUser().getNickname());
        }
        InstantFollowingsFragment bar = (InstantFollowingsFragment) feed.getChildFragmentManager()
                .findFragmentById(R.id.instant_followings_fragment);
        RecyclerView followings = bar.getView().findViewById(R.id.recycler_view);
        // The bar lists exactly one followed user, and signed in, the guide card is hidden.
        waitUntil(() -> followings.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, bar.getView().findViewById(R.id.guide_card).getVisibility());
        layout(followings);
        followings.getChildAt(0).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened for that followed user's id, u2.
        assertEquals("u2", profile.getStringExtra("user_id"));

        bar.getView().findViewById(R.id.iv_more).performClick();
        // Idling lets the click's posted work start the members screen before the shadow is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(UniformMembersActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInFollowingAnUploaderFillsTheFeedWithHisVideos() throws Exception {
        // Chen follows nobody: the public feed, where he follows Bayu.
        TabSubscribeFragment feed = feed(signIn("chen@watchme.test", "chen-pass"));
        // Before following anyone, the feed shows the public first page of ten rows.
        SubscribeAdapter adapter = (SubscribeAdapter) ((RecyclerView) feed.getView().findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(10, adapter.getData().size());
        RecyclerView rows = feed.getView().findViewById(R.id.recycler_view);
        // Row index 1 is the uploader about to be followed; the assert checks that the data at
        // that row is the expected one.
        int bayu = 1;
        assertEquals("Bayu", adapter.getData().get(bayu).getUser().getNickname());
        // The row's view holder exists because feed laid the list out. Signed in, its subscribe
        // button follows the uploader instead of leading to sign-in.
        rows.findViewHolderForAdapterPosition(bayu).itemView.findViewById(R.id.subscribe).performClick();
        // The feed reloads with his videos (his oldest is on no public first page); a refresh then
        // shows his alone.
        waitUntil(() -> "River Town".equals(adapter.getData().get(adapter.getData().size() - 1).getVideo().getTitle()));
        ((TwinklingRefreshLayout) feed.getView().findViewById(R.id.twinkrefreshlayout)).startRefresh();
        // After the refresh, only the followed uploader's five videos remain.
        waitUntil(() -> adapter.getData().size() == 5);
        for (SubscribeVideo video : adapter.getData()) {
            assertEquals("Bayu", video.getUser().getNickname());
        }
    }

    @Test
    public void signedOutTheFollowingsBarShowsTheGuideToRecommendedUsers() throws Exception {
        TabSubscribeFragment feed = feed();
        InstantFollowingsFragment bar = (InstantFollowingsFragment) feed.getChildFragmentManager()
                .findFragmentById(R.id.instant_followings_fragment);
        // Signed out, the guide card shows. Its follow button leads to recommended users once the
        // looper idles.
        assertEquals(View.VISIBLE, bar.getView().findViewById(R.id.guide_card).getVisibility());
        bar.getView().findViewById(R.id.btn_follow).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(UserRecommendActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // Closed, the guide stays closed when the app opens again.
        bar.getView().findViewById(R.id.imagebtn_close).performClick();
        // Reopening the app builds a new MainActivity. The guide staying hidden there shows that
        // closing it was stored beyond the first activity.
        WelcomeActivityTest.waitFor(WelcomeActivityTest.openApp());
        InstantFollowingsFragment again = (InstantFollowingsFragment) feed(WelcomeActivityTest.startNext(MainActivity.class))
                .getChildFragmentManager().findFragmentById(R.id.instant_followings_fragment);
        assertEquals(View.GONE, again.getView().findViewById(R.id.guide_card).getVisibility());
    }

    @Test
    public void homeChannelsOfModes11And12ShowMovieDiscoverAndTheirOwnList() throws Exception {
        // The region is saved before the home opens, so its channels are that region's.
        LocaleHelper.saveCurrentRegionId(RuntimeEnvironment.getApplication(), "10000015");
        MainFragment home = MainFragmentTest.openHome();
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        // The loop below finds only fragments the pager has created, so the pager is moved to item
        // 3 and laid out first.
        pager.setCurrentItem(3);
        layout(pager);
        DiscoverFragment discover = null;
        DiscoverFragment list = null;
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            // The two pages share one class and differ only in hasHeader. If either kind is
            // absent, its variable stays null and the asserts below fail.
            if (fragment instanceof DiscoverFragment && ((DiscoverFragment) fragment).hasHeader()) {
                discover = (DiscoverFragment) fragment;
            } else if (fragment instanceof DiscoverFragment) {
                list = (DiscoverFragment) fragment;
            }
        }
        // Mode 11: movie discover with its carousels; mode 12: the channel's URL, without them.
        assertEquals(View.VISIBLE, discover.getView().findViewById(R.id.container_fragment).getVisibility());
        assertEquals(View.GONE, list.getView().findViewById(R.id.container_fragment).getVisibility());
        DiscoverFragment.DiscoverVideoAdapter videos = (DiscoverFragment.DiscoverVideoAdapter)
                ((RecyclerView) list.getView().findViewById(R.id.recycler_view)).getAdapter();
        // The list channel holds four videos.
        waitUntil(() -> videos.getData().size() == 4);
        assertEquals("Island Doctors", videos.getData().get(0).getTitle());
    }

    /** The main screen after signing in from its me tab. */
    public static MainActivity signIn(String email, String password) throws Exception {
        MeFragment me = AccountTest.openMe();
        SignInActivity signIn = AccountTest.signIn(me, email, password);
        // The sign-in screen finishes on success; the me fragment's activity is then the signed-in
        // main screen.
        waitUntil(signIn::isFinishing);
        return (MainActivity) me.getActivity();
    }

    /** The main screen, switched to a tab of its bottom bar. */
    public static Fragment openTab(int tabId) throws Exception {
        return openTab((MainActivity) MainFragmentTest.openHome().getActivity(), tabId);
    }

    static Fragment openTab(MainActivity main, int tabId) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tabId);
        // Tab fragments are tagged with their menu id as a string. The second wait covers the gap
        // between the fragment being added and its view being created.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId)) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId));
        waitUntil(() -> tab.getView() != null);
        return tab;
    }
}
