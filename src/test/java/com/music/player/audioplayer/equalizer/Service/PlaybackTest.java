/*
 * Exercises MusicService end to end. PlaybackQueue calls, widget buttons, activity controls, the
 * completion listener and the cast file server all act on the one service started in setUp. Each
 * test checks the queue, the current song, Robolectric's media player state, broadcasts or views.
 * The library holds tracks A, B and C by Ann, Bob and Cid on the albums First, Second and Third,
 * kept in ids in that order. Activities go through start() so they are paused after the test, and
 * idle() runs the main looper so posted updates land before assertions.
 */
package com.music.player.audioplayer.equalizer.Service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.music.player.audioplayer.equalizer.Acitivitices.NowPlayingActivity;
import com.music.player.audioplayer.equalizer.MainActivity;
import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.widgets.desktop.SmallWidget;
import com.music.player.audioplayer.equalizer.widgets.desktop.StandardWidget;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.EqualizerSettings;
import app.music.player.audio.core.fragments.QuickControlsFragment;
import app.music.player.core.common.dataloaders.AutoPlaylist;
import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;
import app.storage.FavoriteStore;
import app.util.types.SortOrder;
import host.TestHost;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The application that every component here shares, and where started services and broadcasts
     * are recorded.
     */
    Application app;
    MusicService service;
    long[] ids;
    /**
     * Every activity started through start(), kept so tearDown can pause them.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.installMediaStore();
        service = TestHost.startMusicService(app);
        // Tracks A, B and C with paths /music/a.mp3 to /music/c.mp3; tests pick them by index.
        ids = new long[]{
                TestHost.addTrack(app, "A", "Ann", "First", null, "/music/a.mp3", 180000, 1),
                TestHost.addTrack(app, "B", "Bob", "Second", null, "/music/b.mp3", 180000, 2),
                TestHost.addTrack(app, "C", "Cid", "Third", null, "/music/c.mp3", 180000, 3)};
    }

    @After
    public void tearDown() {
        // The cast stand-in's session manager is shared: paused activities leave it.
        for (ActivityController<?> c : controllers) c.pause();
    }

    <T extends Activity> T start(ActivityController<T> controller) {
        // Recorded so that tearDown pauses this activity.
        controllers.add(controller);
        T activity = controller.setup().get();
        // Runs whatever setup posted before the activity is returned.
        idle();
        return activity;
    }

    NowPlayingActivity nowPlaying() {
        return start(Robolectric.buildActivity(NowPlayingActivity.class));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String current() {
        return service.getCurrent().title;
    }

    /** The host delivers each started-service intent; the widget's must name MusicService. */
    void click(View widget, int id) {
        widget.findViewById(id).performClick();
        Intent intent;
        // Each started-service intent produced by the click must name MusicService. It is handed
        // to the running service with start id 1, and the loop stops once none is left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(new ComponentName(app, MusicService.class), intent.getComponent());
            service.onStartCommand(intent, 0, 1);
        }
        idle();
    }

    Intent lastBroadcast(String action) {
        Intent last = null;
        // Scans every broadcast sent so far and keeps the last one whose action is
        // MusicService.ACTION plus the suffix; the result is null if none was sent.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (i.getAction().equals(MusicService.ACTION + action)) last = i;
        return last;
    }

    @Test
    public void playAllStartsTheChosenTrackAndSendsMetaChanged() {
        // Position 1 picks B from the three ids as the first song.
        PlaybackQueue.playAll(nowPlaying(), ids, 1, -1, SortOrder.Album, false);
        idle();
        assertEquals("B", current());
        assertTrue(service.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.player).getState());
        assertEquals("/music/b.mp3", service.getPath());
        assertEquals("B", lastBroadcast("metachanged").getStringExtra("track"));
        // An AutoPlaylist of recent songs is built before the static getSongIds() is read; only B
        // has been played so far.
        new AutoPlaylist(app, AutoPlaylist.Type.RecentSongs);
        assertArrayEquals(new long[]{ids[1]}, AutoPlaylist.getSongIds());
    }

    @Test
    public void widgetButtonsCommandTheService() {
        nowPlaying();
        // The widget is created from its layout, and getViewFor returns the view whose buttons are
        // clicked below.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(StandardWidget.class, R.layout.widget_standard);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        PlaybackQueue.playAll(app, ids, 0, -1, SortOrder.Album, false);
        click(widget, R.id.image_next);
        assertEquals("B", current());
        // From B, previous goes back to A and then wraps to the last track, C.
        click(widget, R.id.image_prev);
        click(widget, R.id.image_prev);
        assertEquals("C", current());
        // Play/pause toggles: the first click pauses the player and the second resumes it.
        click(widget, R.id.image_playpause);
        assertFalse(service.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.player).getState());
        click(widget, R.id.image_playpause);
        assertTrue(service.isPlaying());
    }

    @Test
    public void shuffleAllPlaysEverySongOnceBeforeRepeating() {
        // The shuffle action starts playback in a random order; waiting 80 ms lets its posted
        // start run.
        nowPlaying().onOptionsItemSelected(new RoboMenuItem(R.id.action_shuffle));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        Set<Long> played = new HashSet<>();
        long first = service.getCurrent().id;
        // Three next() calls must each land on a song not yet seen, and the third call brings back
        // the first song.
        for (int i = 0; i < ids.length; i++) {
            assertTrue(played.add(service.getCurrent().id));
            service.next();
        }
        assertEquals(3, played.size());
        assertEquals(first, service.getCurrent().id);
    }

    @Test
    public void addToQueueAppendsAndStartsAnEmptyQueue() {
        nowPlaying();
        // The queue was empty, so adding a song starts playing it.
        PlaybackQueue.addToQueue(app, new long[]{ids[0]}, -1, SortOrder.NA);
        assertEquals("A", current());
        assertTrue(service.isPlaying());
        PlaybackQueue.addToQueue(app, new long[]{ids[2], ids[1]}, -1, SortOrder.NA);
        assertEquals("A", current());
        // Appended in the given order, C then B, behind the current song.
        assertEquals(List.of(ids[0], ids[2], ids[1]), service.queue);
        service.next();
        assertEquals("C", current());
    }

    @Test
    public void aFileOutsideTheLibraryPlaysUnderItsFileNameOverItsLengthAndKeepsItsFile() {
        NowPlayingActivity nowPlaying = nowPlaying();
        DataSource x = DataSource.toDataSource("/sdcard/x.ogg");
        // Gives the file the player will receive a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(x, new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Empties the queue so the loaded path becomes its only entry.
        PlaybackQueue.reset();
        PlaybackQueue.load("/sdcard/x.ogg");
        PlaybackQueue.play();
        // The file is not in the library, so its title comes from the file name.
        assertEquals("x.ogg", ((Song) PlaybackQueue.getCurrent()).title);
        assertTrue(service.isPlaying());
        idle();
        // The progress bar's maximum follows the player's 1000 ms duration.
        assertEquals(1000, ((SeekBar) nowPlaying.findViewById(R.id.song_progress)).getMax());
        PlaybackQueue.addToQueue(app, ids, -1, SortOrder.NA);
        // Next and then previous return to the file, which must still play from the same data
        // source.
        nowPlaying.findViewById(R.id.next).performClick();
        nowPlaying.findViewById(R.id.previous).performClick();
        assertEquals("x.ogg", current());
        assertEquals(x, shadowOf(service.player).getDataSource());
    }

    @Test
    public void widgetShowsTheCurrentTitleAndPlayState() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(SmallWidget.class, R.layout.widget_small);
        // Position 2 starts C.
        PlaybackQueue.playAll(nowPlaying(), ids, 2, -1, SortOrder.Album, false);
        idle();
        View widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals("C", text(widget, R.id.textView_title));
        ImageView playPause = widget.findViewById(R.id.image_playpause);
        // While playing, the button shows the pause icon; after togglePause it shows the play
        // icon.
        assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        service.togglePause();
        idle();
        assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void castServerServesTheTrackOnlyWhileASessionIsOn() throws Exception {
        File file = File.createTempFile("track", ".mp3");
        file.deleteOnExit();
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7};
        Files.write(file.toPath(), bytes);
        long id = TestHost.addTrack(app, "D", "Dee", "Fourth", null, file.getPath(), 180000, 4);
        int port;
        // Opening a socket on port 0 yields a free port, which is closed again so the cast server
        // can listen on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The cast server reads its host and port from these preferences.
        AppPreferences.put(app, "cast_server_host", "127.0.0.1");
        AppPreferences.setInt(app, "cast_server_port", port);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        PlaybackQueue.playAll(activity, new long[]{id}, 0, -1, SortOrder.NA, false);
        SessionManager sessions = CastContext.getSharedInstance(activity).getSessionManager();
        URL url = new URL("http://127.0.0.1:" + port + "/track");

        // While a session is on, GET /track returns the bytes of the current song's file.
        sessions.startSession(new CastSession("session"));
        try (InputStream in = url.openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        View miniController = activity.findViewById(R.id.castMiniController);
        assertEquals(View.VISIBLE, miniController.getVisibility());
        // The mini controller opens the expanded cast controls.
        miniController.performClick();
        assertEquals(ExpandedControllerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Ending the session hides the controls and stops serving, so opening the URL must throw.
        sessions.endCurrentSession(0);
        assertEquals(View.GONE, miniController.getVisibility());
        try (InputStream in = url.openStream()) {
            fail("still serving");
        } catch (IOException expected) {
        }
    }

    @Test
    public void anUnplayableTrackIsReportedByName() {
        long bad = TestHost.addTrack(app, "Bad", "Ann", "First", null, "/music/bad.mp3", 1000, 4);
        // Setting this data source throws, so playback fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/bad.mp3"), new IOException("corrupt"));
        PlaybackQueue.playAll(nowPlaying(), new long[]{bad}, 0, -1, SortOrder.NA, false);
        idle();
        // The failure is reported in a toast that names the song, and the queue is left with no
        // current song.
        assertEquals("Error playing Bad", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isPlaying());
        assertNull(PlaybackQueue.getCurrent());
    }

    @Test
    public void completionMovesOnAndStopsAtTheEndOfTheQueue() {
        PlaybackQueue.playAll(nowPlaying(), new long[]{ids[0], ids[1]}, 0, -1, SortOrder.NA, false);
        // Completion of A advances to B and keeps playing.
        shadowOf(service.player).invokeCompletionListener();
        assertEquals("B", current());
        assertTrue(service.isPlaying());
        // Completion of the last song leaves B current and stops playback.
        shadowOf(service.player).invokeCompletionListener();
        assertEquals("B", current());
        assertFalse(service.isPlaying());
    }

    @Test
    public void savedEqualizerLevelsAreRestoredOnceWhenPlaybackFirstStarts() {
        // The static flag is shared across tests; clearing it makes this playback the first.
        MusicService.effectsRestored = false;
        AppPreferences.put(app, "equalizer", "1");
        AppPreferences.setInt(app, "progress1", 600);
        // Starting playback applies the saved first-band level of 600 mB and enables the
        // equalizer, because "equalizer" is "1".
        PlaybackQueue.playAll(nowPlaying(), ids, 0, -1, SortOrder.NA, false);
        assertEquals(600, EqualizerSettings.equalizer.getBandLevel((short) 0));
        assertTrue(EqualizerSettings.equalizer.getEnabled());
        // A changed saved level is not read again on the next song, so restoring is not repeated
        // after the first start.
        AppPreferences.setInt(app, "progress1", -600);
        service.next();
        assertEquals(600, EqualizerSettings.equalizer.getBandLevel((short) 0));
    }

    @Test
    public void viewIntentPlaysTheFileAndOpensNowPlaying() {
        // The URI points at C's stored path, so the view intent plays track C.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/music/c.mp3")));
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class, view));
        // Waiting 350 ms lets delayed startup work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals("C", current());
        assertTrue(service.isPlaying());
        assertEquals(NowPlayingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nowPlayingAndQuickControlsShowTheCurrentTitle() {
        // Runs AsyncTasks immediately on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        assertEquals("nothing loaded: the panel is hidden", SlidingUpPanelLayout.PanelState.HIDDEN, main.slidingLayout.getPanelState());
        // The quick controls show B once playback starts.
        PlaybackQueue.playAll(main, ids, 1, -1, SortOrder.Album, false);
        idle();
        assertEquals("B", text(main.findViewById(R.id.quickcontrols_container), R.id.song_title));
        // the panel slides into view over frames; each frame's draw asks the panel to scroll on
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.slidingLayout.computeScroll();
        }
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, main.slidingLayout.getPanelState());
        // Tapping the quick controls opens the now playing screen.
        QuickControlsFragment.quickControlsView.performClick();
        assertEquals(NowPlayingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        NowPlayingActivity nowPlaying = nowPlaying();
        assertEquals("B", text(nowPlaying.getWindow().getDecorView(), R.id.song_title));
        // The favourite button marks the current song, B.
        nowPlaying.findViewById(R.id.favourite).performClick();
        assertTrue(new FavoriteStore(app).isFavorite(ids[1]));
        // Skipping to C updates both the title and the album line on the open screen.
        service.next();
        idle();
        assertEquals("C", text(nowPlaying.getWindow().getDecorView(), R.id.song_title));
        assertEquals("Third", text(nowPlaying.getWindow().getDecorView(), R.id.song_album));
    }
}
