/*
 * Drives the video details screen and its player under Robolectric against a local StubServer.
 * Most tests reach VideoDetailsActivity the way the app does: openFromHome taps a video on the
 * home tab's "Trending now" row, and open builds the activity from the Intent that tap started.
 * The playing helper is the sync point. It makes ShadowMediaPlayer report a one-minute duration,
 * hands the player a surface, and waits until the player has prepared the expected URL, so each
 * change of episode, quality or video is checked by the URL it leads to. Server state is read back
 * through the app's ApiService (api), and saved subtitle settings through the app's content
 * provider (savedSubtitle).
 */
package com.valvorix.video.uimodule.videodetails;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.graphics.SurfaceTexture;
import android.widget.ListView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.qualevia.watchme.player.RatesDialog;
import com.qualevia.watchme.player.WcMPNoticeView;
import com.qualevia.watchme.player.subtitle.SubtitleView;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.download.DownloadPrefActivity;
import com.valvorix.video.uimodule.player.NextVideoView;
import com.valvorix.video.uimodule.player.PlayerFragment2;
import com.valvorix.video.uimodule.report.ReportVideoFragment;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Subtitle;
import com.valvorix.video.uimodule.filter.FilterFragment;
import com.valvorix.video.uimodule.filter.FilterTest;
import com.valvorix.video.uimodule.home.MainFragment;
import com.valvorix.video.uimodule.home.MainFragmentTest;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.uimodule.search.SearchTest;
import com.valvorix.video.uimodule.search.SearchableActivity;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosFragment;
import com.valvorix.video.uimodule.subscribe.DiscoverFragment;
import com.valvorix.video.uimodule.subscribe.SubscribeTest;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.uimodule.player.PlaylistFragment;
import com.valvorix.video.uimodule.player.subtitle.LanguagesFragment;
import com.valvorix.video.uimodule.player.subtitle.SubtitleSettingFragment;

import java.io.File;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.StubServer;

