package com.valvorix.video.uimodule.notification;

import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.valvorix.video.R;
import com.valvorix.video.background.RegistrationIntentService;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.AccountTest;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.tag.TagTest;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivityTest;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The messages, opened from the me tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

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
    public void readTheMessagesOpenOneAndSwipeOneAway() throws Exception {
        RecyclerView list = openMessages(3);
        assertEquals("Bayu liked a video that was taken down", text(list.getChildAt(0), R.id.tv_comment_detail));
        assertEquals("Bayu commented on River Town", text(list.getChildAt(2), R.id.tv_comment_detail));
        String token = UserRepository.getUserToken(list.getContext());
        String unread = AccountTest.get("api/user/unreadmessage?usertoken=" + token);

        // Tapped, a message is read and opens its video.
        list.getChildAt(2).findViewById(R.id.ll_rootview).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("v1", video.getStringExtra("extra_code"));
        waitUntil(() -> !AccountTest.get("api/user/unreadmessage?usertoken=" + token).equals(unread));

        // Swiped away, a message leaves the list and the server.
        list.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> !AccountTest.get("api/user/message?page=1&usertoken=" + token).contains("\"n1\""));
    }

    @Test
    public void aMessageShowsItsTimeOpensItsSendersProfileAndPagingEnds() throws Exception {
        RecyclerView list = openMessages(2);
        // The seed's times are in seconds, as the app reads them.
        assertEquals(DateUtils.getRelativeTimeSpanString(1767232800000L, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString(), text(list.getChildAt(0), R.id.tv_time));

        // The load-more asks the first page again and finds nothing new: the list ends as it is.
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int count = shown.size();
        waitUntil(() -> {
            MainFragmentTest.layout(list);
            View end = list.getChildAt(count) == null ? null : list.getChildAt(count).findViewById(R.id.load_more_end);
            return end != null && end.getVisibility() == View.VISIBLE;
        });
        assertEquals(count, shown.size());

        // "Dewi Sari started following you" opens Dewi's profile.
        list.getChildAt(1).findViewById(R.id.ll_rootview).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100004", profile.getStringExtra("user_id"));
    }

    @Test
    public void aMessageForAVideoThatIsGoneShowsTheErrorNotice() throws Exception {
        RecyclerView list = openMessages(2);
        assertEquals("Bayu liked a video that was taken down", text(list.getChildAt(0), R.id.tv_comment_detail));
        list.getChildAt(0).findViewById(R.id.ll_rootview).performClick();
        VideoClipsInfolActivity video = WelcomeActivityTest.startNext(VideoClipsInfolActivity.class);
        View page = video.getFragment().getView();
        waitUntil(() -> TagTest.notice(page) != null && TagTest.notice(page).getVisibility() == View.VISIBLE);
    }

    @Test
    public void openPushedContentFromANotificationsExtras() throws Exception {
        Application app = MainFragmentTest.openHome().getActivity().getApplication();
        // A pushed video: its page plays the video that the notification's link names.
        Intent pushed = new Intent(app, VideoDetailsActivity.class)
                .putExtra("com.valvorix.video.NOTICE_TYPE", "video")
                .putExtra("target_url", sServer.baseUrl() + "video/v1");
        VideoDetailsActivity details = VideoDetailsActivityTest.open(pushed);
        VideoDetailsActivityTest.playing(details.getPlayerFragment(), sServer.baseUrl() + "media/v1-1-720.mp4");

        // A pushed page: the web view loads it, and the tracker counts the opening as a web page's.
        pushed = new Intent(app, WebViewActivity.class)
                .putExtra("com.valvorix.video.NOTICE_TYPE", "activity")
                .putExtra(WebViewActivity.EXTRA_URL, sServer.baseUrl() + "media/live.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pushed).setup().get();
        WebView web = page.findViewById(R.id.global_webview);
        assertEquals(sServer.baseUrl() + "media/live.html", shadowOf(web).getLastLoadedUrl());
        waitUntil(() -> notificationEvents().size() == 2);
        assertTrue(notificationEvents().toString().contains("webview_page"));
    }

    @Test
    public void registerForPushTheTokenGoesThroughSnsToTheServer() throws Exception {
        // As the phone does at the process start, the manifest's Firebase provider starts Firebase;
        // the messaging token that Google's service gave this phone is where Firebase keeps it.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.watch.me.firebaseinitprovider");
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", "device-token-1").commit();
        MainFragmentTest.openHome();
        // The Application started the registration; it runs once the device has logged in.
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null
                || !started.getComponent().getClassName().equals(RegistrationIntentService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        AndroidKeyStoreStandIn.install();
        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
        waitUntil(() -> !sServer.kept("notify").isEmpty());

        // SNS made the phone's endpoint from the token; the server holds it for the user.
        String endpoint = sServer.kept("notify").get(0).get("endpoint").getAsString();
        assertTrue(endpoint, endpoint.startsWith("arn:aws:sns:ap-southeast-1:000000000000:endpoint/GCM/placeholder/"));
        assertEquals(UserRepository.getUserId(app), sServer.kept("notify").get(0).get("uid").getAsString());
        assertEquals("device-token-1", sServer.kept("endpoints").get(0).get("Token").getAsString());
        assertEquals(endpoint, PreferenceUtils.getString(app, app.getString(R.string.pref_key_aws_arn)));
    }

    /** The tracker's "notification" events received so far. */
    private static List<JsonObject> notificationEvents() {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : new ArrayList<>(sServer.events())) {
            if ("notification".equals(event.get("event").getAsString())) found.add(event);
        }
        return found;
    }

    /** Signed in, the me tab's messages, once at least this many are shown. */
    private static RecyclerView openMessages(int count) throws Exception {
        MeFragment me = AccountTest.signedIn("anna@watchme.test", "anna-pass");
        Toolbar toolbar = me.getView().findViewById(R.id.standalone_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_notification_open, 0);
        NotificationActivity messages = WelcomeActivityTest.startNext(NotificationActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_notification);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        MainFragmentTest.layout(list);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
