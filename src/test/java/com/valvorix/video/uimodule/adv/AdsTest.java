/*
 * Checks which ad network each placement uses and how the ad views behave, running on Robolectric
 * against one StubServer for the whole class. The server's base URL goes into the watchme.api.url
 * system property before any test opens the app, and is cleared after the last test. Each test
 * first opens the home screen through MainFragmentTest.openHome, which loads the server's ad
 * config. It then reads AdConfig or drives an ad view, idling the main looper so that posted
 * callbacks run before the assertions.
 */
package com.valvorix.video.uimodule.adv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.test.AdTestActivity;
import com.valvorix.video.uimodule.test.RewardActivity;
import com.valvorix.video.util.AdConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.server.StubServer;

/**
 * Ads: the server's ad config decides which network each placement asks, and the ad test screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new StubServer();
        sServer.start();
        // Every test opens the home screen only after this property is set, so the app's requests
        // go to the server started here.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void theServersConfigChoosesEachPlacementsNetwork() throws Exception {
        // Opening the home screen runs the splash first, which fetches the ad keys these lookups
        // read.
        Activity main = MainFragmentTest.openHome().getActivity();
        // What the splash fetched from api/user/adkeys, placement by placement.
        assertEquals(AdConfig.AdType.MINTEGRAL, AdConfig.getAdType(AdConfig.AdLocal.HIGHLIGHT, main));
        assertEquals("stand-in-mintegral-feed", AdConfig.getPlacementId(main, AdConfig.AdLocal.HIGHLIGHT));
        assertEquals(AdConfig.AdType.TAPJOY, AdConfig.getAdType(AdConfig.AdLocal.PLAYER, main));
        assertEquals(AdConfig.AdType.FLURRY, AdConfig.getAdType(AdConfig.AdLocal.SETTING, main));
        assertEquals(AdConfig.AdType.ADMOB, AdConfig.getAdType(AdConfig.AdLocal.BACKGROUND, main));

        // A native placement asks its network (the Mintegral stand-in: no fill) and stays hidden.
        FrameLayout slot = new FrameLayout(main);
        // The placeholder child makes a change visible: after a no fill the count drops from 1 to
        // 0, while a placement with no config (see aPlacementWithNoKeyAsksNoNetwork) keeps it at
        // 1.
        slot.addView(new View(main));
        new NativeAdBlockView(main, slot, AdConfig.getConfigOption(main, AdConfig.AdLocal.HIGHLIGHT), 50).loadAdv();
        // Runs the callbacks the load posted to the main thread; without this the slot would still
        // look untouched when checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, slot.getChildCount());
        assertEquals(View.GONE, slot.getVisibility());

        // A rewarded ad of that placement asks the same network, and its caller hears the no fill.
        boolean[] noFill = new boolean[1];
        // A one-element array lets the anonymous callback set a flag the test reads afterwards,
        // because captured locals must be effectively final.
        RewardVideolBlockView rewarded = new RewardVideolBlockView(main,
                AdConfig.getConfigOption(main, AdConfig.AdLocal.HIGHLIGHT), -1);
        rewarded.setInterstitialCallBack(new InterstitialCallBack() {
            @Override public void onLoaded(Object ad) {}
            @Override public void onError() { noFill[0] = true; }
            @Override public void onDisplay() {}
            @Override public void onClose() {}
        });
        rewarded.loadAdv();
        shadowOf(getMainLooper()).idle();
        assertTrue(noFill[0]);
    }

    @Test
    public void theHomeKeyLoadsTheInterstitialOfItsPlacement() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        // The home key: the system closes its dialogs for it, and the screen asks AdMob (its
        // background placement) for an interstitial with the configured unit.
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(getMainLooper()).idle();
        // Reflection reaches two private fields: BaseActivity's mInterstitialBlockView, then that
        // view's mAdmobInterstitialAd.
        Object interstitial = field(field(main, BaseActivity.class, "mInterstitialBlockView"),
                InterstitialBlockView.class, "mAdmobInterstitialAd");
        assertEquals("stand-in-admob-loading", ((InterstitialAd) interstitial).getAdUnitId());
        // AdMob's answer does not come here (no Play services, no network): the request stays
        // open while the screen goes on.
        assertTrue(((InterstitialAd) interstitial).isLoading());
        // Lays out the window and checks that the activity is not finishing, so the screen keeps
        // working while the interstitial request is still open.
        MainFragmentTest.layout(main.getWindow().getDecorView());
        assertFalse(main.isFinishing());
    }

    /**
     * The field is looked up on the given type, not on the owner's runtime class, so a private
     * field declared in a superclass such as BaseActivity can still be read. If that type does not
     * declare the name, getDeclaredField throws and the test fails.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aPlacementWithNoKeyAsksNoNetwork() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        // The server's config leaves the download placement empty.
        assertNull(AdConfig.getConfigOption(main, AdConfig.AdLocal.DOWNLOAD));
        FrameLayout slot = new FrameLayout(main);
        slot.addView(new View(main));
        new NativeAdBlockView(main, slot, AdConfig.getConfigOption(main, AdConfig.AdLocal.DOWNLOAD), 50).loadAdv();
        shadowOf(getMainLooper()).idle();
        // With no config the slot keeps its placeholder child (count 1), unlike the no-fill case,
        // which removes it.
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void theTestScreensListTheAdUnits() throws Exception {
        Activity main = MainFragmentTest.openHome().getActivity();
        AdTestActivity.show(main);
        // Robolectric only records the started intent, so the test builds the activity from that
        // intent itself.
        AdTestActivity units = Robolectric.buildActivity(AdTestActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = units.findViewById(R.id.recyclerview);
        MainFragmentTest.layout(list);
        assertEquals(50, list.getAdapter().getItemCount());
        // After layout the list shows all 50 units, and the first visible row is position 10.
        assertEquals(10, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        RewardActivity.show(main);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The reward screen offers both its load and its show buttons as soon as it opens.
        assertEquals(View.VISIBLE, reward.findViewById(R.id.bt_load).getVisibility());
        assertEquals(View.VISIBLE, reward.findViewById(R.id.bt_show).getVisibility());
    }
}
