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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mactv.watchmee.android.player.R;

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

/** EasyVideoPlayer plays a local file in an activity: prepare, play, seek and pause. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // WatchMeApplication does not compile yet
public class EasyVideoPlayerTest {

    @Test
    public void playsSeeksAndPausesALocalFile() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1024]);
        }
        Uri uri = Uri.fromFile(clip);
        // what the device's decoder finds in the file: 65 s, ready 100 ms after prepareAsync
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri),
                new ShadowMediaPlayer.MediaInfo(65000, 100));

        EasyVideoPlayer player = new EasyVideoPlayer(activity);
        player.onFinishInflate(); // as inflating it from a layout does
        activity.setContentView(player);
        player.setCallback(new SimpleEasyVideoCallback());
        player.setSource(new MediaRate("SD", 500, uri.toString(), clip.length(), null));
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        View progress = player.findViewById(R.id.wmevp_bandwidth);
        assertTrue(progress.isShown()); // loading
        idle(150);

        TextView position = player.findViewById(R.id.position);
        TextView duration = player.findViewById(R.id.duration);
        ImageButton playPause = player.findViewById(R.id.btnPlayPause);
        assertTrue(player.isPrepared());
        assertFalse(progress.isShown());
        assertEquals("00:00", position.getText().toString());
        assertEquals("01:05", duration.getText().toString());
        assertEquals(R.drawable.wmevp_action_play, shownDrawable(playPause));

        playPause.performClick();
        idle(2500);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.wmevp_action_pause, shownDrawable(playPause));
        assertEquals("00:02", position.getText().toString());
        assertEquals("-01:02", duration.getText().toString()); // time left

        player.seekTo(60000);
        idle(500);
        assertEquals("01:00", position.getText().toString());
        assertEquals("-00:04", duration.getText().toString());

        playPause.performClick();
        idle(1000);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.wmevp_action_play, shownDrawable(playPause));
        assertEquals("01:00", position.getText().toString());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int shownDrawable(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
