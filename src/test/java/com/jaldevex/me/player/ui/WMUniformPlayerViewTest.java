/*
 * Runs the player view against a local HTTP server that counts requests for one clip, and drives
 * it through the overlay play button. The @Before method serves the clip bytes on a free loopback
 * port and builds its URI. The test clicks play, which through the event listener prepares the
 * media, then waits on the main looper until playback starts, lets it run to the end and replays.
 * The request counter shows whether the replay went to the network. The @After method releases all
 * players before stopping the server.
 */
package com.jaldevex.me.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.R;
import com.jaldevex.me.player.data.Media;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WMUniformPlayerView plays a clip served on 127.0.0.1 behind its overlay play button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMUniformPlayerViewTest {
    /**
     * The counter is incremented on the server's thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger mRequests = new AtomicInteger();
    private HttpServer mServer;
    private Uri mClipUri;

    @Before
    public void serveClip() throws IOException {
        byte[] clip = stubs.server.Media.mp4(3000, 320, 180, new byte[4096]); // as the stand-in server makes them
        // Port 0 lets the system pick a free port; the second 0 asks for the default backlog.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/clip.mp4", exchange -> {
            mRequests.incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            // The fixed length tells the client the body size before it is sent.
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(clip);
            }
        });
        mServer.start();
        // The real port is read only after start, since port 0 was requested.
        mClipUri = Uri.parse("http://127.0.0.1:" + mServer.getAddress().getPort() + "/clip.mp4");
    }

    @After
    public void stopServer() {
        WMUniformPlayerView.releaseAllVideos();
        mServer.stop(0);
    }

    @Test
    public void playsToTheEndAndReplaysFromTheCache() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WMUniformPlayerView playerView = new WMUniformPlayerView(activity);
        activity.setContentView(playerView);
        Media media = new Media("clip-1", mClipUri, "Clip", 0);
        // The play button's click reaches the test through onRequestPlayClicked, which turns on
        // auto-play before preparing the media.
        playerView.setPlayerEventListener(new WMUniformPlayerView.SimpleCompositeEventListener() {
            @Override
            public void onRequestPlayClicked() {
                playerView.setShouldAutoPlay(true);
                playerView.prepareWithData(media);
            }
        });
        TextView playButton = playerView.getOverlayPlayButton();
        View cover = playerView.findViewById(R.id.wmplayer_video_cover);
        View loading = playerView.findViewById(R.id.wmplayer_progressbar);
        assertTrue(playButton.isShown());
        assertEquals("Play", playButton.getText().toString());

        playButton.performClick();
        assertFalse(playButton.isShown());
        assertTrue(loading.isShown());
        // The loading thread needs real time, so the looper is polled until playback starts
        // instead of being advanced by a fixed amount.
        waitUntil(playerView::isPlaying);
        // Advances the main looper 250 ms of simulated time before the views are checked.
        idle(250);
        assertEquals(3000, playerView.getDuration());
        assertFalse(loading.isShown());
        assertFalse(cover.isShown()); // the first frame is on the surface
        assertFalse(playButton.isShown());

        // 3000 ms of looper time covers the clip's 3000 ms length, so playback has ended by the
        // next check.
        idle(3000);
        assertFalse(playerView.isPlaying());
        assertTrue(cover.isShown());
        assertTrue(playButton.isShown());
        assertEquals("Replay", playButton.getText().toString());

        playButton.performClick();
        waitUntil(playerView::isPlaying);
        idle(1000);
        long position = playerView.getCurrentPosition();
        // At least 1000 follows from the 1000 ms idled after playback resumed.
        assertTrue(position >= 1000);
        playerView.pause();
        idle(500);
        assertTrue(playerView.isPaused());
        // After 500 ms idled while paused the position must still equal the value read before
        // pausing.
        assertEquals(position, playerView.getCurrentPosition());
        // The position at pause is stored in the shared media cache under the media's id, together
        // with the clip's URL.
        assertEquals(position, MediaCache.getInstance().getMedia("clip-1").getPosition());
        assertEquals(mClipUri.toString(), MediaCache.getInstance().getMediaUrl("clip-1"));
        assertEquals(1, mRequests.get()); // the replay was read from the media cache
    }

    private static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs the tasks that come due in that
        // window; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the player's loading thread has handed over its result. */
    private static void waitUntil(BooleanSupplier condition) {
        // A 10 s wall-clock bound. Each pass runs the pending main-looper tasks and then sleeps 10
        // ms so other threads can make progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
