package com.valvorix.video.uimodule.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualevia.watchme.player.EasyVideoPlayer;
import com.valvorix.video.R;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.localplayer.LocalPlayerActivity2;
import com.valvorix.video.uimodule.player.PlayerFragment2;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivityTest;
import com.valvorix.video.util.FileStorage;
import com.valvorix.video.view.CommonDialogFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import stubs.server.StubServer;

/**
 * Downloads: picked from the video details page, run by PipelineService, then the offline
 * library, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPrefActivityTest {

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
    public void downloadAnEpisodeInAQualityThenPlayItOfflineFromTheLibrary() throws Exception {
        DownloadPrefActivity pref = openDownloads(false);
        RecyclerView episodes = pref.findViewById(R.id.recycler_view);
        MainFragmentTest.waitUntil(() -> episodes.getAdapter().getItemCount() == 3);
        ListView rates = pref.findViewById(R.id.list_view);
        MainFragmentTest.waitUntil(() -> rates.getAdapter().getCount() == 2);
        rates.performItemClick(null, 1, 1);
        MainFragmentTest.layout(episodes);
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The file lands under the episode's code, named by its type, its head obfuscated as
        // VideoEncodeUtils does.
        File file = new File(FileStorage.getAppStorageFilePath(pref), "v5-2/v5-2.mp4");
        byte[] served;
        try (InputStream in = new URL(sServer.baseUrl() + "media/v5-2-360.mp4").openStream()) {
            served = in.readAllBytes();
        }
        MainFragmentTest.waitUntil(() -> {
            try {
                return file.exists() && file.length() == served.length
                        && !Arrays.equals(served, Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        byte[] saved = Files.readAllBytes(file.toPath());
        assertArrayEquals(Arrays.copyOfRange(served, 300, served.length),
                Arrays.copyOfRange(saved, 300, saved.length));

        // The library: the series, its episode, played from the file.
        Application app = RuntimeEnvironment.getApplication();
        pref.findViewById(R.id.show_downloaded).performClick();
        DownloadViewerActivity library = Robolectric.buildActivity(DownloadViewerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView series = library.findViewById(R.id.rv_download);
        BaseQuickAdapter<?, ?> seriesRows = (BaseQuickAdapter<?, ?>) series.getAdapter();
        MainFragmentTest.waitUntil(() -> seriesRows.getData().size() == 1);
        MainFragmentTest.layout(series);
        series.findViewHolderForAdapterPosition(seriesRows.getHeaderLayoutCount()).itemView
                .findViewById(R.id.content).performClick();
        SeriesVideoActivity seriesPage = Robolectric.buildActivity(SeriesVideoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView downloaded = seriesPage.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> episodeRows = (BaseQuickAdapter<?, ?>) downloaded.getAdapter();
        MainFragmentTest.waitUntil(() -> episodeRows.getData().size() == 1);
        MainFragmentTest.layout(downloaded);
        downloaded.findViewHolderForAdapterPosition(episodeRows.getHeaderLayoutCount()).itemView
                .findViewById(R.id.content).performClick();
        LocalPlayerActivity2 local = Robolectric.buildActivity(LocalPlayerActivity2.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        PlayerFragment2 player = (PlayerFragment2) local.getSupportFragmentManager().getFragments().get(0);
        EasyVideoPlayer view = player.getView().findViewById(R.id.player);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        MainFragmentTest.waitUntil(() -> view.isPrepared()
                && view.getSourceRateInfo().getSourceUrl().endsWith("v5-2/v5-2.mp4"));
        // Decoded for playing, as VideoEncodeUtils does.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void wifiOnlyOverMobileDataAsksFirst() throws Exception {
        DownloadPrefActivity pref = openDownloads(true);
        RecyclerView episodes = pref.findViewById(R.id.recycler_view);
        MainFragmentTest.waitUntil(() -> episodes.getAdapter().getItemCount() == 3);
        ListView rates = pref.findViewById(R.id.list_view);
        MainFragmentTest.waitUntil(() -> rates.getAdapter().getCount() == 2);
        MainFragmentTest.layout(episodes);
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        Fragment page = pref.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof CommonDialogFragment);
        assertFalse(new File(FileStorage.getAppStorageFilePath(pref), "v5-1").exists());
    }

    /**
     * A signed-in user, with storage allowed, on the details page of the home tab's first video:
     * its download entry opens the download preferences, whose download service Robolectric runs.
     * The phone is on mobile data, as Robolectric's is.
     */
    static DownloadPrefActivity openDownloads(boolean wifiOnly) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoDetailsActivity details = VideoDetailsActivityTest.open(VideoDetailsActivityTest.openFromHome());
        // The phone's storage: a gigabyte free in 4 KB blocks.
        ShadowStatFs.registerStats(FileStorage.getAppStorageFilePath(app), 262144, 262144, 262144);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_if_login), true).commit();
        VideoDetailsActivityTest.playing(details.getPlayerFragment(), sServer.baseUrl() + "media/v5-1-720.mp4");
        RecyclerView page = details.getVideoDetailsFragment().getView().findViewById(R.id.video_details_recyclerview);
        MainFragmentTest.layout(page);
        page.findViewById(R.id.download).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_play_wifi_only), wifiOnly).commit();

        ActivityController<DownloadPrefActivity> controller =
                Robolectric.buildActivity(DownloadPrefActivity.class, intent).create();
        Intent start = shadowOf(app).getNextStartedService();
        if (start != null) {
            PipelineService service = Robolectric.buildService(PipelineService.class, start).create()
                    .startCommand(0, 1).get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, PipelineService.class), service.onBind(start));
        }
        return controller.start().postCreate(null).resume().visible().get();
    }
}
