/*
 * Points the app at a loopback port where nothing listens, opens it and checks that the splash
 * still finishes, shows the offline message as a toast and hands over to onboarding.
 */
package com.valvorix.video.uimodule.welcome;

import static com.valvorix.video.uimodule.welcome.WelcomeActivityTest.openApp;
import static com.valvorix.video.uimodule.welcome.WelcomeActivityTest.startNext;
import static com.valvorix.video.uimodule.welcome.WelcomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import com.valvorix.video.R;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeOfflineTest {

    @BeforeClass
    public static void pointAtNoServer() throws Exception {
        // A port that was free a moment ago: nothing answers there.
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port, and the try block closes the socket again
            // before the app is opened.
            System.setProperty("watchme.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    @AfterClass
    public static void clearSetting() {
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void unreachableServerGoesOnWithTheOfflineCache() throws Exception {
        waitFor(openApp());
        // getTextOfLatestToast reads only the toast shown last, so the offline message must be the
        // final toast of the start.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_error_offline),
                ShadowToast.getTextOfLatestToast());
        // startNext asserts that the next started activity is SwipActivity.
        startNext(SwipActivity.class);
    }
}
