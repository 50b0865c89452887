/*
 * Drives the comment features through real screens against a StubServer. BeforeClass starts a
 * server and sets the VM name, port and URL properties. After idles the looper, then stops the
 * server and nulls it, and Before starts a new one whenever it is null. As a result every test
 * after the first begins with fresh seed data, and the comments, likes and reports written by one
 * test do not carry over. Each test polls with waitUntil until the network answers have landed. It
 * then checks the UI and also asks the server directly through the app's ApiService, blocking on
 * the result. The helpers find the CommentFragment inside VideoDetailsActivity, read its adapter
 * rows, and type into the input and action dialogs.
 */
package com.valvorix.video.uimodule.comment;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.layout;
import static com.valvorix.video.uimodule.home.MainFragmentTest.rowAt;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static com.valvorix.video.uimodule.topics.TopicsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.uimodule.highlight.ShortVideosTest;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.shortvideocomment.CommentListActivity;
import com.valvorix.video.uimodule.subscribe.SubscribeTest;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivityTest;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StubServer;

/** Comments: a video's, paged with their count; writing, replying, liking, reporting, deleting; a user's. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on the phone, Retrofit hands enqueued calls' answers to the main thread (it asks the VM's name).
        System.setProperty("java.vm.name", "Dalvik");
        sServer = new StubServer();
        sServer.start();
        System.setProperty("stubserver.port", String.valueOf(sServer.port()));
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    /** A server of its own (the seed alone) for each test, on the port the app is pointed at. */
    @Before
    public void freshServer() throws Exception {
        // The server is null only after a test's stopServer has run, so the first test reuses the
        // class's server and each later test gets a new one.
        if (sServer == null) {
            sServer = new StubServer();
            sServer.start();
        }
    }

    /** ButterKnife takes clicks again only once the main looper has run (its flag is static). */
    @After
    public void stopServer() {
        // Idling before the stop also lets main-thread work still queued by the test run while the
        // server is up.
        shadowOf(getMainLooper()).idle();
        sServer.stop();
        // Clearing the reference is what makes freshServer start a new server before the next
        // test.
        sServer = null;
    }

    @AfterClass
    public static void forgetServer() {
        // Only the properties are left to clear here, because the last test's stopServer has
        // already stopped its server.
        System.clearProperty("stubserver.port");
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void readAVideosCommentsPagedWithTheirCount() throws Exception {
        CommentFragment comments = videoComments();
        TextView count = comments.getView().findViewById(R.id.tv_commentnum);
        // The count text must reach 12, the same total that anEmptyCommentIsNotSent reads from the
        // API for v5.
        waitUntil(() -> count.getText().toString().contains("12"));
        RecyclerView list = comments.getView().findViewById(R.id.recycler_view);
        // The first page holds 10 of the 12 comments, and the newest comes first.
        assertEquals(10, rows(comments).size());
        assertEquals("Watched it twice", text(list, 0));

        // Scrolled to its end, the list loads the next page.
        rowAt(list, 9);
        waitUntil(() -> rows(comments).size() == 12);
        assertEquals("First!", text(list, 11));
    }

    @Test
    public void writeAndReplyToComments() throws Exception {
        CommentFragment comments = videoComments();
        signIn();
        RecyclerView list = comments.getView().findViewById(R.id.recycler_view);
        // This tap opens the input dialog; send() expects that dialog to already be there, found
        // by its tag.
        comments.getView().findViewById(R.id.tv_send).performClick();
        send(comments, "Lovely steam on the pots");
        // Newest first on the server, so the sent comment shows up as the first entry of page 1.
        waitUntil(() -> "Lovely steam on the pots".equals(onServer("v5").get(0).getContent()));
        // The list is reloaded to a single page of 10 rows with the new comment at the top.
        waitUntil(() -> rows(comments).size() == 10 && "Lovely steam on the pots".equals(text(list, 0)));

        // A reply to "Watched it twice", by u3, now second.
        rowAt(list, 1).findViewById(R.id.tv_reply).performClick();
        send(comments, "Me too");
        waitUntil(() -> "Me too".equals(onServer("v5").get(0).getContent()));
        Comment reply = onServer("v5").get(0);
        assertEquals("15", reply.getReply_id());
        assertEquals("u3", reply.getReplier().getUserId());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        CommentFragment comments = videoComments();
        signIn();
        comments.getView().findViewById(R.id.tv_send).performClick();
        // Empty text: the dialog's send still runs, but it should reach nothing on the server.
        DialogFragment input = send(comments, "");
        // waitUntil cannot wait for something that must not happen, so the test gives any stray
        // request fixed time to arrive and then runs the looper.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        // The total is still 12, so no comment was posted, yet the input dialog has been
        // dismissed.
        assertEquals(12, (int) api.requestCommentCount("v5").toBlocking().first().getData());
        assertFalse(input.isAdded());
    }

    @Test
    public void likeReportAndDeleteComments() throws Exception {
        CommentFragment comments = videoComments();
        signIn();
        RecyclerView list = comments.getView().findViewById(R.id.recycler_view);
        // Paged to the end first: a page asked for while the like is under way cancels the like.
        waitUntil(() -> rowAt(list, list.getAdapter().getItemCount() - 1)
                .findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);
        // The like is checked in two places: on the server (count "1" and liked) and in the UI
        // (the likes view selected).
        rowAt(list, 0).findViewById(R.id.tv_likes).performClick();
        waitUntil(() -> "1".equals(onServer("v5").get(0).getUp()) && onServer("v5").get(0).isLiked());
        waitUntil(() -> rowAt(list, 0).findViewById(R.id.tv_likes).isSelected());

        // A long press offers another's comment to reply, like or report.
        rowAt(list, 1).performLongClick();
        dialogAction(comments, R.id.tv_report);
        // The server keeps reports per comment id, so exactly one report means the tap sent a
        // single request.
        waitUntil(() -> sServer.commentReports("14").size() == 1);

        // An own comment, once written, is offered to delete.
        comments.getView().findViewById(R.id.tv_send).performClick();
        send(comments, "Oops, wrong video");
        waitUntil(() -> rows(comments).size() == 10 && "Oops, wrong video".equals(text(list, 0)));
        // The new own comment is row 0, so this long press opens the dialog with the delete
        // action.
        rowAt(list, 0).performLongClick();
        dialogAction(comments, R.id.tv_delete);
        // After the delete, the server's first comment is the seeded "Watched it twice" again, and
        // the list follows.
        waitUntil(() -> "Watched it twice".equals(onServer("v5").get(0).getContent()));
        waitUntil(() -> "Watched it twice".equals(text(list, 0)));
    }

    @Test
    public void seeAUsersCommentsFromACommentersProfile() throws Exception {
        CommentFragment comments = videoComments();
        RecyclerView list = comments.getView().findViewById(R.id.recycler_view);
        rowAt(list, 0).findViewById(R.id.image_view).performClick(); // "Watched it twice", by u3
        // The profile intent is recorded on the application shadow.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();

        ViewPager pages = activity.findViewById(R.id.view_pager);
        // The view pager's adapter is set only once the profile has loaded, so the test waits for
        // it before choosing page 1.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3); // posts, comments, videos
        pages.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        UserCommentFragment history = null;
        // The loop keeps the last UserCommentFragment it finds; copying it into an effectively
        // final local lets the waitUntil lambda capture it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCommentFragment) history = (UserCommentFragment) fragment;
        }
        UserCommentFragment userComments = history;
        // The commenter's own history holds four comments, newest first.
        waitUntil(() -> rows(userComments).size() == 4);
        RecyclerView mine = userComments.getView().findViewById(R.id.recycler_view);
        assertEquals("Watched it twice", text(mine, 0));
    }

    @Test
    public void aShortVideosPageShowsItsCommentsAndTakesANewOne() throws Exception {
        Activity main = SubscribeTest.signIn("anna@watchme.test", "anna-pass");
        CommentListActivity page = postComments(main);
        RecyclerView list = page.findViewById(R.id.rv_commentlist);
        View annas = postRow(list, "I can smell the sea");
        assertEquals("Anna Field", ((TextView) annas.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) annas.findViewById(R.id.tv_likes)).getText().toString());

        ((EditText) page.findViewById(R.id.edit_text)).setText("What a catch");
        page.findViewById(R.id.tv_send).performClick();
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        // Reads page 1 of post p10's comments with the signed-in user's token, where the newly
        // sent comment comes first.
        waitUntil(() -> "What a catch".equals(api.loadPublicCommentListData(UserRepository.getUserToken(main), "p10", 1)
                .toBlocking().first().getPosts().get(0).getContent()));
        waitUntil(() -> postRow(list, "What a catch") != null);
    }

    @Test
    public void aShortVideosCommentIsLikedAndReported() throws Exception {
        Activity main = SubscribeTest.signIn("anna@watchme.test", "anna-pass");
        RecyclerView list = postComments(main).findViewById(R.id.rv_commentlist);
        // The like goes through the ll_likes container, and the count is checked first on the
        // server and then in the row's text.
        postRow(list, "Those nets are huge").findViewById(R.id.ll_likes).performClick(); // Dewi's
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        waitUntil(() -> "1".equals(api.loadPublicCommentListData(UserRepository.getUserToken(main), "p10", 1)
                .toBlocking().first().getPosts().get(0).getUp()));
        waitUntil(() -> "1".equals(((TextView) postRow(list, "Those nets are huge").findViewById(R.id.tv_likes))
                .getText().toString()));

        postRow(list, "Those nets are huge").performLongClick();
        // On this screen the long press shows a plain dialog rather than a tagged fragment, so the
        // latest shown dialog is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        waitUntil(() -> sServer.commentReports("17").size() == 1);
    }

    /** The comment list of the first short-video post (p10), opened from the signed-in main page, once it shows. */
    private static CommentListActivity postComments(Activity main) throws Exception {
        CommentListActivity.toCommentList(main, ShortVideosTest.freshPosts(main).get(0), false, null, -1);
        CommentListActivity page = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_commentlist);
        // Waiting for a known seeded comment means callers always get a list that has loaded its
        // first page.
        waitUntil(() -> postRow(list, "Those nets are huge") != null);
        return page;
    }

    /** The row of a post's comment list that shows this comment, null while there is none. */
    private static View postRow(RecyclerView list, String content) {
        // Only rows attached after layout are searched, so a comment that is scrolled out of view
        // also gives null.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_comment_detail);
            if (text != null && content.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The comments tab of the first video of the home's "Trending now", once it shows them. */
    private static CommentFragment videoComments() throws Exception {
        VideoDetailsActivity details = VideoDetailsActivityTest.open(VideoDetailsActivityTest.openFromHome());
        CommentFragment[] found = new CommentFragment[1];
        // The assignment inside the condition keeps the found fragment; the wait also needs its
        // view and at least one row before returning.
        waitUntil(() -> (found[0] = find(details.getSupportFragmentManager().getFragments())) != null
                && found[0].getView() != null && rows(found[0]).size() > 0);
        layout(found[0].getView().findViewById(R.id.recycler_view));
        return found[0];
    }

    private static CommentFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof CommentFragment) return (CommentFragment) fragment;
            // Only added fragments are searched for children, because an unattached fragment has
            // no child manager to ask.
            CommentFragment nested = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments()) : null;
            if (nested != null) return nested;
        }
        return null;
    }

    private static List<?> rows(CommentFragment comments) {
        // getData lists only the comments, without the adapter's extra rows such as the load-more
        // footer; that footer is counted by getItemCount, which likeReportAndDeleteComments uses
        // to reach it.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) comments.getView().findViewById(R.id.recycler_view))
                .getAdapter()).getData();
    }

    /** The comment shown at the position, null while the list has no row there yet. */
    private static String text(RecyclerView list, int position) {
        // Scrolling first makes the row at that position get laid out and a ViewHolder; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.comment_content)).getText().toString();
    }

    /** Types the text after what the open input dialog shows, and sends it. */
    private static DialogFragment send(CommentFragment comments, String text) {
        shadowOf(getMainLooper()).idle();
        DialogFragment input = (DialogFragment) comments.getChildFragmentManager().findFragmentByTag("CommentInputDialog");
        EditText field = input.getDialog().findViewById(R.id.edit_text);
        // Appending rather than setting keeps any text the dialog already shows, such as a reply's
        // lead-in.
        field.append(text);
        input.getDialog().findViewById(R.id.tv_send).performClick();
        shadowOf(getMainLooper()).idle();
        return input;
    }

    private static void dialogAction(CommentFragment comments, int action) {
        shadowOf(getMainLooper()).idle();
        // The action dialog is in the fragment's own manager, not its child manager, where the
        // input dialog lives.
        DialogFragment dialog = (DialogFragment) comments.getFragmentManager()
                .findFragmentByTag(CommentDialogFragment.class.getSimpleName());
        View button = dialog.getDialog().findViewById(action);
        // A visible button shows that the dialog offers this action for this comment: delete
        // appears only for one's own, report for another's.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The first page of the video's comments as the server now has them. */
    private static List<Comment> onServer(String code) {
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        return api.fetchDetailComment(code, 1).toBlocking().first().getData().mComments;
    }
}
