package com.valvorix.video.uimodule.notification;

import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.AccountTest;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        MeFragment me = AccountTest.signedIn("anna@watchme.test", "anna-pass");
        Toolbar toolbar = me.getView().findViewById(R.id.standalone_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_notification_open, 0);
        NotificationActivity messages = WelcomeActivityTest.startNext(NotificationActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_notification);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        MainFragmentTest.layout(list);
        assertEquals("Bayu liked a video that was taken down", text(list.getChildAt(0), R.id.tv_comment_detail));
        assertEquals("Bayu commented on River Town", text(list.getChildAt(2), R.id.tv_comment_detail));
        String token = UserRepository.getUserToken(messages);

        // Tapped, a message is read and opens its video.
        list.getChildAt(2).findViewById(R.id.ll_rootview).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("v1", video.getStringExtra("extra_code"));
        waitUntil(() -> AccountTest.get("api/user/unreadmessage?usertoken=" + token).contains("\"unread\":2"));

        // Swiped away, a message leaves the list and the server.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> !AccountTest.get("api/user/message?page=1&usertoken=" + token).contains("\"n3\""));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
