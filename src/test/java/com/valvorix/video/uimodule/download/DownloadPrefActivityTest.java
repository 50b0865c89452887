/*
 * Tests downloads on Robolectric against a StubServer, from the video details page through
 * PipelineService to the offline library. openDownloads resets the DownloadManager singleton,
 * grants storage and sets up free space and sign-in. It then opens the download preferences and,
 * if that started PipelineService, creates the service and registers its binder so binding reaches
 * it. pick waits for episodes and qualities and picks one, and each test then starts downloads and
 * waits on the files on disk, comparing them with bytes fetched straight from the server by
 * served. The shadowed ResultReceiver posts results to its handler, so the service's reports reach
 * the screens only when the main looper runs.
 */
package com.valvorix.video.uimodule.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valvorix.video.uimodule.settings.SettingsTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualevia.watchme.player.EasyVideoPlayer;
import com.valvorix.video.R;
import com.valvorix.video.background.DownloadManager;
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
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/**
 * Downloads: picked from the video details page, run by PipelineService, then the offline
 * library, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadPrefActivityTest.ShadowPostingResultReceiver.class)
public class DownloadPrefActivityTest {

    /**
     * As on a phone, a result receiver made with a handler gets each result on the handler's
     * thread (Robolectric's own shadow calls it at once, on the sender's thread).
     */
    @Implements(ResultReceiver.class)
    public static class ShadowPostingResultReceiver {
        /**
         * Robolectric injects the ResultReceiver this shadow stands behind.
         */
        @RealObject
        private ResultReceiver mReal;

        @Implementation
        protected void send(int resultCode, Bundle resultData) {
            // The receiver's private handler; it is null when the receiver was made without one.
            Handler handler = ReflectionHelpers.getField(mReal, "mHandler");
            Runnable receive = () -> ReflectionHelpers.callInstanceMethod(mReal, "onReceiveResult",
                    ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                    ReflectionHelpers.ClassParameter.from(Bundle.class, resultData));
            // Without a handler the result is delivered at once, on the thread that sent it.
            if (handler == null) {
                receive.run();
            } else {
                // Posted results run only when the handler's looper runs; in these tests that is
                // the main looper, run by idle or waitUntil.
                handler.post(receive);
            }
        }
    }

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
        DownloadPrefActivity pref = openDownloads(false).get();
        RecyclerView episodes = pick(pref, 1);
        // Quality row 1 is the 360 file (see served("v5-2-360.mp4")), and position 1 is the second
        // episode, v5-2.
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The file lands under the episode's code, named by its type, its head obfuscated as
        // VideoEncodeUtils does.
        File file = new File(FileStorage.getAppStorageFilePath(pref), "v5-2/v5-2.mp4");
        byte[] served = served("v5-2-360.mp4", 0);
        MainFragmentTest.waitUntil(() -> {
            try {
                // The wait needs both the full length and content that differs from what was
                // served, so it ends only after the file's head has been rewritten, not merely
                // after the raw bytes have landed.
                return file.exists() && file.length() == served.length
                        && !Arrays.equals(served, Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        byte[] saved = Files.readAllBytes(file.toPath());
        // Only the first 300 bytes may differ; everything from byte 300 on must match the served
        // file exactly.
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
        // Positions are offset by the header count, so this is the adapter's first data row.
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
        // Without a media info provider, ShadowMediaPlayer has no details for the file's data
        // source, and preparing would not succeed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric never creates the texture view's surface, so the callback is called by hand
        // with a 1080 by 608 size.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        MainFragmentTest.waitUntil(() -> view.isPrepared()
                && view.getSourceRateInfo().getSourceUrl().endsWith("v5-2/v5-2.mp4"));
        // Decoded for playing, as VideoEncodeUtils does.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        // Clearing the series, out of the edit mode, deletes every episode and its file.
        Fragment episodesPage = seriesPage.getSupportFragmentManager().getFragments().get(0);
        // The menu item is selected straight on the fragment; the confirmation then appears as its
        // first child fragment once the looper runs.
        episodesPage.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        shadowOf(getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) episodesPage.getChildFragmentManager().getFragments().get(0);
        click(((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        MainFragmentTest.waitUntil(() -> episodeRows.getData().isEmpty() && !file.getParentFile().exists());
    }

    @Test
    public void downloadAllEpisodesInAQuality() throws Exception {
        DownloadPrefActivity pref = openDownloads(false).get();
        pick(pref, 1);
        click(pref.findViewById(R.id.download_all));

        // Download all enqueues every episode in the picked 360 quality, so each of the three
        // files must reach its served length.
        for (String code : new String[]{"v5-1", "v5-2", "v5-3"}) {
            File file = new File(FileStorage.getAppStorageFilePath(pref), code + "/" + code + ".mp4");
            int length = served(code + "-360.mp4", 0).length;
            MainFragmentTest.waitUntil(() -> file.length() == length);
        }
        MainFragmentTest.waitUntil(() -> pref.getString(R.string.message_success_all_episodes_enqueued)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followPauseResumeAndDeleteARunningDownload() throws Exception {
        ActivityController<DownloadPrefActivity> opened = openDownloads(false);
        DownloadPrefActivity pref = opened.get();
        // 720p: the third episode's file is 32 MB, which the server sends at a slow line's pace.
        RecyclerView episodes = pick(pref, 0);
        episodes.findViewHolderForAdapterPosition(2).itemView.performClick();
        File file = new File(FileStorage.getAppStorageFilePath(pref), "v5-3/v5-3.mp4");

        // The library's head follows the running download, and opens the running downloads.
        pref.findViewById(R.id.show_downloaded).performClick();
        ActivityController<DownloadViewerActivity> shown = openOver(opened, DownloadViewerActivity.class);
        View overview = shown.get().getSupportFragmentManager().findFragmentById(R.id.downloading_overview).getView();
        MainFragmentTest.waitUntil(() -> overview.getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) overview.findViewById(R.id.count)).getText().toString());
        assertTrue(((TextView) overview.findViewById(R.id.text)).getText().toString()
                .endsWith("/" + Formatter.formatFileSize(pref, 33554432)));
        click(overview.findViewById(R.id.content));
        DownloadingViewerActivity running = openOver(shown, DownloadingViewerActivity.class).get();
        RecyclerView rows = running.findViewById(R.id.recycler_view);
        // The row must show the downloading state, some progress and a speed ending in "/s" before
        // the test taps it.
        MainFragmentTest.waitUntil(() -> state(rows).equals(running.getString(R.string.text_download_state_downloading))
                && row(rows).<ProgressBar>findViewById(R.id.progress).getProgress() > 0
                && row(rows).<TextView>findViewById(R.id.text2).getText().toString().endsWith("/s"));
        assertEquals("Kitchen Stories 3", row(rows).<TextView>findViewById(R.id.title).getText().toString());

        // A tap on the row pauses it (the transfer ends, as the app tells its tracker), the next
        // one resumes it where it stopped.
        long ends = downloadEnds();
        click(row(rows).findViewById(R.id.content));
        MainFragmentTest.waitUntil(() -> state(rows).equals(running.getString(R.string.text_download_state_paused))
                && downloadEnds() > ends);
        long paused = file.length();
        click(row(rows).findViewById(R.id.content));
        MainFragmentTest.waitUntil(() -> state(rows).equals(running.getString(R.string.text_download_state_downloading))
                && file.length() > paused + 300);
        // A 600-byte window straddling the pause point is checked against the server's bytes from
        // the same offset. For example, if paused is 1000, bytes 700 to 1299 on disk must equal
        // the first 600 bytes served from offset 700, which shows the resume went on without a gap
        // or a repeat.
        byte[] saved = Arrays.copyOfRange(Files.readAllBytes(file.toPath()), (int) paused - 300, (int) paused + 300);
        assertArrayEquals(Arrays.copyOf(served("v5-3-720.mp4", paused - 300), 600), saved);

        // Deleted in the edit mode: the row, the record and the file go.
        ((Fragment) running.getSupportFragmentManager().getFragments().get(0))
                .onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        // Edit mode must be on before the select-all and delete buttons are used.
        click(running.findViewById(R.id.select_all));
        click(running.findViewById(R.id.delete));
        Fragment page = running.getSupportFragmentManager().getFragments().get(0);
        DialogFragment confirm = (DialogFragment) page.getChildFragmentManager().getFragments().get(0);
        click(((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        MainFragmentTest.waitUntil(() -> rows.getAdapter().getItemCount() == 0 && !file.getParentFile().exists());
    }

    @Test
    public void wifiOnlyOverMobileDataAsksFirst() throws Exception {
        DownloadPrefActivity pref = openDownloads(true).get();
        RecyclerView episodes = pick(pref, 0);
        // With wifi only set while on mobile data, the first tap shows a confirmation instead of
        // starting, and no folder is made for v5-1.
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        Fragment page = pref.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof CommonDialogFragment);
        assertFalse(new File(FileStorage.getAppStorageFilePath(pref), "v5-1").exists());
    }

    /** The episodes, laid out, once they and the qualities are loaded and the quality of this row is picked. */
    private static RecyclerView pick(DownloadPrefActivity pref, int rate) throws InterruptedException {
        RecyclerView episodes = pref.findViewById(R.id.recycler_view);
        // There are 3 episodes and 2 qualities; the picked quality row applies to the episodes
        // tapped afterwards.
        MainFragmentTest.waitUntil(() -> episodes.getAdapter().getItemCount() == 3);
        ListView rates = pref.findViewById(R.id.list_view);
        MainFragmentTest.waitUntil(() -> rates.getAdapter().getCount() == 2);
        // No view is passed; the position and the id are both the row index.
        rates.performItemClick(null, rate, rate);
        MainFragmentTest.layout(episodes);
        return episodes;
    }

    /** The activity that the app started, opened over this one as on a phone: it pauses, then stops. */
    private static <T extends Activity> ActivityController<T> openOver(ActivityController<?> current, Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Pause, then set up the new activity, then stop the old one: on a phone the old activity
        // stops only after the new one is shown.
        current.pause();
        ActivityController<T> opened = Robolectric.buildActivity(type, next).setup();
        current.stop();
        return opened;
    }

    /** The row of the first running download, laid out. */
    private static View row(RecyclerView rows) {
        MainFragmentTest.layout(rows);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        // When there is no row yet, an empty view is returned, so lookups give null and state()
        // gives "" instead of throwing inside waitUntil.
        return holder == null ? new View(rows.getContext()) : holder.itemView;
    }

    /** The state that the first running download's row names. */
    private static String state(RecyclerView rows) {
        TextView state = row(rows).findViewById(R.id.status);
        return state == null ? "" : state.getText().toString();
    }

    /** How many downloads the app has told its tracker that they ended. */
    private static long downloadEnds() {
        // Counts the events the server recorded with the name "dlend".
        return sServer.events().stream().filter(event -> "dlend".equals(event.get("event").getAsString())).count();
    }

    /** The served media file with this name, from this offset. */
    private static byte[] served(String name, long from) throws Exception {
        URLConnection connection = new URL(sServer.baseUrl() + "media/" + name).openConnection();
        // With an offset, the request asks for a byte range and reads just 600 bytes, the window
        // compared after a resume; at offset 0 the whole file is read.
        if (from > 0) connection.setRequestProperty("Range", "bytes=" + from + "-");
        try (InputStream in = connection.getInputStream()) {
            return from > 0 ? in.readNBytes(600) : in.readAllBytes();
        }
    }

    /**
     * A signed-in user, with storage allowed, on the details page of the home tab's first video:
     * its download entry opens the download preferences, whose download service Robolectric runs.
     * The phone is on mobile data, as Robolectric's is.
     */
    static ActivityController<DownloadPrefActivity> openDownloads(boolean wifiOnly) throws Exception {
        // A new start of the app: no download manager is left bound to a service of a test before.
        Field manager = DownloadManager.class.getDeclaredField("INSTANCE");
        // Clearing the static INSTANCE makes the next access build a new manager for this test's
        // service.
        manager.setAccessible(true);
        manager.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoDetailsActivity details = VideoDetailsActivityTest.open(VideoDetailsActivityTest.openFromHome());
        // The phone's storage: a gigabyte free in 4 KB blocks.
        ShadowStatFs.registerStats(FileStorage.getAppStorageFilePath(app), 262144, 262144, 262144);
        // Marks the user as signed in in the default preferences, which the download screens read.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_if_login), true).commit();
        // The details page's player is set to a served file before the download entry is used.
        VideoDetailsActivityTest.playing(details.getPlayerFragment(), sServer.baseUrl() + "media/v5-1-720.mp4");
        RecyclerView page = details.getVideoDetailsFragment().getView().findViewById(R.id.video_details_recyclerview);
        MainFragmentTest.layout(page);
        page.findViewById(R.id.download).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The wifi-only choice is written after the intent is started but before the download
        // activity is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_play_wifi_only), wifiOnly).commit();

        ActivityController<DownloadPrefActivity> controller =
                Robolectric.buildActivity(DownloadPrefActivity.class, intent).create();
        // No intent here means the created activity did not start the service, and nothing is
        // bound.
        Intent start = shadowOf(app).getNextStartedService();
        if (start != null) {
            // Robolectric does not run started services, so the service is created and given a
            // start command with flags 0 and start id 1; its binder is then registered, so a
            // bindService for PipelineService gets this instance.
            PipelineService service = Robolectric.buildService(PipelineService.class, start).create()
                    .startCommand(0, 1).get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, PipelineService.class), service.onBind(start));
        }
        // The rest of the lifecycle runs only after the service has been registered.
        return controller.start().postCreate(null).resume().visible();
    }
}
