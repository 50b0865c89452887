/*
 * Each test builds a player over an empty local file through playerWithClip. That method registers
 * media info with Robolectric's media player shadow, so preparation succeeds 100 ms after it
 * starts and reports the given duration. The tests then advance the main looper's clock with idle
 * and read the position and duration labels and the play/pause icon. Times are formatted as mm:ss,
 * and once playback has started the duration label shows the time left with a minus sign. The
 * subtitle test also needs real time, so it polls the view with waitForText.
 */
package com.qualevia.watchme.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mactv.watchmee.android.player.R;
import com.qualevia.watchme.player.subtitle.SubtitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** EasyVideoPlayer plays a local file in an activity: prepare, play, seek and pause; subtitles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyVideoPlayerTest {

    @Test
    public void playsSeeksAndPausesALocalFile() throws Exception {
        EasyVideoPlayer player = playerWithClip(65000);
        View progress = player.findViewById(R.id.wmevp_bandwidth);
        assertTrue(progress.isShown()); // loading
        // 150 ms passes the 100 ms prepare delay set in playerWithClip.
        idle(150);

        TextView position = player.findViewById(R.id.position);
        TextView duration = player.findViewById(R.id.duration);
        ImageButton playPause = player.findViewById(R.id.btnPlayPause);
        assertTrue(player.isPrepared());
        assertFalse(progress.isShown());
        assertEquals("00:00", position.getText().toString());
        // 65000 ms is 1 min 5 s, shown as 01:05.
        assertEquals("01:05", duration.getText().toString());
        assertEquals(R.drawable.wmevp_action_play, shownDrawable(playPause));

        playPause.performClick();
        idle(2500);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.wmevp_action_pause, shownDrawable(playPause));
        // After 2500 ms the position truncates to 00:02, and the time left, 65000 − 2500 = 62500
        // ms, truncates to 01:02.
        assertEquals("00:02", position.getText().toString());
        assertEquals("-01:02", duration.getText().toString()); // time left

        player.seekTo(60000);
        idle(500);
        // 500 ms played after seeking to 60000 leaves 65000 − 60500 = 4500 ms, shown as -00:04.
        assertEquals("01:00", position.getText().toString());
        assertEquals("-00:04", duration.getText().toString());

        playPause.performClick();
        idle(1000);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.wmevp_action_play, shownDrawable(playPause));
        // 60500 ms still reads 01:00 after a second of pause, whereas running on would have shown
        // 01:01.
        assertEquals("01:00", position.getText().toString());
    }

    @Test
    public void showsTheSubtitleCueAtThePlayingPosition() throws Exception {
        EasyVideoPlayer player = playerWithClip(10000);
        File subtitles = new File(player.getContext().getCacheDir(), "clip.srt");
        try (FileOutputStream out = new FileOutputStream(subtitles)) {
            // Two SubRip cues at 1.0–2.5 s and 3.0–4.0 s; the second spans two lines, which must
            // reach the view joined by a newline.
            out.write(("1\n00:00:01,000 --> 00:00:02,500\nHello there\n\n"
                    + "2\n00:00:03,000 --> 00:00:04,000\nSecond cue,\ntwo lines\n\n").getBytes("UTF-8"));
        }
        idle(150);
        player.showSubtitle(subtitles.getPath());
        player.start();
        SubtitleView subtitleView = null;
        // The subtitle view is looked up among the player's direct children after showSubtitle has
        // run.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof SubtitleView) subtitleView = (SubtitleView) player.getChildAt(i);
        }

        // 1200 ms of looper time puts playback inside the first cue.
        idle(1200);
        waitForText(subtitleView, "Hello there");
        // Another 2000 ms brings playback to about 3.2 s, inside the second cue.
        idle(2000);
        waitForText(subtitleView, "Second cue,\ntwo lines");
        assertTrue(subtitleView.isShown());
    }

    @Test
    public void playsAfterBeingTakenOutOfItsParentAndPutBack() throws Exception {
        EasyVideoPlayer player = playerWithClip(10000);
        idle(150);
        ViewGroup parent = (ViewGroup) player.getParent();
        // Detaching and re-attaching runs the view's detach and attach callbacks; the play button
        // must still start playback afterwards.
        parent.removeView(player);
        parent.addView(player);

        ImageButton playPause = player.findViewById(R.id.btnPlayPause);
        playPause.performClick();
        idle(500);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.wmevp_action_pause, shownDrawable(playPause));
    }

    /** An activity showing an EasyVideoPlayer whose source is a local clip of the given length. */
    private static EasyVideoPlayer playerWithClip(int durationMs) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file only has to exist and have a length; its duration and readiness come from
            // the media info registered below.
            out.write(new byte[1024]);
        }
        Uri uri = Uri.fromFile(clip);
        // what the device's decoder finds in the file: its length, ready 100 ms after prepareAsync
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri),
                new ShadowMediaPlayer.MediaInfo(durationMs, 100));

        EasyVideoPlayer player = new EasyVideoPlayer(activity);
        // A player built in code gets this callback only through an explicit call.
        player.onFinishInflate(); // as inflating it from a layout does
        activity.setContentView(player);
        player.setCallback(new SimpleEasyVideoCallback());
        player.setSource(new MediaRate("SD", 500, uri.toString(), clip.length(), null));
        // Calls the surface callback directly with a 640×360 texture, in place of the report a
        // drawn TextureView would make.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        return player;
    }

    /** The subtitle thread samples the position every 100 ms of real time. */
    private static void waitForText(TextView view, String text) throws InterruptedException {
        // A 5 s wall-clock bound. Each pass sleeps 20 ms and then runs pending main-looper tasks
        // so posted text updates apply; on timeout the assert reports the last text seen.
        long deadline = System.currentTimeMillis() + 5000;
        while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int shownDrawable(ImageButton button) {
        // Drawables are compared by the resource id they were created from, which Robolectric's
        // drawable shadow records.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