/**
 * Video details and playback, opened from the home tab's rows as the app opens them, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    /**
     * Shared by every test in the class; its baseUrl builds the media URLs the player is expected
     * to load.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new StubServer();
        sServer.start();
        // Set before any screen opens, so the URL is in place whenever the app looks it up.
        System.setProperty("watchme.api.url", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Cleared after stopping, so a later test class sets the property for its own server.
        System.clearProperty("watchme.api.url");
    }

    @Test
    public void watchAnEpisodeInAQualityAndResumeIt() throws Exception {
        // The Intent is kept so the same video can be reopened later for the resume check.
        Intent intent = openFromHome();
        VideoDetailsActivity details = open(intent);
        // Opening starts the first episode at 720.
        EasyVideoPlayer player = playing(details, "media/v5-1-720.mp4");

        // The details tab's episode list: the second episode.
        VideoDetailFragment2 tab = details.getVideoDetailsFragment();
        PlaylistFragment episodes = (PlaylistFragment) tab.getChildFragmentManager()
                .findFragmentById(R.id.episodes_list_fragment);
        RecyclerView list = episodes.getView().findViewById(R.id.recycler_view);
        // Waits for all three episodes, then lays the list out so each row has a view holder.
        MainFragmentTest.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        MainFragmentTest.layout(list);
        // Row 1 is the second episode, and it plays at the same 720 quality.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        playing(details, "media/v5-2-720.mp4");

        // The player's quality button: 360p.
        player.findViewById(R.id.btnSubmit).performClick();
        // Idling commits the RatesDialog fragment so it can be found by its tag.
        shadowOf(getMainLooper()).idle();
        RatesDialog rates = (RatesDialog) details.getSupportFragmentManager().findFragmentByTag("RatesDialog");
        ListView qualities = rates.getDialog().findViewById(R.id.list_view);
        // Item 1 of the quality list is 360; the player reloads the same episode from the 360 URL.
        qualities.performItemClick(null, 1, 1);
        playing(details, "media/v5-2-360.mp4");

        // Paused at 0:30, the position goes to the play history; reopened, the video resumes there.
        player.seekTo(30000);
        // The seek is delivered before the pause so the position saved is near 30000 ms.
        shadowOf(getMainLooper()).idle();
        player.pause();
        details.finish();
        VideoDetailsActivity again = open(intent);
        EasyVideoPlayer resumed = playing(again, "media/v5-2-360.mp4");
        // Played on for a moment before the pause, the position may be a few milliseconds later.
        assertEquals(30000, resumed.getInitialPosition(), 1000);
    }

    @Test
    public void subtitlesOnInALanguageMovedAndShifted() throws Exception {
        VideoDetailsActivity details = open(openFromHome());
        EasyVideoPlayer player = playing(details, "media/v5-1-720.mp4");
        // The app's external downloads directory, where the fetched subtitle file is written.
        File downloads = details.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The phone's language first: the English file is fetched (once a run) and shown.
        TextView subtitle = find(player, SubtitleView.class);
        MainFragmentTest.waitUntil(() -> subtitle.getVisibility() == View.VISIBLE);

        // Landscape, the player's toolbar offers the subtitle settings.
        RuntimeEnvironment.setQualifiers("+land");
        // setQualifiers alone doesn't notify a running activity, so onConfigurationChanged is
        // called by hand with the new landscape configuration.
        details.onConfigurationChanged(details.getResources().getConfiguration());
        Toolbar toolbar = find(player, Toolbar.class);
        // performIdentifierAction runs the subtitle menu item as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.action_subtitle, 0);
        shadowOf(getMainLooper()).idle();
        // The settings dialogs belong to the player fragment's child manager, not the activity's.
        FragmentManager dialogs = details.getPlayerFragment().getChildFragmentManager();
        DialogFragment settings = (DialogFragment) dialogs.findFragmentByTag(SubtitleSettingFragment.TAG);
        Dialog dialog = settings.getDialog();
        dialog.findViewById(R.id.subtitle_position_top).performClick();
        // One press of timeline_plus is the half-second shift that the later check at 0:03.2
        // relies on.
        dialog.findViewById(R.id.timeline_plus).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) subtitle.getLayoutParams()).gravity);

        // Languages: row 0 turns them off, then one row a language.
        dialog.findViewById(R.id.subtitle_language).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog languages = (AlertDialog) ((DialogFragment) dialogs.findFragmentByTag(
                LanguagesFragment.class.getSimpleName())).getDialog();
        // Row 2 picks the language whose code is "id", the second language after the off row.
        languages.getListView().performItemClick(null, 2, 2);
        // Waits first for the downloaded file, then for episode v5-1's provider row to carry the
        // new code. The subtitle flag is then checked to be on.
        MainFragmentTest.waitUntil(() -> new File(downloads, "sub-v5-id.srt").exists());
        MainFragmentTest.waitUntil(() -> "id".equals(savedSubtitle(details, "v5-1").languageCode));
        assertTrue(savedSubtitle(details, "v5-1").subtitleOn);
        // At 0:03.2 shifted by half a second, the first line (0:01 to 0:03) shows.
        player.pause();
        player.seekTo(3200);
        MainFragmentTest.waitUntil(() -> "Garami airnya dulu.".equals(subtitle.getText().toString()));
    }

    @Test
    public void favouriteCommentsShareDownloadAndReportOnTheDetailsTab() throws Exception {
        VideoDetailsActivity details = open(openFromHome());
        playing(details, "media/v5-1-720.mp4");
        // The details tab is a RecyclerView of sections; it is laid out so findViewById reaches
        // its views.
        RecyclerView page = details.getVideoDetailsFragment().getView().findViewById(R.id.video_details_recyclerview);
        MainFragmentTest.layout(page);
        TextView comments = page.findViewById(R.id.tv_comment);
        MainFragmentTest.waitUntil(() -> "12 comments".equals(comments.getText().toString()));

        // A signed-in user keeps the video, then lets it go; the server counts both.
        PreferenceManager.getDefaultSharedPreferences(details).edit()
                .putBoolean(details.getString(R.string.pref_key_if_login), true).commit();
        View favor = page.findViewById(R.id.favor);
        favor.performClick();
        // Selection flips only after the server answers, so the test waits for it before asking
        // the server for its record.
        MainFragmentTest.waitUntil(favor::isSelected);
        assertEquals("yes", api().requestBooleanFavorite("v5").toBlocking().first().getData());
        // Idling runs ButterKnife's reset, so the second tap on favor isn't ignored.
        shadowOf(getMainLooper()).idle();
        favor.performClick();
        MainFragmentTest.waitUntil(() -> !favor.isSelected());
        assertEquals("no", api().requestBooleanFavorite("v5").toBlocking().first().getData());

        Application app = RuntimeEnvironment.getApplication();
        page.findViewById(R.id.share).performClick();
        // Share starts a chooser; its EXTRA_INTENT holds the text, which is the video's share page
        // on the server.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(sServer.baseUrl() + "media/share-v5.html", share.getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.download).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadPrefActivity.class.getName(), download.getComponent().getClassName());
        // Download passes the current episode's id, "v5-1", not the video's id, "v5".
        assertEquals("v5-1", download.getStringExtra("video_id"));

        // Report is triggered through the activity's callback directly, and idling commits the
        // ReportVideoFragment.
        details.onReportVideo("v5");
        shadowOf(getMainLooper()).idle();
        assertTrue(details.getSupportFragmentManager().findFragmentByTag(ReportVideoFragment.TAG)
                instanceof ReportVideoFragment);
    }

    @Test
    public void aFinishedVideoCountsDownToARecommendation() throws Exception {
        // The second trending video ends with a countdown whose first recommendation is v1. Once
        // the countdown completes, v1's first episode starts.
        VideoDetailsActivity details = open(openFromHome(1));
        countingDown(details);
        playing(details, "media/v1-1-720.mp4");
    }

    @Test
    public void leavingDuringTheCountdownStopsIt() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed in the
        // middle of the countdown.
        ActivityController<VideoDetailsActivity> opened =
                Robolectric.buildActivity(VideoDetailsActivity.class, openFromHome(1)).setup();
        ProgressBar countdown = countingDown(opened.get()).findViewById(R.id.progress);
        opened.pause().stop().destroy();
        int progress = countdown.getProgress();
        // Advances the looper clock seven seconds. An unchanged progress value shows nothing kept
        // ticking after destroy.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(progress, countdown.getProgress());
    }

    /** The video played to its end: the recommendations, counting down to the first of them. */
    private static NextVideoView countingDown(VideoDetailsActivity details) throws Exception {
        EasyVideoPlayer player = playing(details, "media/v6-1-720.mp4");
        // 59000 ms of the 60000 ms the media shadow reports, so about one more second of play
        // reaches the end.
        player.seekTo(59000);
        shadowOf(getMainLooper()).idle();
        player.start();
        // The related videos of its tag or genre; the first plays when the countdown ends.
        MainFragmentTest.waitUntil(() -> find(details.getPlayerFragment().getView(), NextVideoView.class) != null);
        NextVideoView shown = find(details.getPlayerFragment().getView(), NextVideoView.class);
        TextView title = shown.findViewById(R.id.next_video_title_portrait);
        MainFragmentTest.waitUntil(() -> title.getText().toString().endsWith("River Town"));
        return shown;
    }

    @Test
    public void anUnknownVideoShowsTheErrorNotice() throws Exception {
        MainFragmentTest.openHome();
        Application app = RuntimeEnvironment.getApplication();
        // Started with the application context. The activity is then built from the Intent this
        // call started.
        VideoDetailsActivity.showDetailsUI(app, "v404");
        VideoDetailsActivity details = open(shadowOf(app).getNextStartedActivity());
        View player = details.getPlayerFragment().getView();
        // The notice is looked up again on each poll because it may be added to the player's view
        // later.
        MainFragmentTest.waitUntil(() -> find(player, WcMPNoticeView.class) != null
                && find(player, WcMPNoticeView.class).getVisibility() == View.VISIBLE);
        TextView retry = find(player, WcMPNoticeView.class).findViewById(R.id.wcmp_notice_ok);
        assertEquals(details.getString(R.string.btn_retry), retry.getText().toString());
    }

    @Test
    public void theSimplifiedDetailPageKeepsAndLikesTheVideoAndSearchesItsTitle() throws Exception {
        // The discover page's "now showing" carousel opens the simplified page of its second movie,
        // one of the region where the app starts.
        RecyclerView showing = SubscribeTest.page(DiscoverFragment.class).getView()
                .findViewById(R.id.discover_recyclerview);
        MainFragmentTest.waitUntil(() -> showing.getAdapter() != null && showing.getAdapter().getItemCount() > 0);
        MainFragmentTest.layout(showing);
        // The second laid-out card of the carousel is the one tapped.
        showing.getChildAt(1).performClick();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_if_login), true).commit();
        // The page's collapsing bar lays out again every frame: frames run as the test's clock goes.
        ShadowChoreographer.setPaused(true);
        NewDetailActivity page = Robolectric.buildActivity(NewDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        MainFragmentTest.waitUntil(() -> title.getText().toString().startsWith("City of Bridges"));

        View favor = page.findViewById(R.id.ib_favorite);
        favor.performClick();
        MainFragmentTest.waitUntil(favor::isSelected);
        assertEquals("yes", api().requestBooleanFavorite("v7").toBlocking().first().getData());
        // A vote is taken once the server says the user has none yet.
        View like = page.findViewById(R.id.ib_like);
        // The click is repeated inside the wait. A tap made before the server has reported the
        // user's vote is not taken, so the test taps until the button shows selected.
        MainFragmentTest.waitUntil(() -> {
            like.performClick();
            return like.isSelected();
        });
        // Checked on the server with the signed-in user's token.
        assertTrue(api().fetchVideoCheckLike(UserRepository.getUserToken(app), "v7").toBlocking().first().isLike());

        // ButterKnife takes clicks again once its reset runs, on a frame of the test's clock.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        page.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchableActivity.class.getName(), search.getComponent().getClassName());
        // The query passed to search is the title exactly as displayed.
        assertEquals(title.getText().toString(), search.getStringExtra(SearchManager.QUERY));
        // The search of the title as shown ("City of Bridges-") finds the movie.
        SearchableActivity results = Robolectric.buildActivity(SearchableActivity.class, search).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame attaches its pager
        RecyclerView all = SearchTest.page(results, SearchedAllVideosFragment.class).mRecyclerView;
        // The search must return exactly one result, the movie itself.
        MainFragmentTest.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 1);
        MainFragmentTest.layout(all);
        assertEquals("City of Bridges", ((TextView) all.getChildAt(0).findViewById(R.id.video_name)).getText().toString());
    }

    @Test
    public void aFilteredVideosClipsInfoOpensItsClip() throws Exception {
        MainFragment home = FilterTest.openRegion("Malaysia");
        FilterTest.selectChannel(home, "Tapis");
        View filter = null;
        // Scans home's child fragments for a FilterFragment and keeps the last match's view.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FilterFragment) filter = fragment.getView();
        }
        RecyclerView videos = filter.findViewById(R.id.recyclerview);
        MainFragmentTest.waitUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 0);
        MainFragmentTest.layout(videos);
        // Taps the first video's image, which starts the clip page.
        videos.getChildAt(0).findViewById(R.id.iv1).performClick();
        Application app = RuntimeEnvironment.getApplication();
        VideoClipsInfolActivity clips = Robolectric.buildActivity(VideoClipsInfolActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView info = clips.findViewById(R.id.tv_info);
        // The info text comes from the server, so the test waits for it to load.
        MainFragmentTest.waitUntil(() -> "Monsoon Cup: a sport story from Malaysia.".equals(info.getText().toString()));
        RecyclerView episodes = clips.findViewById(R.id.recycler_view);
        MainFragmentTest.layout(episodes);
        episodes.getChildAt(0).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first episode row starts VideoDetailsActivity with video id "m1".
        assertEquals("m1", details.getStringExtra(VideoDetailsActivity.EXTRA_VIDEO_ID));
    }

    static ApiService api() {
        // The app's own ApiService, so server state is read with the same client and parsing the
        // app uses.
        return WatchMeApplication.getInstance().getApplicationComponent().apiService();
    }

    /** The subtitle setting the app keeps for an episode. */
    static Subtitle.Local savedSubtitle(Context context, String code) {
        // Queries the Subtitles provider by episode code; try-with-resources closes the cursor
        // even when the query returns a row.
        try (Cursor cursor = context.getContentResolver().query(ProviderContract.Subtitles.CONTENT_URI,
                null, ProviderContract.Subtitles.CODE + "=?", new String[]{code}, null)) {
            // A null cursor or no matching row gives a default Subtitle.Local, so callers can read
            // its fields without a null check; only the first matching row is read.
            return cursor != null && cursor.moveToFirst() ? new Subtitle.Local(cursor) : new Subtitle.Local();
        }
    }

    /**
     * Searches depth first: it returns the view itself if it matches, otherwise the first match
     * among the children in index order, or null when none matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static VideoDetailsActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume to visible, so its views
        // and fragments exist on return.
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    static EasyVideoPlayer playing(VideoDetailsActivity details, String media) throws Exception {
        // Turns a media path into the full URL on this server.
        return playing(details.getPlayerFragment(), sServer.baseUrl() + media);
    }

    /** The player, once it has prepared this URL (the phone's decoder reads a minute). */
    public static EasyVideoPlayer playing(PlayerFragment2 fragment, String url) throws Exception {
        EasyVideoPlayer player = fragment.getView().findViewById(R.id.player);
        // The shadow's provider is static. Every source reports a 60000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Calls the surface callback by hand with a 1080x608 size so the player has a surface to
        // play on.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 608);
        // Being prepared is not enough: the source URL must also match, so a switch of episode or
        // quality isn't confused with the old source.
        MainFragmentTest.waitUntil(() -> player.getSourceRateInfo() != null && player.isPrepared()
                && url.equals(player.getSourceRateInfo().getSourceUrl()));
        return player;
    }

    /** The home tab's "Trending now" row: its first video opens the details with the row's Intent. */
    public static Intent openFromHome() throws Exception {
        return openFromHome(0);
    }

    static Intent openFromHome(int position) throws Exception {
        // positionOf finds the "Trending now" row by its title. The row's inner list is laid out
        // so the child at this position exists, and the Intent the tap started is returned for
        // open.
        RecyclerView rows = MainFragmentTest.firstChannelRows(MainFragmentTest.openHome());
        View trending = MainFragmentTest.rowAt(rows, MainFragmentTest.positionOf(rows, "Trending now"));
        RecyclerView videos = trending.findViewById(R.id.recyclerview);
        MainFragmentTest.layout(videos);
        videos.getChildAt(position).findViewById(R.id.iv1).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
