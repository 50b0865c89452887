/*
 * Drives the account screens end to end under Robolectric against one StubServer started for the
 * whole class. Each test reaches the me tab through openMe, clicks real views, and picks up
 * started activities with WelcomeActivityTest.startNext. It polls with waitUntil until network
 * work shows in the views or in the server's state. The server's state is read with plain GETs
 * through get, against the URL stored in the watchme.api.url property. Because the server outlives
 * each test, a change one test makes, such as a follow or a renamed profile, is still there for
 * the tests that run after it.
 */
package com.valvorix.video.uimodule.account;

import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.settings.DatePickerFragment;
import com.valvorix.video.uimodule.settings.SettingActivity;
import com.valvorix.video.view.SingleInputDialog;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.profile.FollowerActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.profile.UniformMembersFragment;
import com.valvorix.video.uimodule.profile.UserRecommendActivity;
import com.valvorix.video.uimodule.profile.VideosFragment;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubs.server.StubServer;

/**
 * The account: the me tab, sign up, sign in and out, password reset, social sign-ins, the
 * profile and its editing, followers, and sharing the app, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the me tab's entries last: what they start outlives the test
public class AccountTest {

    /**
     * Set in startServer and stopped in stopServer, so every test talks to the same instance.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on a phone, Retrofit hands its callbacks to the main thread: it tells a phone by this.
        System.setProperty("java.vm.name", "Dalvik");
        // The server is started before its baseUrl is stored in the property.
        sServer = new StubServer();
        sServer.start();
        // get builds every request from this property, so it has to be set before any test runs.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Cleared so the URL does not carry over into other test classes sharing the JVM.
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void signUpThenSignInAndOut() throws Exception {
        MeFragment me = openMe();
        // While signed out, the panel with the sign-in entry shows.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.ll_unsignin).getVisibility());
        me.getView().findViewById(R.id.tv_signin).performClick();
        SignInActivity signIn = WelcomeActivityTest.startNext(SignInActivity.class);

        // The first click on sign_up only switches the screen to its sign-up form. The name field
        // appears after that, which is why the test waits before typing.
        signIn.findViewById(R.id.sign_up).performClick();
        waitUntil(() -> signIn.findViewById(R.id.aside_text1) != null);
        type(signIn, R.id.aside_text1, "Dana");
        type(signIn, R.id.email, "dana@watchme.test");
        type(signIn, R.id.password, "dana-pass");
        // The second click on the same button sends the filled-in form.
        signIn.findViewById(R.id.sign_up).performClick();
        waitUntil(signIn::isFinishing);
        // The sign-in screen finishes with CODE_LOGIN_SUCCESS as its result once the account is
        // created.
        assertEquals(SignInFragment.CODE_LOGIN_SUCCESS, shadowOf(signIn).getResultCode());

        // The me tab reloads the account in onResume, so it is called directly after the sign-in
        // screen finishes.
        me.onResume();
        waitUntil(() -> me.getView().findViewById(R.id.ll_userinfo).getVisibility() == View.VISIBLE);
        assertEquals("Dana", text(me.getView(), R.id.hello_username));
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        // The password does not match the account, so the server answers with an error.
        SignInActivity signIn = signIn(openMe(), "anna@watchme.test", "not-annas");
        View error = signIn.findViewById(R.id.error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        // A failed sign-in keeps the screen open and leaves no signed-in account behind.
        assertTrue(!signIn.isFinishing());
        assertTrue(!UserRepository.isUserSignIn(signIn));
    }

    @Test
    public void resetAPasswordByEmail() throws Exception {
        openMe().getView().findViewById(R.id.tv_signin).performClick();
        SignInActivity signIn = WelcomeActivityTest.startNext(SignInActivity.class);
        signIn.findViewById(R.id.forget_password).performClick();
        // forget_password swaps in the reset form, and the submit button exists only after that.
        waitUntil(() -> signIn.findViewById(R.id.submit) != null);
        type(signIn, R.id.email, "bayu@watchme.test");
        signIn.findViewById(R.id.submit).performClick();
        // A shown dialog marks the end of the reset request.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // This equality also requires that no earlier test in the class has made the server record
        // a mail.
        assertEquals(Arrays.asList("bayu@watchme.test"), sServer.mails());
    }

    @Test
    public void socialSignInsReachTheirSdks() throws Exception {
        MeFragment me = openMe();
        me.getView().findViewById(R.id.tv_signin).performClick();
        SignInActivity signIn = WelcomeActivityTest.startNext(SignInActivity.class);

        // Twitter's stand-in answers "cancelled".
        signIn.findViewById(R.id.twitter_login_proxy).performClick();
        // Any toast counts as the reply here. The line below checks its text.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(signIn.getString(R.string.message_error_login), ShadowToast.getTextOfLatestToast());

        // Google's sign-in screen answers an account: the server signs its owner in.
        shadowOf(getMainLooper()).idle(); // a click is taken once the last one's has run
        signIn.findViewById(R.id.btn_google_login).performClick();
        // The Google button only starts the SDK's sign-in activity. The test answers in its place
        // below.
        Intent google = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                google.getComponent().getClassName());
        // The account expires an hour from now, in epoch seconds, so it is still valid while the
        // sign-in runs.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-42\",\"tokenId\":\"id-token\","
                + "\"email\":\"gina@watchme.test\",\"displayName\":\"Gina\",\"expirationTime\":"
                + (System.currentTimeMillis() / 1000 + 3600) + ",\"obfuscatedIdentifier\":\"g-42\","
                + "\"grantedScopes\":[]}");
        // Delivers the result to the sign-in screen as if the SDK's activity had returned. It
        // carries the account and a success status under the extras the Google client reads.
        shadowOf(signIn).receiveResult(google, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        waitUntil(signIn::isFinishing);
        me.onResume();
        waitUntil(() -> me.getView().findViewById(R.id.ll_userinfo).getVisibility() == View.VISIBLE);
        assertEquals("Gina", text(me.getView(), R.id.hello_username));

        // With a Facebook token at hand, the sign-in screen signs its owner in at once.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", signIn.getString(R.string.facebook_app_id),
                "fb-7", null, null, null, null, null, null, null));
        try {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            SignInActivity.show(me.getContext());
            SignInActivity facebook = WelcomeActivityTest.startNext(SignInActivity.class);
            waitUntil(facebook::isFinishing);
            me.onResume();
            // Only the prefix of the display name is checked.
            waitUntil(() -> text(me.getView(), R.id.hello_username).startsWith("Facebook"));
        } finally {
            AccessToken.setCurrentAccessToken(null); // the SDK keeps it for the next test
        }
    }

    @Test
    public void theMeTabSignedInAndItsEntries() throws Exception {
        MeFragment me = signedIn("anna@watchme.test", "anna-pass");
        assertEquals("Anna Field", text(me.getView(), R.id.hello_username));
        assertEquals("Stories from the river", text(me.getView(), R.id.tv_say));
        Toolbar toolbar = me.getView().findViewById(R.id.standalone_toolbar);
        MenuItem messages = toolbar.getMenu().findItem(R.id.action_notification_open);
        // The toolbar title counts unread messages, and it changes only after the server's answer
        // arrives.
        waitUntil(() -> "Messages (3)".equals(String.valueOf(messages.getTitle())));

        // Each entry is checked on its own, with the queue of started activities emptied first, so
        // a stale intent cannot satisfy the check.
        assertOpens(me, R.id.poster, "com.valvorix.video.uimodule.profile.ProfileActivity");
        assertOpens(me, R.id.tv_history, "com.valvorix.video.uimodule.history.MoreHistoriesActivity");
        assertOpens(me, R.id.tv_favorite, "com.valvorix.video.uimodule.favorite.MoreCollectionsActivity");
        assertOpens(me, R.id.tv_download, "com.valvorix.video.uimodule.download.DownloadViewerActivity");
        assertOpens(me, R.id.feedback, "com.valvorix.video.uimodule.feedback.FeedbackActivity");
        assertOpens(me, R.id.setting, "com.valvorix.video.uimodule.settings.SettingActivity");
        assertOpens(me, R.id.tv_shareapp, "com.valvorix.video.uimodule.account.ShareActivity");
        // The notification entry is a toolbar menu item, not a view, so it is triggered through
        // its menu.
        toolbar.getMenu().performIdentifierAction(R.id.action_notification_open, 0);
        assertEquals("com.valvorix.video.uimodule.notification.NotificationActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileItsFollowersFollowAndRecommendedUsers() throws Exception {
        MeFragment me = signedIn("anna@watchme.test", "anna-pass");
        me.getView().findViewById(R.id.poster).performClick();
        ProfileActivity mine = WelcomeActivityTest.startNext(ProfileActivity.class);
        waitUntil(() -> "Anna Field".equals(text(mine.getWindow().getDecorView(), R.id.name)));
        // The follower count of account u1 is 1 before anything changes.
        assertEquals("1", text(mine.getWindow().getDecorView(), R.id.tv_fan));
        // The edit button shows on the account's own profile.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.editprofile).getVisibility());

        // Her followers: Bayu, whose profile opens from the list; she stops following him.
        mine.findViewById(R.id.tv_to_fun).performClick();
        FollowerActivity followers = WelcomeActivityTest.startNext(FollowerActivity.class);
        RecyclerView list = followers.findViewById(R.id.recycler_view);
        // Exactly one follower is expected, and the list fills in asynchronously.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // getChildAt below needs child views, which exist only after the list is laid out.
        MainFragmentTest.layout(list);
        assertTrue(text(list.getChildAt(0), R.id.name).startsWith("Bayu"));
        shadowOf(getMainLooper()).idle(); // a click is taken once the last one's has run
        list.getChildAt(0).findViewById(R.id.content).performClick();
        ProfileActivity bayu = WelcomeActivityTest.startNext(ProfileActivity.class);
        waitUntil(() -> "Bayu".equals(text(bayu.getWindow().getDecorView(), R.id.name)));
        // His videos tab: the videos he uploaded, newest first.
        ViewPager pages = bayu.findViewById(R.id.view_pager);
        // The pager's adapter is set asynchronously, and the videos tab is at index 2 of its three
        // pages.
        waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        pages.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        // The fragment is looked up by type because the pager adds it without a tag the test
        // knows.
        VideosFragment videos = (VideosFragment) bayu.getSupportFragmentManager().getFragments().stream()
                .filter(VideosFragment.class::isInstance).findFirst().get();
        BaseQuickAdapter<?, ?> uploaded = (BaseQuickAdapter<?, ?>)
                ((RecyclerView) videos.getView().findViewById(R.id.recycler_view)).getAdapter();
        // The wait is for all five uploaded videos. Only then is the first one checked for the
        // newest title.
        waitUntil(() -> uploaded.getData().size() == 5);
        assertEquals("Rain Season", ((Video) uploaded.getItem(0)).getTitle());
        shadowOf(getMainLooper()).idle();
        // u1 already follows this profile, so the button unfollows.
        bayu.findViewById(R.id.subscribe).performClick();
        // An empty fans list for u2 shows the unfollow reached the server.
        waitUntil(() -> "[]".equals(get("api/public/fans?mid=u2")));

        // Recommended users: those she doesn't follow; she follows Chen from the list.
        UserRecommendActivity.show(bayu, "u1", UniformMembersFragment.USER_TYPE_RECOMMEND_OBSERVABLE, false, "");
        UserRecommendActivity recommended = WelcomeActivityTest.startNext(UserRecommendActivity.class);
        RecyclerView users = recommended.findViewById(R.id.recycler_view);
        // The list must hold at least two users before its rows are read.
        waitUntil(() -> users.getAdapter().getItemCount() >= 2);
        MainFragmentTest.layout(users);
        View chen = null;
        for (int i = 0; i < users.getChildCount(); i++) {
            assertTrue(!text(users.getChildAt(i), R.id.name).startsWith("Anna Field"));
            // If no row matches, chen stays null and the click below fails with
            // NullPointerException.
            if (text(users.getChildAt(i), R.id.name).startsWith("Chen Live")) chen = users.getChildAt(i);
        }
        shadowOf(getMainLooper()).idle();
        chen.findViewById(R.id.subscribe).performClick();
        // The follow is confirmed on the server: u3's fans now include u1.
        waitUntil(() -> get("api/public/fans?mid=u3").contains("\"uid\":\"u1\""));
    }

    @Test
    public void editTheProfileAndSeeItSaved() throws Exception {
        // The avatar flow writes a picture to storage, so the permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeFragment me = signedIn("chen@watchme.test", "chen-pass");
        me.getView().findViewById(R.id.poster).performClick();
        ProfileActivity mine = WelcomeActivityTest.startNext(ProfileActivity.class);
        shadowOf(getMainLooper()).idle();
        mine.findViewById(R.id.editprofile).performClick();
        EditAccountActivity screen = WelcomeActivityTest.startNext(EditAccountActivity.class);
        // The edit screen's first fragment is taken to be the form.
        EditAccountFragment edit = (EditAccountFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The profile is read from the server with the signed-in account's token. Each wait below
        // polls this URL.
        String profile = "api/user/profile?usertoken=" + UserRepository.getUserToken(screen);

        // Name and slogan through their input dialogs (his name still starts as the other tests
        // know it), the birthday through the date picker.
        input(edit, R.id.change_name, "Chen Live Kitchen");
        waitUntil(() -> get(profile).contains("\"nickname\":\"Chen Live Kitchen\""));
        input(edit, R.id.change_saying, "Boats and bridges");
        waitUntil(() -> get(profile).contains("\"slogan\":\"Boats and bridges\""));
        edit.getView().findViewById(R.id.change_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) dialogOf(edit, DatePickerFragment.class);
        // DatePickerDialog months count from 0, so 4 is May, and the server must store 1990/05/17.
        date.updateDate(1990, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> get(profile).contains("\"birthday\":\"1990/05/17\""));
        // Runs pending main-thread work so the form shows the saved values before they are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Chen Live Kitchen", text(edit.getView(), R.id.nickname));
        assertEquals("Boats and bridges", text(edit.getView(), R.id.saying));
        assertEquals("1990/05/17", text(edit.getView(), R.id.birthday));
        me.onResume(); // the me tab shows the account as the app keeps it
        waitUntil(() -> "Chen Live Kitchen".equals(text(me.getView(), R.id.hello_username)));
        assertEquals("Boats and bridges", text(me.getView(), R.id.tv_say));

        // The avatar: a picture picked from the album, then cropped by the crop app into the file it is given.
        edit.getView().findViewById(R.id.change_icon).performClick();
        dialogOf(edit, PickImageFragment.class).findViewById(R.id.choose_photo).performClick();
        // The album pick is started for a result. The test answers it with a media URI.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        // The picked URI is handed straight on to the crop activity, which must receive it
        // unchanged.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("content://media/external/images/media/42", crop.intent.getDataString());
        // The crop request names its output file in EXTRA_OUTPUT. The test writes a 100 × 100 PNG
        // there, standing in for the crop app's output.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file size is taken before the result is delivered, so it can be compared with what
        // the server stores.
        long size = cropped.length();
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The avatar file name on the server contains the prefix for account u3 once the upload
        // has been stored.
        waitUntil(() -> get(profile).contains("avatar-u3-"));
        // The server keeps the cropped picture as the account's avatar.
        String avatar = new com.google.gson.JsonParser().parse(get(profile)).getAsJsonObject()
                .getAsJsonObject("member").get("avatar").getAsString();
        try (java.io.InputStream in = new java.net.URL(avatar).openStream()) {
            // Equal byte counts show that the uploaded picture is the cropped file.
            assertEquals(size, in.readAllBytes().length);
        }
    }

    @Test
    public void shareTheAppByItsQrCodeAndSaveIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMe().getView().findViewById(R.id.tv_shareapp).performClick();
        ShareActivity share = WelcomeActivityTest.startNext(ShareActivity.class);
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // The QR image is expected to be 200 pixels wide.
        assertEquals(200, qr.getWidth());

        // A long press opens the save dialog, which is added once the main looper idles.
        share.findViewById(R.id.iv_qr).performLongClick();
        shadowOf(getMainLooper()).idle();
        // Assumes the save dialog is the screen's only fragment.
        SaveQrFragment save = (SaveQrFragment) share.getSupportFragmentManager().getFragments().get(0);
        save.getDialog().findViewById(R.id.tv_saveqr).performClick();
        // The picture is saved as qr.png in a folder named after the app, under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), share.getString(R.string.app_name) + "/qr.png");
        assertTrue(saved.length() > 0);
        assertEquals(share.getString(R.string.msg_share_savesucc), ShadowToast.getTextOfLatestToast());
    }

    /** Types the text into the input dialog that the entry opens, and confirms it. */
    static void input(EditAccountFragment edit, int entry, String text) {
        // Idles first so that an earlier click has been handled and the next one is taken.
        shadowOf(getMainLooper()).idle();
        edit.getView().findViewById(entry).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) dialogOf(edit, SingleInputDialog.class);
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        // The positive button sends the typed text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The dialog of the fragment's child dialog of this type. */
    static android.app.Dialog dialogOf(Fragment parent, Class<? extends DialogFragment> type) {
        // Idling lets the dialog fragment that a click started get added before the child
        // fragments are searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            // The first child of the type wins, so older dialogs of the same type must already be
            // gone.
            if (type.isInstance(child)) return ((DialogFragment) child).getDialog();
        }
        // Fails with the wanted type as the message when no such child is present.
        throw new AssertionError(type);
    }

    static void assertOpens(MeFragment me, int entry, String screen) {
        shadowOf(getMainLooper()).idle(); // a click is taken once the last one's has run
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        me.getView().findViewById(entry).performClick();
        // Only the first activity started after the click is compared.
        assertEquals(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());
    }

    /** The me tab once the account of the e-mail has signed in. */
    public static MeFragment signedIn(String email, String password) throws Exception {
        MeFragment me = openMe();
        // Waits until the sign-in screen finishes. A failed sign-in makes the wait run out.
        waitUntil(signIn(me, email, password)::isFinishing);
        me.onResume();
        waitUntil(() -> me.getView().findViewById(R.id.ll_userinfo).getVisibility() == View.VISIBLE);
        return me;
    }

    /** The me tab's sign-in, with the e-mail and password typed and sent. */
    public static SignInActivity signIn(MeFragment me, String email, String password) {
        // The signed-out panel's sign-in entry must be showing, or the click cannot start the
        // screen.
        me.getView().findViewById(R.id.tv_signin).performClick();
        SignInActivity signIn = WelcomeActivityTest.startNext(SignInActivity.class);
        type(signIn, R.id.email, email);
        type(signIn, R.id.password, password);
        // Returns right after the click, so the caller waits for the outcome itself.
        signIn.findViewById(R.id.sign_in).performClick();
        return signIn;
    }

    /** Launcher, login, onboarding, the main screen, then its me tab. */
    public static MeFragment openMe() throws Exception {
        // MainFragmentTest.openHome goes through the launcher, login and onboarding before the
        // main screen is reached.
        return meTab((MainActivity) MainFragmentTest.openHome().getActivity());
    }

    /** The me tab of the main screen, chosen in its bottom bar. */
    public static MeFragment meTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_me);
        // The layout pass lets the newly selected tab add its fragment.
        MainFragmentTest.layout(main.getWindow().getDecorView());
        // The fragment in main_container is only a fallback. Any MeFragment found among the
        // attached fragments replaces it, and if none is found the cast below fails.
        Fragment me = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) me = fragment;
        }
        return (MeFragment) me;
    }

    /** The stand-in server's answer to a GET of the path. */
    public static String get(String path) {
        // The path is appended directly to the base URL, so it must not start with a slash if the
        // base ends with one.
        try (java.io.InputStream in = new java.net.URL(System.getProperty("watchme.api.url") + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Wrapped as an AssertionError, so it can be called inside waitUntil lambdas without a
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text directly, with no key events, so input filters and key listeners do not run.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is missing under the root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
