/*
 * Sets up the library every screen test uses and provides the helpers that drive the UI. library()
 * must run first. It starts the MusicService, makes AsyncTask work run inline and inserts TRACKS
 * into the media store through TestHost. start() then builds MainActivity and answers its
 * permission request. idle(), frames(), titles() and tap() advance the paused main looper so that
 * posted UI work has landed before a test reads views. onWorker() moves AsyncTask work to a real
 * thread for one step and then restores inline execution.
 */
package library;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.MainActivity;
import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.Service.MusicService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.equalizer.util.AppPreferences;
import host.TestHost;

import static org.robolectric.Shadows.shadowOf;

/** The library the screen tests insert, and the steps they share. */
final class Screens {
    /** title, artist, album, genre, folder, track; the n-th track lasts n minutes */
    static final String[][] TRACKS = {
            {"Cy", "Amy", "Beta", "Jazz", "amy", "1"},
            {"Bo", "Max", "Alpha", "Rock", "max", "2"},
            {"Ax", "Max", "Alpha", "Rock", "max", "1"},
            {"Dee", "Max", "Alpha", "Rock", "max", "3"},
            {"Fay", "Zed", "Delta", "Pop", "zed", "1"},
            {"Eve", "Zed", "Gamma", "Pop", "zed", "1"}};

    /**
     * Set by library() and null until it runs; each call replaces the service the previous test
     * started.
     */
    static MusicService service;

    /**
     * Inserts TRACKS; returns their ids in that order. Background work then runs at once, no
     * artwork lookup leaves the host, and activities bind to a running MusicService.
     */
    static long[] library() {
        Application app = RuntimeEnvironment.getApplication();
        service = TestHost.startMusicService(app);
        // With Runnable::run as the executor, every AsyncTask's background part runs synchronously
        // on the thread that executes it, so loaded data is ready once the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Page 0 is the default for tests; a test that wants another start page must set it after
        // this call.
        AppPreferences.getInstance(app).setStartPage(0);
        // Points artwork lookups at the loopback address, port 1, so any request stays on this
        // machine.
        AppPreferences.put(app, "artwork_base_url", "http://127.0.0.1:1/2.0/");
        TestHost.installMediaStore();
        long[] ids = new long[TRACKS.length];
        for (int i = 0; i < TRACKS.length; i++) {
            String[] t = TRACKS[i];
            // Worked example for i = 3 ("Dee"): the path is /music/max/Dee.mp3, the duration is (3
            // + 1) * 60000 = 240000 ms (four minutes) and the track number is 3.
            ids[i] = TestHost.addTrack(app, t[0], t[1], t[2], t[3], "/music/" + t[4] + "/" + t[0] + ".mp3", (i + 1) * 60000, Integer.parseInt(t[5]));
        }
        return ids;
    }

    /** MainActivity started from the launcher, the storage permission granted. */
    static ActivityController<MainActivity> start() {
        return start(null);
    }

    /** MainActivity started by the intent (the launcher's when null), the storage permission granted. */
    static ActivityController<MainActivity> start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when the permission is checked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Answers only when the activity actually asked, so a start that requests nothing still
        // works.
        if (shadowOf(controller.get()).getLastRequestedPermission() != null) {
            TestHost.answerPermissionRequest(controller.get(), true);
        }
        // Runs what the launch and the grant posted to the main looper before the caller inspects
        // the screen.
        idle();
        return controller;
    }

    /**
     * Takes the step with background work on a real worker thread, as on a device, where a list
     * touched from it fails; returns once that work is done, before the main thread takes it up.
     */
    static void onWorker(Runnable step) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        List<Future<?>> work = new ArrayList<>();
        // Records each submitted task's Future so that the loop below can wait for all of them.
        ShadowPausedAsyncTask.overrideExecutor(task -> work.add(worker.submit(task)));
        step.run();
        // get() rethrows a worker's exception wrapped in ExecutionException, so a failure on the
        // worker thread fails the calling test.
        for (Future<?> done : work) done.get();
        // Restores the inline mode library() set, so later steps run synchronously again.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Advances the paused looper's clock by one second and runs everything due by then,
        // including posts delayed by less than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A few frames: each one's draw asks the sliding panel to scroll on. */
    static void frames(SlidingUpPanelLayout panel) {
        for (int i = 0; i < 3; i++) {
            idle();
            // Advances the panel's scroller, which the draw pass would call on a device; three
            // rounds let a settle animation move on.
            panel.computeScroll();
        }
    }

    static Fragment shown(MainActivity activity) {
        // The fragment currently in the main container; it is null before the library opens.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The row titles the list shows, in order; placeholder rows have none. */
    static List<String> titles(RecyclerView list) {
        idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every position must be laid out: findViewHolderForAdapterPosition gives null for a
            // row that is not, and the call on that null would throw.
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.row_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    static void tap(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.row_title);
            // Clicks every on-screen row whose title matches, so duplicates are all clicked; a row
            // that is not currently a child cannot be tapped.
            if (row != null && row.getText().toString().equals(title)) list.getChildAt(i).performClick();
        }
        // Lets the click's results, such as a fragment change, land before the caller checks them.
        idle();
    }
}
