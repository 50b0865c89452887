package com.valvorix.video.uimodule.topics;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.StubServer;

/** The topics tab: post channels, their posts, votes and likes, a post's page and its images. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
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
    public void browseThePostChannelsAndTheirPosts() throws Exception {
        RecyclerView posts = openTopics();
        List<PostSummary> shown = ((PostsFragment.TopicsAdapter) posts.getAdapter()).getData();
        assertEquals(3, shown.size());
        assertEquals("Which river town should we film next?", shown.get(0).getTitle());
        assertEquals("Anna Field", shown.get(0).getAuthorName());
        View first = posts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Which river town should we film next?",
                ((TextView) first.findViewById(R.id.post_title)).getText().toString());
    }

    /** The topics tab of the main screen, once its first channel shows its first posts. */
    static RecyclerView openTopics() throws Exception {
        MainActivity main = (MainActivity) MainFragmentTest.openHome().getActivity();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_topic);
        shadowOf(getMainLooper()).idle();
        TabTopicFragment topics = (TabTopicFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_topic));
        TabLayout tabs = topics.getView().findViewById(R.id.tab_layout);
        waitUntil(() -> tabs.getTabCount() == 1);
        assertEquals("Plaza", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        Fragment page = topics.getChildFragmentManager().getFragments().get(0);
        RecyclerView posts = page.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> posts.getAdapter().getItemCount() > 0);
        layout(posts);
        return posts;
    }
}
