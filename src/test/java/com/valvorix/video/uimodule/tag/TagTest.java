/*
 * Robolectric tests for the tag screens reached from the discover tab: a tag's video page, a
 * gossip topic with posts and videos tabs, and the tagged-videos list with its paging.
 * fromDiscover opens the discover tab through SubscribeTest, clicks the row with a given title and
 * builds whatever screen that click started. tab then digs the wanted fragment out of the screen's
 * fragments or their children. A StubServer started once for the class supplies the data, and
 * loads are awaited with waitUntil.
 */
package com.valvorix.video.uimodule.tag;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.gossip.GossipActivity;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.subscribe.SubscribeTest;
import com.valvorix.video.uimodule.topics.PostsFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videos.TaggedVideoActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.view.widget.NoticeWidget;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The tag pages: a tag's videos, a gossip topic's posts and videos, a tag's video list. */
@RunWith(RobolectricTestRunner.class)
public class TagTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on a phone, Retrofit hands its callbacks to the main thread: it tells a phone by this.
        System.setProperty("java.vm.name", "Dalvik");
        sServer = new StubServer();
        sServer.start();
        // Published after start and cleared on stop, so the address is this server's and does not
        // outlive the class.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void aTagPageShowsItsVideosAndOpensOne() throws Exception {
        NewTagActivity page = (NewTagActivity) fromDiscover(R.id.recyclerview_tag, "Drama");
        assertEquals("Drama", text(page, R.id.tv_title));
        assertEquals("Long stories, many episodes", text(page, R.id.tv_description));

        RecyclerView videos = page.findViewById(R.id.recycler_view);
        // At least seven videos are needed, so positions 0 through 6 are safe to read.
        waitUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 7);
        // The tag's videos, newest first.
        assertEquals("Rain Season", item(videos, 0).getTitle());
        assertEquals("Island Doctors", item(videos, 6).getTitle());
        // Layout is needed before getChildAt; the item reads above go through the adapter and need
        // none.
        layout(videos);
        videos.getChildAt(0).performClick();
        Intent details = shadowOf(page).getNextStartedActivity();
        // A tag's video opens VideoDetailsActivity. The intent is read from the page's own shadow
        // because the page started it.
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void aGossipTopicShowsItsPostsAndVideosTabs() throws Exception {
        GossipActivity gossip = (GossipActivity) fromDiscover(R.id.recyclerview_gossip, "#Funny");
        // The root view covers the whole window, so the tab layout is found wherever it sits.
        View page = gossip.findViewById(R.id.app_bar).getRootView();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // Tab titles carry counts that appear only once the topic loads. contentEquals compares
        // the CharSequence title without converting it first.
        waitUntil(() -> "Posts(1)".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("Videos(4)", tabs.getTabAt(1).getText().toString());
        assertEquals("#Funny", text(gossip, R.id.title));

        RecyclerView posts = tab(gossip, PostsFragment.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
        assertEquals("The stall owner who sings the menu",
                ((PostsFragment.TopicsAdapter) posts.getAdapter()).getData().get(0).getTitle());
        RecyclerView videos = tab(gossip, NewTagFragment.class).getView().findViewById(R.id.recycler_view);
        // The videos tab holds four items, matching the count in its title.
        waitUntil(() -> videos.getAdapter() != null && ((BaseQuickAdapter) videos.getAdapter()).getData().size() == 4);
        assertEquals("Old Radio", item(videos, 0).getTitle());
    }

    @Test
    public void aGossipTopicWithoutPostsShowsTheEmptyView() throws Exception {
        GossipActivity gossip = (GossipActivity) fromDiscover(R.id.recyclerview_gossip, "#Drama");
        Fragment posts = tab(gossip, PostsFragment.class);
        // notice searches the whole tree because the widget appears only after its stub inflates;
        // until then it returns null.
        waitUntil(() -> notice(posts.getView()) != null && notice(posts.getView()).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) posts.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theTaggedVideosListLoadsItsSecondPage() throws Exception {
        // What the web page's bridge asks of WebViewFragment for a tag.
        TaggedVideoActivity.show(MainFragmentTest.openHome().getActivity(), "t1", "Drama", "Drama");
        TaggedVideoActivity list = Robolectric.buildActivity(TaggedVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView videos = list.findViewById(R.id.recycler_view);
        // Five a page: the first page fits the screen, so the list's first load-more asks for
        // page two, the tag's last two videos.
        waitUntil(() -> {
            layout(videos);
            videos.scrollBy(0, 50);
            return videos.getAdapter().getItemCount() >= 7;
        });
        BaseQuickAdapter adapter = (BaseQuickAdapter) videos.getAdapter();
        assertEquals(7, adapter.getItemCount());
        assertEquals("Rain Season", ((Video) adapter.getItem(0)).getTitle());
        assertEquals("Island Doctors", ((Video) adapter.getItem(6)).getTitle());
    }

    @Test
    public void aTagPageLoadsItsSecondPage() throws Exception {
        // Singapore's discover tab: the Travel tag holds 21 videos, a page of twenty and one more.
        LocaleHelper.saveCurrentRegionId(RuntimeEnvironment.getApplication(), "10000009");
        NewTagActivity page = (NewTagActivity) fromDiscover(R.id.recyclerview_tag, "Travel");
        RecyclerView videos = page.findViewById(R.id.recycler_view);
        // The first page stops at twenty of the tag's videos.
        waitUntil(() -> videos.getAdapter() != null && ((BaseQuickAdapter) videos.getAdapter()).getData().size() == 20);
        assertEquals("Coastal Rail", item(videos, 0).getTitle());
        // Scrolled to its end, the list asks for page two: the oldest.
        waitUntil(() -> {
            layout(videos);
            // Each poll jumps to the last row so load-more asks for page two, which adds the 21st
            // video at index 20.
            videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
            return ((BaseQuickAdapter) videos.getAdapter()).getData().size() > 20;
        });
        assertEquals(21, ((BaseQuickAdapter) videos.getAdapter()).getData().size());
        assertEquals("Last Harbour", item(videos, 20).getTitle());
    }

    /** The discover tab's list item with this title, clicked, and the screen it starts. */
    static Activity fromDiscover(int listId, String title) throws Exception {
        Fragment tab = SubscribeTest.openTab(R.id.tab_discover);
        RecyclerView list = tab.getView().findViewById(listId);
        waitUntil(() -> list.getAdapter() != null);
        layout(tab.getView());
        // Only rows already laid out as children are compared. Every row whose title matches is
        // clicked, and the first started intent is the one built below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity class comes from the intent's component name, so one helper serves tag
        // pages and gossip screens alike. setup runs the lifecycle, and the layout sizes the
        // views.
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        // Idling first runs pending fragment transactions, so the screen's fragments exist.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only top-level fragments and their direct children are searched, and the first match
            // wins. If none is found, the call fails with the type.
            if (type.isInstance(fragment)) return type.cast(fragment);
            // the topic's pages live in its fragment's child manager
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        throw new AssertionError(type);
    }

    /** The notice widget under the view, once its stub is inflated. */
    public static NoticeWidget notice(View view) {
        // Depth-first search: the view itself if it is a NoticeWidget, otherwise the first one
        // among its descendants. A view that is not a group ends its branch with null.
        if (view instanceof NoticeWidget) return (NoticeWidget) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NoticeWidget notice = notice(((ViewGroup) view).getChildAt(i));
            if (notice != null) return notice;
        }
        return null;
    }

    static StaticPost item(RecyclerView list, int position) {
        // Reads the adapter's data, not laid-out rows, so it works before layout; the item must be
        // a StaticPost.
        return (StaticPost) ((BaseQuickAdapter) list.getAdapter()).getItem(position);
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
