package com.valvorix.video.uimodule.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.vo.Live;
import com.valvorix.video.uimodule.home.MainFragmentTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** A live channel: the stream an uploader gives now, played in the platform VideoView. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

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
    public void watchALiveChannel() throws Exception {
        MainFragmentTest.openHome();
        // What a live channel's page asks through the bridge: the uploader's live, then its stream.
        ApiService api = WatchMeApplication.getInstance().getApplicationComponent().apiService();
        Live live = api.fetchPublicLivedVideos("u3").execute().body();
        Live auth = api.authorizeLiveVideo(live.liveId).execute().body();
        Application app = RuntimeEnvironment.getApplication();
        LivePlayerActivity.show(app, auth.liveUrl);

        Intent intent = shadowOf(app).getNextStartedActivity();
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent)
                .setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(sServer.baseUrl() + "media/live-l1.m3u8", shadowOf(video).getVideoPath());
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress_circular).getVisibility());
    }
}
