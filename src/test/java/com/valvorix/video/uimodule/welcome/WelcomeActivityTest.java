package com.valvorix.video.uimodule.welcome;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import butterknife.internal.DebouncingOnClickListener;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.main.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The app's start, from the launcher of the manifest, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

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
    public void firstRunLogsInShowsOnboardingThenTheMainScreen() throws Exception {
        Activity splash = openApp();
        waitFor(splash);

        SwipActivity swip = startNext(SwipActivity.class);
        swip.findViewById(R.id.iv_tomain).performClick();
        assertTrue(swip.isFinishing());

        MainActivity main = startNext(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container)
                instanceof MainFragment);
    }

    @Test
    public void logInAgainRestartsAtTheSplash() throws Exception {
        waitFor(openApp());
        startNext(SwipActivity.class).findViewById(R.id.iv_tomain).performClick();
        MainActivity main = startNext(MainActivity.class);

        // What a screen does when a request answers "log in again".
        ((WatchMeApplication) main.getApplication()).clearActivityStack(main);

        assertTrue(main.isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        WelcomeActivity splash = startNext(WelcomeActivity.class);
        waitFor(splash);
        // The onboarding was seen: the second login goes straight to the main screen.
        startNext(MainActivity.class);
    }

    /**
     * Starts the launcher activity of the manifest, once the phone has announced its network.
     * ButterKnife's click debouncing is let go first: a click whose re-enabling message an earlier
     * test's looper dropped would otherwise block every bound click of this test.
     */
    public static Activity openApp() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Runs the main looper until the activity has finished, for at most ten seconds. */
    public static void waitFor(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); // the clock runs, as the poster's delay needs
        }
        assertTrue(activity + " still open", activity.isFinishing());
    }

    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
