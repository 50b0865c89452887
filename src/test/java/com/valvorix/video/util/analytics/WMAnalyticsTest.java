package com.valvorix.video.util.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.valvorix.video.uimodule.home.MainFragmentTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The tracker sends the app's page events, signed, to the server. */
@RunWith(RobolectricTestRunner.class)
public class WMAnalyticsTest {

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
    public void pageEventReachesTheServer() throws Exception {
        // The login's domain block starts the tracker; the home's subscription tab then opens its page.
        MainFragmentTest.openHome();
        for (int i = 0; i < 100 && sServer.events().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject event = sServer.events().get(0);
        // kept by the server only when its signature checks out
        assertEquals("pagestart", event.get("event").getAsString());
        assertEquals("s", event.getAsJsonObject("data").get("result").getAsString());
    }
}
