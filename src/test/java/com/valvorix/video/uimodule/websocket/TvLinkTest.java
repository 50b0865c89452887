/*
 * Drives the TV link end to end under Robolectric against a StubServer started once for the class.
 * Each test opens the home tab with WebSocketService bound, opens the TV icon's dialog, signs in,
 * feeds the dialog a box through the shadow NsdManager's listeners, and waits for the websocket
 * login the server records. The static sService and the server's live() records of phones, logins
 * and sent videos carry state between steps. For that reason the @After method destroys the
 * service, drops the factory's socket and waits for the server to count no phones before it clears
 * those lists.
 */
package com.valvorix.video.uimodule.websocket;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.google.gson.JsonObject;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;
import com.valvorix.video.util.Constants;
import com.valvorix.video.util.DeviceUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadow.api.Shadow;

import java.net.InetAddress;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StubServer;

/**
 * The TV link of the Kubo123 build: the home's TV icon finds the box on the network, connects to
 * its websocket with the user's token, chats over it and disconnects. The network's service
 * discovery is played here from the stand-in box's name, address and port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TvLinkTest.Kubo123.class, instrumentedPackages = "com.valvorix.video.util.DeviceUtils")
public class TvLinkTest {

    /** The build variant with the TV link. */
    @Implements(DeviceUtils.class)
    public static class Kubo123 {
        @Implementation
        protected static String appId() {
            return Constants.APPID_KUBO123;
        }
    }

    /**
     * Shared by every test. Its live() side counts the connected phones and keeps the logins and
     * videos that arrive over the websocket.
     */
    private static StubServer sServer;
    /**
     * Set anew by openHome in each test and destroyed in disconnect. It is static because the
     * helpers that set it are static.
     */
    private static ServiceController<WebSocketService> sService;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new StubServer();
        sServer.start();
        // Points the app's API base at the StubServer. stopServer clears the property so later
        // test classes don't inherit it.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @After
    public void disconnect() throws Exception {
        // Destroying the service and removing the factory's socket closes this test's connection.
        sService.destroy();
        WebSocketFactory.removeWebSocket();
        // Waiting for zero phones stops the next test's phones() == 1 check from counting this
        // socket. The lists are cleared only after the wait, so a late login can't leak into the
        // next test.
        waitUntil(() -> sServer.live().phones() == 0);
        sServer.live().logins.clear();
        sServer.live().videos.clear();
    }

    @Test
    public void findTheBoxAndConnectWithTheUsersToken() throws Exception {
        MainFragment home = connect();
        // The selected flag is the home's sign of a live connection. aRejectedTokenShowsTheError
        // checks that it stays unselected.
        assertTrue(home.getView().findViewById(R.id.national_flag_top).isSelected());
        assertEquals(1, sServer.live().phones());
        assertEquals(List.of("u1"), sServer.live().logins); // anna's token
        assertTrue(WebSocketFactory.isWebSocketOpen());
    }

    @Test
    public void aRejectedTokenShowsTheError() throws Exception {
        MainFragment home = openHome();
        Dialog dialog = openDialog(home);
        signIn(dialog);
        // The session ends on the server (signed out elsewhere); the phone still holds its token.
        String token = UserRepository.getUserToken(home.getContext());
        // Signing out through the server's URL, not through the app, leaves the token in
        // UserRepository. The websocket login then carries a token the server no longer accepts.
        new URL(sServer.baseUrl() + "api/user/signout?usertoken=" + token).openStream().close();
        chooseTheBox(dialog);
        // The dialog switches to its error layout, and the server records no login.
        waitUntil(() -> isShown(dialog, R.id.layout_error));
        assertTrue(sServer.live().logins.isEmpty());
        assertFalse(home.getView().findViewById(R.id.national_flag_top).isSelected());
    }

    @Test
    public void sendTheCurrentVideoToTheBox() throws Exception {
        MainFragment home = connect();
        VideoDetailsActivity.showDetailsUI(home.getContext(), "v5");
        // showDetailsUI only starts the activity. The test takes the started intent from the
        // shadow application and builds the activity itself so it holds the instance.
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Once the episode's play URL is in, the details offer the TV.
        waitUntil(() -> {
            View tv = details.findViewById(R.id.view_tvaction);
            return tv != null && tv.getVisibility() == View.VISIBLE;
        });
        // The player's websocket icon is selected as well, mirroring the open connection.
        assertTrue(details.getPlayerFragment().getView().findViewById(R.id.iv_websocket).isSelected());

        details.findViewById(R.id.btn_tv).performClick();
        // The video reaches the server over the socket asynchronously, so the test polls. The
        // message carries the episode code, its play url on the server and the same u1 uid used at
        // login.
        waitUntil(() -> !sServer.live().videos.isEmpty());
        JsonObject sent = sServer.live().videos.get(0);
        assertEquals("v5-1", sent.get("code").getAsString());
        assertEquals(sServer.baseUrl() + "media/v5-1-720.mp4", sent.get("url").getAsString());
        assertEquals("u1", sent.get("uid").getAsString());
    }

    @Test
    public void disconnectFromTheBox() throws Exception {
        MainFragment home = connect();
        // connect leaves the WebSocketDialogFragment open on its success layout, so its dialog can
        // still be found by tag.
        Dialog dialog = ((DialogFragment) home.getFragmentManager()
                .findFragmentByTag("WebSocketDialogFragment")).getDialog();
        // The notice's icon asks to disconnect.
        TextView notice = dialog.findViewById(R.id.tv_notice);
        Spanned text = (Spanned) notice.getText();
        // The notice's first ClickableSpan is the icon. Clicking it posts the close dialog, and
        // idling the looper lets that dialog appear.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice);
        shadowOf(getMainLooper()).idle();
        DialogFragment close = (DialogFragment) home.getFragmentManager()
                .findFragmentByTag("WebSocketCloseDialogFragment");
        // tv_stop confirms the disconnect. The server then sees the phone leave, and the flag is
        // cleared asynchronously, hence the second wait.
        close.getDialog().findViewById(R.id.tv_stop).performClick();

        waitUntil(() -> sServer.live().phones() == 0);
        assertFalse(WebSocketFactory.isWebSocketOpen());
        View flag = home.getView().findViewById(R.id.national_flag_top);
        waitUntil(() -> !flag.isSelected());
    }

    @Test
    public void chatOverTheOpenSocket() throws Exception {
        connect();
        // A second phone on the same box.
        List<String> heard = new CopyOnWriteArrayList<>();
        // Opens a second websocket straight to the server's /live path with AndroidAsync's default
        // client. get() blocks until it connects, and the string callback collects whatever the
        // server relays to it.
        WebSocket other = AsyncHttpClient.getDefaultInstance().websocket(
                "http://" + sServer.live().getHostname() + ":" + sServer.live().getListeningPort() + "/live",
                null, null).get();
        other.setStringCallback(heard::add);
        // Two phones must be connected before the chat sends, or the relay could miss the second
        // socket.
        waitUntil(() -> sServer.live().phones() == 2);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ((EditText) chat.findViewById(R.id.commentInput)).setText("Start the film");
        chat.findViewById(R.id.send).performClick();
        // The typed comment has to reach the other phone, which shows the chat sends over the
        // shared socket.
        waitUntil(() -> heard.contains("Start the film"));

        other.send("Popcorn ready");
        RecyclerView list = chat.findViewById(R.id.list);
        // The list holds the sent comment at position 0 and the reply at position 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Robolectric lays nothing out by itself. Measuring and laying the list out in a
        // phone-sized frame creates the view holders that findViewHolderForAdapterPosition reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Popcorn ready",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment)).getText().toString());
        // Closing the second socket lets disconnect's wait for zero phones finish.
        other.close();
    }

    /** The home tab, with the system able to bind the TV link's service. */
    private static MainFragment openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric doesn't bind services on its own. The service is created here, and its
        // binder is registered for its ComponentName, so the app's bindService connects to this
        // instance. The controller is kept so disconnect can destroy it.
        sService = Robolectric.buildService(WebSocketService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WebSocketService.class), sService.get().onBind(null));
        return MainFragmentTest.openHome();
    }

    /** The TV icon's dialog on the home tab, not yet connected. */
    private static Dialog openDialog(MainFragment home) {
        // The home opens with a notice dialog. It is dismissed first so that only the TV dialog is
        // up after the flag is clicked.
        DialogFragment notice = (DialogFragment) home.getFragmentManager()
                .findFragmentByTag("WebsocketNoticeDialogFragment");
        notice.dismiss();
        home.getView().findViewById(R.id.national_flag_top).performClick();
        // Idling the main looper runs the posted fragment transaction, so the dialog fragment can
        // be found by tag.
        shadowOf(getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) home.getFragmentManager()
                .findFragmentByTag("WebSocketDialogFragment");
        Dialog dialog = fragment.getDialog();
        assertShows(dialog, R.id.layout_start);
        return dialog;
    }

    /** Connect asks a signed-out user to sign in first. */
    private static void signIn(Dialog dialog) throws Exception {
        // With nobody signed in, the connect action starts SignInActivity instead of connecting.
        // startNext builds that started activity.
        dialog.findViewById(R.id.ll_action).performClick();
        SignInActivity signIn = WelcomeActivityTest.startNext(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.email)).setText("anna@watchme.test");
        ((EditText) signIn.findViewById(R.id.password)).setText("anna-pass");
        signIn.findViewById(R.id.sign_in).performClick();
        // Sign-in talks to the server asynchronously, and the activity finishing marks success.
        waitUntil(signIn::isFinishing);
    }

    /** The box announced on the network, shown in the dialog and chosen. */
    private static void chooseTheBox(Dialog dialog) throws Exception {
        // Advances the main looper by 200 ms so the dialog's delayed work runs and its discovery
        // listener is registered before the listeners are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowNsdManager nsd = Shadow.extract(dialog.getContext().getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo box = new NsdServiceInfo();
        box.setServiceName(sServer.live().name());
        box.setServiceType("_http._tcp.");
        // Each listener registered for _http._tcp. is told of the box, as the system would report
        // a find. Only the name and type are set, as for a service not yet resolved.
        for (NsdManager.DiscoveryListener listener : nsd.getDiscoveryListeners("_http._tcp.")) {
            listener.onServiceFound(box);
        }
        shadowOf(getMainLooper()).idle();
        assertShows(dialog, R.id.layout_ready);

        RecyclerView boxes = dialog.findViewById(R.id.recyclerview);
        boxes.measure(0, 0);
        boxes.layout(0, 0, 1080, 480);
        View row = boxes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(sServer.live().name(), ((TextView) row).getText().toString());
        // Clicking the row asks NsdManager to resolve the box.
        row.performClick();
        // The resolved info adds the server's host and listening port. Each resolve listener
        // registered for the box receives it, and the app then connects there.
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(box.getServiceName());
        resolved.setServiceType(box.getServiceType());
        resolved.setHost(InetAddress.getByName(sServer.live().getHostname()));
        resolved.setPort(sServer.live().getListeningPort());
        for (NsdManager.ResolveListener listener : nsd.getResolveListeners(box)) {
            listener.onServiceResolved(resolved);
        }
    }

    private static MainFragment connect() throws Exception {
        MainFragment home = openHome();
        Dialog dialog = openDialog(home);
        signIn(dialog);
        chooseTheBox(dialog);
        // Both the success layout and a login on the server must appear, because the layout alone
        // doesn't prove the token reached the server.
        waitUntil(() -> isShown(dialog, R.id.layout_succ) && !sServer.live().logins.isEmpty());
        return home;
    }

    private static boolean isShown(Dialog dialog, int id) {
        // The id must exist in the dialog's current content, or findViewById returns null and this
        // throws.
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void assertShows(Dialog dialog, int id) {
        assertTrue(isShown(dialog, id));
    }
}
