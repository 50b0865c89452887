/*
 * Robolectric tests that drive the subjects screens end to end. A region's home is opened through
 * FilterTest, a channel is picked by its title, and its page is found by type among the home's
 * child fragments. Each check follows the same rhythm: wait with waitUntil for an asynchronous
 * load to fill an adapter, lay the list out so its rows exist as child views, click, then take the
 * next started screen with startNext or the shadow's started intent. The server and its base-URL
 * property are shared with MainFragmentTest and live for the whole class.
 */
package com.valvorix.video.uimodule.subjects;

import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static com.valvorix.video.uimodule.welcome.WelcomeActivityTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvorix.video.R;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoActivity;
import com.valvorix.video.uimodule.filter.FilterTest;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.uimodule.search.TrendsActivity;
import com.valvorix.video.uimodule.subscribe.DiscoverFragment;
import com.valvorix.video.view.widget.NoticeWidget;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Subjects: the subjects channel of a region, a subject's page with its comments and share, its
 * column of videos, and the subjects screen's toolbar search, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Delegating to MainFragmentTest keeps one server lifecycle for both classes, so the
        // base-URL property read in the subject test is already set when the first test runs.
        MainFragmentTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainFragmentTest.stopServer();
    }

    @Test
    public void browseTheSubjectsAndSearchFromTheirToolbar() throws Exception {
        RecyclerView subjects = indonesiasSubjects();
        // Of the server's subjects, the one holding a video of the region.
        assertEquals("Rivers and harbours", text(subjects.getChildAt(0), R.id.subject_title));
        assertEquals("Anna Field", text(subjects.getChildAt(0), R.id.author_name));

        // The subjects screen, from movie discover's "Subjects" title (the home's mode-11 channel):
        // the region's subjects, and its toolbar's search.
        MainFragment home = (MainFragment) FragmentManager.findFragment(subjects).getParentFragment();
        // The home is the parent of the fragment hosting the subjects list, so the discover
        // channel is selected on that same home rather than on a freshly opened one.
        channelOf(home, "Temukan", DiscoverFragment.class).getView().findViewById(R.id.title_column).performClick();
        SubjectsActivity screen = startNext(SubjectsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The list fills asynchronously. Counting adapter items first avoids reading rows that do
        // not exist yet, and the layout after it creates row 0 as a child view.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("Rivers and harbours", text(list.getChildAt(0), R.id.subject_title));
        Toolbar toolbar = screen.findViewById(R.id.standalone_toolbar);
        // Triggers the search item as if it were tapped; the search works when the next started
        // screen is TrendsActivity.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        startNext(TrendsActivity.class);
    }

    @Test
    public void openASubjectItsColumnThenAVideo() throws Exception {
        RecyclerView subjects = indonesiasSubjects();
        subjects.getChildAt(0).performClick();

        SubjectDetailActivity subject = startNext(SubjectDetailActivity.class);
        Toolbar toolbar = subject.findViewById(R.id.standalone_toolbar);
        WebView page = subject.findViewById(R.id.global_webview);
        // The page URL is the server's base URL plus the subject's page path, so the check holds
        // whatever address the server got.
        assertEquals(System.getProperty("watchme.api.url") + "media/subject-s1.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(subject.getSupportFragmentManager().findFragmentById(R.id.framelayout_comment));

        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // The share goes through a chooser: the real send intent rides inside EXTRA_INTENT, and
        // its EXTRA_TEXT is the same page URL.
        Intent share = shadowOf(subject).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(System.getProperty("watchme.api.url") + "media/subject-s1.html",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // The page's "all videos", as the bridge hands it on (pages of the app's own hosts get the
        // bridge; this server's do not).
        ((SubjectDetailFragment) subject.getSupportFragmentManager().findFragmentByTag("single_pane"))
                .showColumnVideo();
        ColumnVideoActivity column = startNext(ColumnVideoActivity.class);
        RecyclerView videos = column.findViewById(R.id.recyclerview);
        // The adapter is set only once the column's videos arrive, hence the null check before
        // counting its three rows.
        waitUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
        layout(videos);
        assertEquals("River Town", text(videos.getChildAt(0), R.id.tv_title));
        assertEquals("Silver Lake", text(videos.getChildAt(2), R.id.tv_title));
        videos.getChildAt(2).performClick();
        // Clicking the third row (index 2) must open NewDetailActivity with that video's id as the
        // video_id extra.
        Intent detail = shadowOf(column).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v9", detail.getStringExtra("video_id"));
    }

    @Test
    public void aRegionWithoutSubjectsShowsTheNotice() throws Exception {
        View page = channelOf(FilterTest.openRegion("Malaysia"), "Ruangan", TabSubjectFragment.class).getView();
        // The notice takes its stub's place beside the list once shown.
        ViewGroup frame = (ViewGroup) page.findViewById(R.id.swipe_refresh).getParent();
        // Index 1 of the swipe layout's parent holds the stub until it inflates, so the wait
        // checks both that the child is a NoticeWidget and that it is visible.
        waitUntil(() -> frame.getChildAt(1) instanceof NoticeWidget
                && frame.getChildAt(1).getVisibility() == View.VISIBLE);
        RecyclerView subjects = page.findViewById(R.id.recycler_view);
        assertEquals(0, subjects.getAdapter().getItemCount());
    }

    /** The subjects channel of Indonesia's home, once it shows its one subject. */
    private static RecyclerView indonesiasSubjects() throws Exception {
        RecyclerView subjects = channelOf(FilterTest.openRegion("Indonesia"), "Kolom", TabSubjectFragment.class).getView()
                .findViewById(R.id.recycler_view);
        // Exactly one subject is expected for this region. The layout afterwards makes
        // getChildAt(0) usable by callers.
        waitUntil(() -> subjects.getAdapter().getItemCount() == 1);
        layout(subjects);
        return subjects;
    }

    /** The page of the home's channel of that name, of that type, once it is shown. */
    private static <T extends Fragment> T channelOf(MainFragment home, String channel, Class<T> type) throws Exception {
        // The channel is selected first so its page fragment gets created. The scan then returns
        // the first child fragment of the type and fails with the channel's title when none
        // matches.
        FilterTest.selectChannel(home, channel);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(channel);
    }

    private static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
