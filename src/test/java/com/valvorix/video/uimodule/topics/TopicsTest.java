/*
 * Drives the topics tab end to end under Robolectric against a local StubServer. Each test first
 * calls openTopics, which reuses MainFragmentTest's home screen and waits for the first channel's
 * posts. It then taps rows, buttons and dialogs, and checks both the views and the article as the
 * server reports it through onServer. The server and the API URL system property are class-wide
 * state, set once in startServer and cleared in stopServer, so every test in the class talks to
 * the same server. Responses arrive asynchronously on the main looper, so checks poll with
 * MainFragmentTest.waitUntil instead of asserting straight after a tap.
 */
package com.valvorix.video.uimodule.topics;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.rowAt;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import stubs.server.StubServer;

/** The topics tab: post channels, their posts, votes and likes, a post's page and its images. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /**
     * Shared by every test in the class; its baseUrl also builds the expected share and image
     * URLs.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on the phone, Retrofit hands enqueued calls' answers to the main thread (it asks the VM's name).
        System.setProperty("java.vm.name", "Dalvik");
        sServer = new StubServer();
        sServer.start();
        // Published as a system property before any test opens a screen, so the URL is already in
        // place whenever the app looks it up.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Cleared after stopping, so a later test class that starts its own server sets the
        // property afresh rather than finding this one's old URL.
        System.clearProperty("watchme.api.url");
    }

    /** ButterKnife takes clicks again only once the main looper has run (its flag is static). */
    @After
    public void idle() {
        // Also delivers anything a test left queued on the main looper, so it doesn't spill into
        // the next test.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void browseThePostChannelsAndTheirPosts() throws Exception {
        RecyclerView posts = openTopics();
        // The adapter's data is the parsed post list; the first channel's first page holds three
        // posts.
        List<PostSummary> shown = ((PostsFragment.TopicsAdapter) posts.getAdapter()).getData();
        assertEquals(3, shown.size());
        assertEquals("Which river town should we film next?", shown.get(0).getTitle());
        assertEquals("Anna Field", shown.get(0).getAuthorName());
        // openTopics has already laid the list out, so the holder at position 0 exists; without
        // that layout this lookup would return null.
        View first = posts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Which river town should we film next?",
                ((TextView) first.findViewById(R.id.post_title)).getText().toString());
    }

    @Test
    public void likeAPostAndVoteInItsPoll() throws Exception {
        RecyclerView posts = openTopics();
        signIn();
        // The row's thumbs-up is tapped once the user is signed in.
        rowAt(posts, 1).findViewById(R.id.post_ups).performClick();
        // Waits on the server's count first, then checks that the adapter's copy of the same post
        // agrees. Together these cover both the request and the list's local update.
        waitUntil(() -> "13".equals(onServer("a2").getLikes()));
        assertEquals("13", ((PostsFragment.TopicsAdapter) posts.getAdapter()).getData().get(1).getLikes());

        // The poll's cover opens the post, whose poll takes the vote.
        ViewGroup polls = rowAt(posts, 0).findViewById(R.id.vote_options);
        polls.getChildAt(0).findViewById(R.id.cover).performClick();
        // Under Robolectric the tap only records an Intent, so startNext is used to bring up the
        // PostDetailsActivity that the Intent names.
        PostDetailsFragment post = postPage(WelcomeActivityTest.startNext(PostDetailsActivity.class));
        vote(post, 0, 1);
        // The vote is sent asynchronously, so this waits on the server's tally; the selected id
        // then names the chosen option.
        waitUntil(() -> onServer("a1").getVotes().get(0).getOptions().get(1).getVotes() == 2);
        assertEquals("o2", onServer("a1").getVotes().get(0).getSelectedVoteId());
    }

    @Test
    public void aSecondVoteInTheSamePollIsNotSent() throws Exception {
        RecyclerView posts = openTopics();
        signIn();
        PostDetailsFragment post = postPage(open(posts, 0));
        vote(post, 1, 0);
        // First vote: option 0 of the second poll reaches 3 on the server.
        waitUntil(() -> onServer("a1").getVotes().get(1).getOptions().get(0).getVotes() == 3);
        vote(post, 1, 1);
        // A check that nothing happens can't wait on a condition. The test sleeps so any stray
        // request has time to reach the server, then idles the looper to deliver its answer before
        // reading the tallies.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        List<Vote.Option> options = onServer("a1").getVotes().get(1).getOptions();
        // Option 0 keeps exactly the first vote and option 1 stays at 5, which shows the second
        // tap sent nothing.
        assertEquals(3, options.get(0).getVotes());
        assertEquals(5, options.get(1).getVotes());
    }

    @Test
    public void readAPostWithItsCommentsAndUseItsBar() throws Exception {
        RecyclerView posts = openTopics();
        signIn();
        PostDetailsActivity activity = open(posts, 0);
        PostDetailsFragment post = postPage(activity);
        assertEquals("Which river town should we film next?",
                ((TextView) post.getView().findViewById(R.id.post_title)).getText().toString());
        // The post's body is HTML loaded into a WebView; the shadow records the data of the last
        // loadData call, and the test reads it once it exists.
        WebView body = post.getView().findViewById(R.id.webview);
        waitUntil(() -> shadowOf(body).getLastLoadData() != null);
        assertTrue(shadowOf(body).getLastLoadData().data.contains("Two towns, one season."));

        // The comment list is a separate fragment on the same page, reached through the activity's
        // view tree.
        RecyclerView comments = activity.findViewById(R.id.comment_fragment).findViewById(R.id.recycler_view);
        TextView badge = activity.findViewById(R.id.comments_badge);
        // The badge and the adapter load independently, so the test waits on each in turn.
        waitUntil(() -> "2".equals(badge.getText().toString()));
        BaseQuickAdapter<?, ?> commentRows = (BaseQuickAdapter<?, ?>) comments.getAdapter();
        waitUntil(() -> commentRows.getData().size() == 2); // under the post
        // Lays the list out again so the newly loaded rows get view holders.
        layout(comments);
        assertEquals("Mountains, for the views", ((TextView) comments.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.comment_content)).getText().toString());

        // Liking from the page's bottom bar moves both the badge and the server's count to 42.
        activity.findViewById(R.id.post_up_group).performClick();
        TextView likes = activity.findViewById(R.id.postups_badge);
        waitUntil(() -> "42".equals(likes.getText().toString()));
        assertEquals("42", onServer("a1").getLikes());

        activity.findViewById(R.id.post_share).performClick();
        // The share tap starts a chooser; the chooser's EXTRA_INTENT carries the text, which is
        // the post's web page on the server.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(sServer.baseUrl() + "media/article-a1.html",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.post_comment_input_box).performClick();
        // The input box opens a DialogFragment; idling lets that fragment transaction commit so
        // the dialog can be found.
        shadowOf(getMainLooper()).idle();
        // Fragments nest here: the activity's "single_pane" fragment holds the comment list, and
        // the comment list's own child manager holds the input dialog.
        Fragment commentList = activity.getSupportFragmentManager().findFragmentByTag("single_pane")
                .getChildFragmentManager().findFragmentById(R.id.comment_fragment);
        DialogFragment input = (DialogFragment) commentList.getChildFragmentManager().getFragments().get(0);
        ((EditText) input.getDialog().findViewById(R.id.edit_text)).setText("Harbour, with boats");
        input.getDialog().findViewById(R.id.tv_send).performClick();
        // The sent comment makes three rows and is shown at position 1.
        waitUntil(() -> commentRows.getData().size() == 3);
        layout(comments);
        assertEquals("Harbour, with boats", ((TextView) comments.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.comment_content)).getText().toString());
    }

    @Test
    public void viewAPostsImagesSaveOneOpenItsVideoAndAuthor() throws Exception {
        RecyclerView posts = openTopics();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so saving a picture doesn't stop on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Three pictures: a grid whose second picture opens the pager there.
        PostDetailsFragment post = postPage(open(posts, 2));
        RecyclerView grid = post.getView().findViewById(R.id.recyclerview);
        // The grid must be laid out before position 1 has a view holder to click.
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImagePagersActivity pager = WelcomeActivityTest.startNext(ImagePagersActivity.class);
        // The index label is one-based: the picture at position 1 of 3 shows as "2/3".
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.tv_index)).getText().toString());
        // Saved pictures land in a folder named after the app under the public Pictures directory.
        // Its file count is 1 after the pager's download and 2 after the full-screen save.
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name));
        pager.findViewById(R.id.download).performClick();
        // list() returns null until the folder exists, hence the null check before the count.
        waitUntil(() -> pictures.list() != null && pictures.list().length == 1);

        // A picture of the post's page, full screen, saved too.
        WebView body = post.getView().findViewById(R.id.webview);
        // Fetches the page's JavaScript bridge object from the shadow and calls its showpicture
        // method by reflection, as the page's script would.
        Object page = shadowOf(body).getJavascriptInterface("DabofunAndroid");
        page.getClass().getMethod("showpicture", String.class).invoke(page, sServer.baseUrl() + "media/article-a3-1.jpg");
        FullImageActivity full = WelcomeActivityTest.startNext(FullImageActivity.class);
        ((Toolbar) full.findViewById(R.id.bottom_toolbar)).getChildAt(0).performClick();
        waitUntil(() -> pictures.list().length == 2);

        // The author's avatar opens the author's profile.
        post.getView().findViewById(R.id.avatar).performClick();
        // The profile and video screens are only checked through the Intent they would start; they
        // are not opened.
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());

        // A video post's picture opens its video.
        PostDetailsFragment video = postPage(open(posts, 1));
        video.getView().findViewById(R.id.post_image).performClick();
        Intent clip = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoClipsInfolActivity.class.getName(), clip.getComponent().getClassName());
    }

    /** The device's user, signed in as the sign-in screen leaves it. */
    public static void signIn() {
        // commit writes synchronously, so the signed-in flag is stored before the next tap reads
        // it.
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_if_login), true).commit();
    }

    /** The article as the server now has it, as the app's post. */
    private static PostSummary onServer(String clink) {
        // Fetches through the app's own ApiService and blocks on the first emission, so values are
        // compared after the app's own parsing.
        return WatchMeApplication.getInstance().getApplicationComponent().apiService()
                .fetchTopicDetails(clink).toBlocking().first().getData();
    }

    /** Taps the post at this position of the list and opens the post's page it starts. */
    private static PostDetailsActivity open(RecyclerView posts, int position) {
        // rowAt gives the real row view, so the click goes through the row's own listener.
        rowAt(posts, position).performClick();
        return WelcomeActivityTest.startNext(PostDetailsActivity.class);
    }

    /** The post's own part of its page, once the post is shown. */
    private static PostDetailsFragment postPage(PostDetailsActivity activity) throws Exception {
        // The post part is looked up in the child manager of the "single_pane" fragment, not in
        // the activity's manager.
        PostDetailsFragment post = (PostDetailsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("single_pane").getChildFragmentManager()
                .findFragmentById(R.id.post_details_fragment);
        // A parent and a non-empty title together mean the view is attached and the post's data
        // has been bound, not merely inflated.
        waitUntil(() -> post.getView() != null && post.getView().getParent() != null
                && ((TextView) post.getView().findViewById(R.id.post_title)).length() > 0);
        return post;
    }

    /** Taps the option at this index of the post's poll at that index, then the poll's vote button. */
    private static void vote(PostDetailsFragment post, int poll, int option) throws Exception {
        ViewGroup polls = post.getView().findViewById(R.id.votes);
        // Waits until exactly two poll views exist, so this helper suits only posts with two
        // polls.
        waitUntil(() -> polls.getChildCount() == 2);
        ViewGroup options = polls.getChildAt(poll).findViewById(R.id.vote_container);
        // Picking an option and pressing the poll's button are separate taps; the vote goes out on
        // the button.
        options.getChildAt(option).performClick();
        polls.getChildAt(poll).findViewById(R.id.btn_vote).performClick();
    }

    /** The topics tab of the main screen, once its first channel shows its first posts. */
    static RecyclerView openTopics() throws Exception {
        // Reuses the home screen setup, then selects the topics item and idles so the fragment
        // switch commits.
        MainActivity main = (MainActivity) MainFragmentTest.openHome().getActivity();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_topic);
        shadowOf(getMainLooper()).idle();
        // The tab's fragment is tagged with its menu item's id written as a string.
        TabTopicFragment topics = (TabTopicFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_topic));
        TabLayout tabs = topics.getView().findViewById(R.id.tab_layout);
        // The topics tab has a single channel tab, "Plaza".
        waitUntil(() -> tabs.getTabCount() == 1);
        assertEquals("Plaza", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        // The first child fragment is the first channel's page of posts.
        Fragment page = topics.getChildFragmentManager().getFragments().get(0);
        RecyclerView posts = page.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> posts.getAdapter().getItemCount() > 0);
        // Laid out here so callers can use rowAt and view holders straight away.
        layout(posts);
        return posts;
    }
}
