/*
 * Drives the feedback screen under Robolectric along two paths: a low rating in the settings
 * rating dialog, and the me tab's feedback row. The send tests fill the email and content fields
 * and press submit. A StubServer started once for the class receives what is posted, and its
 * address reaches the app through the watchme.api.url property before any test opens a screen. The
 * sending test checks the finished screen, the toast and the record the server kept, while the
 * empty-text test checks that nothing reached the server.
 */
package com.valvorix.video.uimodule.feedback;

import static android.os.Looper.getMainLooper;
import static com.valvorix.video.uimodule.home.MainFragmentTest.waitUntil;
import static com.valvorix.video.uimodule.settings.SettingsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.AccountTest;
import com.valvorix.video.uimodule.settings.SettingActivity;
import com.valvorix.video.uimodule.settings.SettingsTest;
import com.valvorix.video.uimodule.welcome.WelcomeActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Feedback from the me tab and the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // As on a phone, Retrofit hands its callbacks to the main thread: it tells a phone by this.
        System.setProperty("java.vm.name", "Dalvik");
        sServer = new StubServer();
        sServer.start();
        // stopServer clears this property again, so a later test class starts from no address and
        // sets its own.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void aLowRatingGoesOnToFeedback() throws Exception {
        SettingActivity settings = SettingsTest.openSettings();
        // The rate row shows the rating dialog, which is then found by its fragment tag.
        click(settings.findViewById(R.id.tv_rate));
        DialogFragment rating = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("RatingFragment");
        ((RatingBar) rating.getDialog().findViewById(R.id.rating_bar)).setRating(2);
        // Idling lets the dialog act on the rating before the started activity is looked for.
        shadowOf(getMainLooper()).idle();
        // No assertion follows, because the test rests on startNext building FeedbackActivity from
        // what the rating started.
        WelcomeActivityTest.startNext(FeedbackActivity.class);
    }

    @Test
    public void sendFeedbackFromTheMeTab() throws Exception {
        FeedbackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.email)).setText("viewer@mail.test");
        ((EditText) feedback.findViewById(R.id.content)).setText("Subtitles come late");
        click(feedback.findViewById(R.id.submit));

        // The send completes asynchronously, so the test polls until the screen finishes before it
        // reads the toast and the kept record.
        waitUntil(feedback::isFinishing);
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        JsonObject kept = sServer.kept("feedback").get(0);
        assertEquals("viewer@mail.test", kept.get("email").getAsString());
        assertEquals("Subtitles come late", kept.get("content").getAsString());
        // The uid posted must be the one UserRepository stores for this device.
        assertEquals(UserRepository.getUserId(feedback), kept.get("uid").getAsString());
    }

    @Test
    public void feedbackWithoutTextIsNotSent() throws Exception {
        FeedbackActivity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.email)).setText("viewer@mail.test");
        // Only the email is filled, so the content stays empty.
        click(feedback.findViewById(R.id.submit));

        // With no content, the screen stays open, shows the prompt toast and posts nothing.
        assertFalse(feedback.isFinishing());
        assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());
        assertTrue(sServer.kept("feedback").isEmpty());
    }

    /** The me tab's feedback row. */
    static FeedbackActivity openFeedback() throws Exception {
        // openMe yields the me tab's fragment, and its feedback row starts the screen that
        // startNext then builds.
        click(AccountTest.openMe().getView().findViewById(R.id.feedback));
        return WelcomeActivityTest.startNext(FeedbackActivity.class);
    }
}
