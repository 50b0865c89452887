/*
 * Runs the app against a local stub server, started once for the class from a seed extended with a
 * review region, and checks the update, font and audit flows end to end. Robolectric shadows of
 * DeviceUtils swap in another app id or an older version string for the tests that name them.
 * installOlderBuild lowers the package's version code so the server's version counts as newer, and
 * letSystemBindUpdateService makes binding the update service return a real binder. PackageUtils
 * keeps the fetched version in static fields, so these are reset before each test. A download is
 * checked by comparing the file's bytes with what the server serves.
 */
package com.valvorix.video.background;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galtenor.lbsdk.reflect.framework.ActivityThreadRef;
import com.galtenor.lbsdk.reflect.framework.IActivityManagerRef;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.R;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.service.DownloadService;
import com.valvorix.video.uimodule.account.AccountTest;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.settings.SettingActivity;
import com.valvorix.video.uimodule.settings.SettingsTest;
import com.valvorix.video.uimodule.welcome.SwipActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;
import com.valvorix.video.util.Constants;
import com.valvorix.video.util.DeviceUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.StubServer;

/**
 * The app's update (the splash's prompt and the me tab, through UpdateService), the font fetched
 * once (DownloadService), the audit mode of the MePhim build, and the reflection helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFontAuditTest {

    /** The MePhim build, whose audit region hides entries. */
    @Implements(DeviceUtils.class)
    public static class MePhim {
        /**
         * Replaces appId for the tests that name this shadow, making the app run as the build with
         * audit regions.
         */
        @Implementation
        protected static String appId() {
            return Constants.APPID_MEPHIM;
        }
    }

    /** An installed build older than the seed's version (vvq4, 1.0.3). */
    @Implements(DeviceUtils.class)
    public static class OlderBuild {
        /**
         * Replaces only the reported version string; the version code is set separately by
         * installOlderBuild.
         */
        @Implementation
        protected static String appVersion() {
            return "vvq3";
        }
    }

    /** The server of the seed, with a review region for Vietnamese devices added. */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject seed;
        // The seed bundled with the stub server is read and extended rather than replaced, so all
        // its other data stays.
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("regionid", Constants.REDIONID_AUDIT);
        audit.addProperty("name", "Review");
        audit.addProperty("icon", "media/flag-vi.png");
        audit.addProperty("language", "vi");
        // The added region carries the audit region id and the vi language, which the vi qualifier
        // in theAuditRegionHidesDownloadsAndProfiles matches.
        seed.getAsJsonArray("regions").add(audit);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.seed", file.getPath());
        sServer = new StubServer();
        // The seed property is set only around construction and cleared right after, so it does
        // not carry over to servers built later in the run.
        System.clearProperty("stubserver.seed");
        sServer.start();
        // Points the API URL property at this server for the whole class; stopServer clears it
        // again.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @Before
    public void forgetTheVersion() {
        // Static fields persist between tests in one JVM; without this reset, a version fetched by
        // one test would be seen by the next.
        PackageUtils.PACKAGEVO = null;
        PackageUtils.SHOULDUPDATEVERSION = false;
    }

    @Test
    @Config(shadows = OlderBuild.class, instrumentedPackages = "com.valvorix.video.util.DeviceUtils")
    public void theSplashPromptsAndTheUpdateIsDownloaded() throws Exception {
        // The version code and the bind must be in place before the home screen opens and checks
        // for an update.
        installOlderBuild();
        letSystemBindUpdateService();
        MainFragmentTest.openHome();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_new_version),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertDownloaded("watchme-1.0.3.apk");
    }

    @Test
    @Config(shadows = OlderBuild.class, instrumentedPackages = "com.valvorix.video.util.DeviceUtils")
    public void theMeTabDownloadsTheNewerVersion() throws Exception {
        installOlderBuild();
        letSystemBindUpdateService();
        MainActivity main = (MainActivity) MainFragmentTest.openHome().getActivity();
        // Waits for the check to flag a newer version before opening the me tab.
        waitUntil(() -> PackageUtils.SHOULDUPDATEVERSION);
        AccountTest.meTab(main);
        assertDownloaded("watchme-1.0.3.apk");
    }

    @Test
    public void noNewerVersionNoPrompt() throws Exception {
        letSystemBindUpdateService();
        MeFragment me = AccountTest.openMe();
        // Waiting for the fetched version shows the check has run; the looper is then idled so any
        // prompt would already have appeared.
        waitUntil(() -> PackageUtils.PACKAGEVO != null);
        shadowOf(getMainLooper()).idle();
        assertFalse(PackageUtils.SHOULDUPDATEVERSION);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.tv_download).getVisibility());
        // Half a second of real time for a download that must not start; the downloads directory
        // has to stay empty.
        Thread.sleep(500);
        assertEquals(0, downloads().list().length);
    }

    @Test
    public void theFontIsFetchedOnce() throws Exception {
        WelcomeActivityTest.waitFor(WelcomeActivityTest.openApp());
        Application app = RuntimeEnvironment.getApplication();
        File font = FileUtil.getFontFile(app);
        // The font file is absent at first, so the first service run has to fetch it.
        assertFalse(font.exists());
        ServiceController<DownloadService> first = Robolectric.buildService(DownloadService.class).create();
        // The service stopping itself marks the end of its work.
        waitUntil(() -> shadowOf(first.get()).isStoppedBySelf());
        assertArrayEquals(get("transformer/BE05014T.ttf"), Files.readAllBytes(font.toPath()));

        // Once there, the font is not fetched again.
        long fetched = font.lastModified();
        DownloadService second = Robolectric.buildService(DownloadService.class).create().get();
        // With the font already present, create alone must leave the service stopped.
        assertTrue(shadowOf(second).isStoppedBySelf());
        // An unchanged modification time shows the file was not rewritten.
        assertEquals(fetched, font.lastModified());
    }

    @Test
    @Config(qualifiers = "vi", shadows = MePhim.class,
            instrumentedPackages = "com.valvorix.video.util.DeviceUtils")
    public void theAuditRegionHidesDownloadsAndProfiles() throws Exception {
        letSystemBindUpdateService();
        // The review region has no channels: the main screen is reached without waiting for them.
        WelcomeActivityTest.waitFor(WelcomeActivityTest.openApp());
        // Leaves the swipe screen through its button to reach the main activity.
        WelcomeActivityTest.startNext(SwipActivity.class).findViewById(R.id.iv_tomain).performClick();
        MainActivity main = WelcomeActivityTest.startNext(MainActivity.class);
        // The discover tab must be hidden while the audit region is current.
        assertFalse(((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu()
                .findItem(R.id.tab_discover).isVisible());
        MeFragment me = AccountTest.meTab(main);
        assertEquals(Constants.REDIONID_AUDIT,
                com.valvorix.video.util.LocaleHelper.getCurrentRegionId(me.getContext()));
        assertEquals(View.GONE, me.getView().findViewById(R.id.tv_download).getVisibility());
        assertTrue(PackageUtils.cancelToProfile(me.getContext()));

        SettingActivity settings = SettingsTest.openSettings(me);
        assertEquals(View.GONE, settings.findViewById(R.id.download).getVisibility());

    }

    @Test
    public void theReflectionHelpersReachTheFramework() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(ActivityThreadRef.activityThreadClass);
        assertNotNull(ActivityThreadRef.boundApplication);
        assertNotNull(ActivityThreadRef.mainHandler);
        assertNotNull(ActivityThreadRef.getActivityThread());
        // The process name read through reflection must match the platform's own answer.
        assertEquals(Application.getProcessName(), ActivityThreadRef.getProcessName());
        assertNotNull(ActivityThreadRef.AppBindDataRef.providers);
        // Members the framework of this SDK does not have stay unbound.
        assertNull(ActivityThreadRef.PackageInfoRef.ServiceDispatcherRef.constructor);

        assertNotNull(IActivityManagerRef.activityManagerClass);
        assertNotNull(IActivityManagerRef.unbindServiceMethod);
    }

    /** The package manager knows the app at version code 3. */
    private static void installOlderBuild() {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the shadow's stored PackageInfo in place, so the package manager reports version
        // code 3 for the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
    }

    /** The system binds UpdateService for whoever asks, as Android does. */
    private static void letSystemBindUpdateService() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // onBind(null) yields the service's binder, which Robolectric hands to any bindService
        // call for this component.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpdateService.class), service.onBind(null));
    }

    private static File downloads() {
        // The app-private external Downloads directory, where the test expects downloaded files.
        return FileUtil.getAppPrivateExternalDir(RuntimeEnvironment.getApplication(),
                Environment.DIRECTORY_DOWNLOADS);
    }

    private static void assertDownloaded(String name) throws Exception {
        File apk = new File(downloads(), name);
        // Polls until the file exists, then compares its bytes with a fresh fetch of the same name
        // from the server.
        waitUntil(apk::exists);
        assertArrayEquals(get("media/" + name), Files.readAllBytes(apk.toPath()));
    }

    private static byte[] get(String path) throws Exception {
        // Reads straight from the stub server to get the expected bytes.
        try (InputStream in = new URL(sServer.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
