/*
 * Drives the settings screen and the screens it opens under Robolectric against a StubServer,
 * which is started once for the class and whose base url is passed to the app through
 * "watchme.api.url". openSettings gives the app's package a signature, then reaches settings from
 * the me tab. startNext picks up each screen a tap launches, and click idles the main looper so
 * posted work runs before anything is checked. Stored preferences are read back through
 * PreferenceUtils and again after reopen, which finishes the screen and starts a new one. Two
 * tests end the session or stop the server without the app's knowledge to reach their error paths.
 */
package com.valvorix.video.uimodule.settings;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.AccountTest;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.CustomDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import stubs.server.StubServer;

/**
 * Settings, opened from the me tab: the Wi-Fi switches, language, download folder, sign out,
 * share, rate, the legal pages and the device id.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shared by every test. The unreachable-server test stops it and brings it back on the same
     * port, so the base url stays valid for later tests.
     */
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
        // The property is cleared after stopping, so no later test class inherits this server's
        // url.
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void wifiOnlySwitchesAreKept() throws Exception {
        SettingActivity settings = openSettings();
        // Both switches are expected to start unchecked, so one click each must turn them on.
        click(settings.findViewById(R.id.download_wifi_only));
        click(settings.findViewById(R.id.play_wifi_only));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PreferenceUtils.isDownloadWifiOnly(app));
        assertTrue(PreferenceUtils.isPlayWifiOnly(app));

        // A new SettingActivity is created, so the checked states come from the stored preferences
        // and not from the old views.
        SettingActivity again = reopen(settings);
        assertTrue(((CompoundButton) again.findViewById(R.id.download_wifi_only)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.play_wifi_only)).isChecked());
    }

    @Test
    public void chooseTheAppLanguage() throws Exception {
        SettingActivity settings = openSettings();
        // Row 2 is expected to be Traditional Chinese. After saving, the stored code is "TW", the
        // default Locale changes at once, and the language screen finishes.
        LanguageActivity language = chooseLanguage(settings, 2);
        assertTrue(language.isFinishing());
        assertEquals("TW", PreferenceUtils.getString(language, R.string.pref_key_locale));
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());

        settings = reopen(settings);
        assertEquals(settings.getString(R.string.text_language_traditional_chinese),
                ((TextView) settings.findViewById(R.id.language)).getText().toString());
    }

    @Test
    public void choosingTheLanguageInUseChangesNothing() throws Exception {
        SettingActivity settings = openSettings();
        // Row 1 ("CN") is chosen first so that it is already in use. The listener is registered
        // only afterwards, so it counts only the second choice.
        chooseLanguage(settings, 1);
        // A one-element array lets the lambda count changes: it captures a fixed reference whose
        // slot can still be incremented.
        int[] changes = {0};
        PreferenceUtils.getSharedPreferences(settings)
                .registerOnSharedPreferenceChangeListener((preferences, key) -> changes[0]++);

        // Choosing the same row again still shows it as checked and still finishes the screen, but
        // must write no preference key, so the count stays 0 and "CN" stays.
        LanguageActivity again = chooseLanguage(settings, 1);
        assertEquals(1, ((ListView) again.findViewById(R.id.list_view)).getCheckedItemPosition());
        assertTrue(again.isFinishing());
        assertEquals(0, changes[0]);
        assertEquals("CN", PreferenceUtils.getString(again, R.string.pref_key_locale));
    }

    @Test
    public void chooseTheDownloadFolder() throws Exception {
        SettingActivity settings = openSettings();
        // The first Movies entry from getExternalFilesDirs is the folder expected to be saved.
        // ShadowStatFs gives that path 1000 blocks, with 400 free and 400 available, so the size
        // text has numbers to show.
        File movies = settings.getExternalFilesDirs(Environment.DIRECTORY_MOVIES)[0];
        ShadowStatFs.registerStats(movies, 1000, 400, 400);
        click(settings.findViewById(R.id.download));
        DownloadSettingActivity folders = WelcomeActivityTest.startNext(DownloadSettingActivity.class);
        assertTrue(((TextView) folders.findViewById(R.id.mobile_size)).getText().length() > 0);

        // Tapping mobile_item stores that folder's path under pref_key_storage_setting.
        click(folders.findViewById(R.id.mobile_item));
        assertEquals(movies.getPath(),
                PreferenceUtils.getString(folders, folders.getString(R.string.pref_key_storage_setting)));
        click(settings.findViewById(R.id.download));
        DownloadSettingActivity again = WelcomeActivityTest.startNext(DownloadSettingActivity.class);
        // On opening the folder list again, the stored choice shows as the visible choose_mobile
        // mark.
        assertTrue(again.findViewById(R.id.choose_mobile).isShown());
    }

    @Test
    public void signOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MeFragment me = AccountTest.openMe();
        // The token held before sign-in belongs to the device. Signing in replaces it, and signing
        // out must restore exactly this value.
        String deviceToken = UserRepository.getUserToken(app);
        SignInActivity signIn = AccountTest.signIn(me, "anna@watchme.test", "anna-pass");
        waitUntil(signIn::isFinishing);
        assertNotEquals(deviceToken, UserRepository.getUserToken(app));
        SettingActivity settings = openSettings(me);

        click(settings.findViewById(R.id.sign_in_out));
        SettingActivity screen = settings;
        waitUntil(screen::isFinishing);
        assertFalse(UserRepository.isUserSignIn(app));
        assertEquals(deviceToken, UserRepository.getUserToken(app));
    }

    @Test
    public void signOutOfAnEndedSessionLogsInAgain() throws Exception {
        MeFragment me = AccountTest.openMe();
        SignInActivity signIn = AccountTest.signIn(me, "bayu@watchme.test", "bayu-pass");
        waitUntil(signIn::isFinishing);
        SettingActivity settings = openSettings(me);
        // The session ends elsewhere (the same call, sent past the app's own state).
        WatchMeApplication.getInstance().getApplicationComponent().apiService().signOutUser().execute();

        // With the server session already ended, signing out is expected to restart at
        // WelcomeActivity. The CLEAR_TASK bit is tested by masking the flags.
        click(settings.findViewById(R.id.sign_in_out));
        SettingActivity screen = settings;
        waitUntil(screen::isFinishing);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void shareTheApp() throws Exception {
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.tv_shareapp));
        Application app = RuntimeEnvironment.getApplication();
        // The share text is built from a server reply, so the test waits until an activity has
        // started. The chooser wraps the real share intent in EXTRA_INTENT.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected link is the base url plus "media/share-", the user id and ".html".
        assertEquals(sServer.baseUrl() + "media/share-" + UserRepository.getUserId(app) + ".html",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anUnreachableServerClosesTheSharesLoadingDialog() throws Exception {
        SettingActivity settings = openSettings();
        // The port is saved before stopping so the server can restart on it. "stubserver.port" is
        // set only around that restart.
        int port = sServer.port();
        sServer.stop();
        try {
            click(settings.findViewById(R.id.tv_shareapp));
            // The latest dialog just after the tap is the loading CustomDialog, and the test waits
            // for the failed request to dismiss it.
            android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof CustomDialog);
            waitUntil(() -> !loading.isShowing());
        } finally {
            System.setProperty("stubserver.port", String.valueOf(port));
            sServer.start();
            System.clearProperty("stubserver.port");
        }
    }

    @Test
    public void rateTheAppOnItsStorePage() throws Exception {
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.tv_rate));
        // Idling lets the RatingFragment transaction commit before the fragment is looked up by
        // tag.
        shadowOf(getMainLooper()).idle();
        DialogFragment rating = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("RatingFragment");
        ((RatingBar) rating.getDialog().findViewById(R.id.rating_bar)).setRating(5);
        // A five-star rating is expected to bring up an AlertDialog. Its positive button starts an
        // intent with a "market" scheme.
        shadowOf(getMainLooper()).idle();

        AlertDialog store = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(store.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market", market.getData().getScheme());
    }

    @Test
    public void openTheLegalPages() throws Exception {
        SettingActivity settings = openSettings();
        // rows and titles are parallel arrays. Each page's url must lie under the server's
        // "pages/" path, and read fetches it over HTTP to check its title tag.
        int[] rows = {R.id.copyright, R.id.privacy, R.id.terms};
        String[] titles = {"Copyright", "Privacy policy", "Terms of use"};
        for (int i = 0; i < rows.length; i++) {
            click(settings.findViewById(rows[i]));
            WebViewActivity page = WelcomeActivityTest.startNext(WebViewActivity.class);
            String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.global_webview))
                    .getLastLoadedUrl();
            assertTrue(url, url.startsWith(sServer.baseUrl() + "pages/"));
            assertTrue(read(url).contains("<title>" + titles[i] + "</title>"));
        }
    }

    @Test
    public void tenTapsOnTheVersionShowTheDeviceId() throws Exception {
        SettingActivity settings = openSettings();
        // ANDROID_ID is set in the secure settings so the toast has a known value to show.
        Settings.Secure.putString(settings.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Nine taps must not yet show the id, and the tenth does. String.valueOf turns a missing
        // toast into "null" instead of throwing.
        for (int i = 0; i < 9; i++) {
            click(settings.findViewById(R.id.version_tr));
        }
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Device ID"));
        click(settings.findViewById(R.id.version_tr));
        assertEquals("Device ID: 9774d56d682e549c", ShadowToast.getTextOfLatestToast());
    }

    /** A tap, then what it posted runs (the bound click listeners take one tap a frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The app from its launcher to the me tab, whose settings row opens the settings screen. */
    public static SettingActivity openSettings() throws Exception {
        return openSettings(AccountTest.openMe());
    }

    public static SettingActivity openSettings(MeFragment me) {
        // The phone's copy of the app is signed, as an installed package is.
        Application app = RuntimeEnvironment.getApplication();
        // The signature is set on Robolectric's package info for the app's own package before the
        // tap, so it is in place when the settings screen is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        click(me.getView().findViewById(R.id.setting));
        return WelcomeActivityTest.startNext(SettingActivity.class);
    }

    /** The settings screen closed and opened again from the same row. */
    static SettingActivity reopen(SettingActivity settings) {
        // The old screen finishes first, then a new SettingActivity is started from it. startNext
        // returns the new instance.
        settings.finish();
        settings.startActivity(new Intent(settings, SettingActivity.class));
        return WelcomeActivityTest.startNext(SettingActivity.class);
    }

    /** Opens the language list from settings, picks the row and saves. */
    static LanguageActivity chooseLanguage(SettingActivity settings, int row) {
        click(settings.findViewById(R.id.language));
        LanguageActivity language = WelcomeActivityTest.startNext(LanguageActivity.class);
        ListView list = language.findViewById(R.id.list_view);
        // Performs the click with a freshly built row view, passing the row as both position and
        // id. Clicking the save menu item then commits the choice.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(language).clickMenuItem(R.id.action_save);
        return language;
    }

    public static String read(String url) throws Exception {
        // Fetches the url directly with java.net.URL and decodes the body as UTF-8.
        // try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
