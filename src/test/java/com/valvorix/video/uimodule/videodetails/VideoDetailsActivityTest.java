package com.valvorix.video.uimodule.videodetails;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.widget.ListView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.qualevia.watchme.player.RatesDialog;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.player.PlaylistFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.StubServer;

/**
 * Video details and playback, opened from the home tab's rows as the app opens them, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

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
    public void watchAnEpisodeInAQualityAndResumeIt() throws Exception {
        Intent intent = openFromHome();
        VideoDetailsActivity details = open(intent);
        EasyVideoPlayer player = playing(details, "media/v5-1-720.mp4");

        // The details tab's episode list: the second episode.
        VideoDetailFragment2 tab = details.getVideoDetailsFragment();
        PlaylistFragment episodes = (PlaylistFragment) tab.getChildFragmentManager()
                .findFragmentById(R.id.episodes_list_fragment);
        RecyclerView list = episodes.getView().findViewById(R.id.recycler_view);
        MainFragmentTest.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        MainFragmentTest.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        playing(details, "media/v5-2-720.mp4");

        // The player's quality button: 360p.
        player.findViewById(R.id.btnSubmit).performClick();
        shadowOf(getMainLooper()).idle();
        RatesDialog rates = (RatesDialog) details.getSupportFragmentManager().findFragmentByTag("RatesDialog");
        ListView qualities = rates.getDialog().findViewById(R.id.list_view);
        qualities.performItemClick(null, 1, 1);
        playing(details, "media/v5-2-360.mp4");

        // Paused at 0:30, the position goes to the play history; reopened, the video resumes there.
        player.seekTo(30000);
        shadowOf(getMainLooper()).idle();
        player.pause();
        details.finish();
        VideoDetailsActivity again = open(intent);
        EasyVideoPlayer resumed = playing(again, "media/v5-2-360.mp4");
        assertEquals(30000, resumed.getInitialPosition());
    }

    public static VideoDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    /** The player, once it has prepared the server's file (the phone's decoder reads a minute). */
    static EasyVideoPlayer playing(VideoDetailsActivity details, String media) throws Exception {
        EasyVideoPlayer player = details.getPlayerFragment().getView().findViewById(R.id.player);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        MainFragmentTest.waitUntil(() -> player.getSourceRateInfo() != null && player.isPrepared()
                && (sServer.baseUrl() + media).equals(player.getSourceRateInfo().getSourceUrl()));
        return player;
    }

    /** The home tab's "Trending now" row: its first video opens the details with the row's Intent. */
    public static Intent openFromHome() throws Exception {
        RecyclerView rows = MainFragmentTest.firstChannelRows(MainFragmentTest.openHome());
        View trending = MainFragmentTest.rowAt(rows, MainFragmentTest.positionOf(rows, "Trending now"));
        RecyclerView videos = trending.findViewById(R.id.recyclerview);
        MainFragmentTest.layout(videos);
        videos.getChildAt(0).findViewById(R.id.iv1).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
