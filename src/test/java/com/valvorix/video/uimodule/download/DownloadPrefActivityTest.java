package com.valvorix.video.uimodule.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvorix.video.R;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivityTest;
import com.valvorix.video.util.FileStorage;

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
    public void downloadAnEpisodeInAQuality() throws Exception {
        DownloadPrefActivity pref = openDownloads();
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
    }

    /**
     * A signed-in user, with storage allowed, on the details page of the home tab's first video:
     * its download entry opens the download preferences, whose download service Robolectric runs.
     */
    static DownloadPrefActivity openDownloads() throws Exception {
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
