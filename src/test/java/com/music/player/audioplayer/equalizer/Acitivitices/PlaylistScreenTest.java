/*
 * Checks the playlist detail screen for a user playlist and for the automatic lists: last added,
 * top tracks and recently played. Before each test, library() puts three tracks A, B and C into
 * the test media store with distinct add dates and gathers them into a playlist called Road.
 * open() starts the screen with an intent action and waits for its list to load; titles() reads
 * what the adapter shows and stored() reads the playlist back from storage, so tests can compare
 * the screen with storage. Menu items are pressed through Robolectric shadows, and dragging is
 * simulated with raw touch events.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.music.player.core.common.dataloaders.AutoPlaylist;
import app.music.player.core.common.dataloaders.PlaylistManager;
import app.music.player.core.common.dataloaders.PlaylistSongLoader;
import app.playback.remote.model.Song;
import dialog.choice.DialogBuilder;
import host.TestHost;

@RunWith(RobolectricTestRunner.class)
public class PlaylistScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ids of tracks A, B and C and of the Road playlist, set afresh by library() before every
     * test.
     */
    private long a, b, c, road;

    @Before
    public void library() {
        TestHost.installMediaStore();
        long[] ids = new long[3];
        // DATE_ADDED for each track, so newest first is B (300), then C (200), then A (100).
        int[] added = {100, 300, 200};
        for (int i = 0; i < 3; i++) {
            String name = String.valueOf((char) ('A' + i));
            ids[i] = TestHost.addTrack(context, name, "X", "Y", null, "/m/" + name + ".mp3", 1000, i + 1);
            ContentValues date = new ContentValues();
            date.put(MediaStore.Audio.Media.DATE_ADDED, added[i]);
            // The add date is set after insertion, through an update matched on the row id.
            context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, date, "_id = ?", new String[]{"" + ids[i]});
        }
        a = ids[0];
        b = ids[1];
        c = ids[2];
        road = PlaylistManager.createPlaylist(context, "Road");
        // Adds all three in id order, so Road holds A, B, C.
        PlaylistManager.addToPlaylist(context, ids, road);
    }

    /**
     * The action picks which list is shown; the playlist id is always Road's, yet the automatic
     * lists are expected to show their own songs.
     */
    private PlaylistDetailActivity open(String action, String name) throws InterruptedException {
        Intent intent = new Intent(context, PlaylistDetailActivity.class).setAction(action)
                .putExtra("playlist_name", name).putExtra("playlist_id", road);
        PlaylistDetailActivity activity = Robolectric.buildActivity(PlaylistDetailActivity.class, intent).setup().get();
        // The adapter appears only once loading finishes. Each pass sleeps 5 ms to give that work
        // time and then drains the main looper, giving up after 1000 passes, roughly 5 seconds.
        for (int i = 0; i < 1000 && activity.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more drain, so that work posted after the adapter appeared has also run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> titles(PlaylistDetailActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) titles.add(activity.adapter.getItem(i).title);
        return titles;
    }

    private List<String> stored() {
        List<String> titles = new ArrayList<>();
        for (Song song : PlaylistSongLoader.getPlaylistSongs(context, road)) titles.add(song.title);
        return titles;
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void autoPlaylistsListTheirSongsAndClearingOneEmptiesOnlyIt() throws Exception {
        // Plays C once, A twice and B once, with B played last.
        for (long id : new long[]{c, a, a, b}) AutoPlaylist.recordPlay(context, id);
        // Ordered by add date, newest first.
        assertEquals(Arrays.asList("B", "C", "A"), titles(open("navigate_playlist_lastadded", "Last added")));
        // A leads with two plays.
        assertEquals(Arrays.asList("A", "B", "C"), titles(open("navigate_playlist_toptracks", "Top tracks")));
        PlaylistDetailActivity recent = open("navigate_playlist_recent", "Recently played");
        // Most recent play first; A's second play puts it ahead of C.
        assertEquals(Arrays.asList("B", "A", "C"), titles(recent));

        // Automatic lists hide the delete action and offer clearing instead, with the list's name
        // in its title.
        assertFalse(menu(recent).findItem(R.id.action_delete_playlist).isVisible());
        assertEquals("Clear Recently played", menu(recent).findItem(R.id.action_clear_auto_playlist).getTitle().toString());
        shadowOf(recent).clickMenuItem(R.id.action_clear_auto_playlist);
        // Clearing closes the screen with RESULT_OK.
        assertTrue(recent.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recent).getResultCode());
        assertEquals(Collections.emptyList(), titles(open("navigate_playlist_recent", "Recently played")));
        // Clearing the recent plays leaves the play counts behind top tracks untouched.
        assertEquals(Arrays.asList("A", "B", "C"), titles(open("navigate_playlist_toptracks", "Top tracks")));

        shadowOf(open("navigate_playlist_lastadded", "Last added")).clickMenuItem(R.id.action_clear_auto_playlist);
        assertEquals(Collections.emptyList(), titles(open("navigate_playlist_lastadded", "Last added")));
    }

    /**
     * Opens the delete confirmation and returns the newest dialog, which must be a DialogBuilder.
     */
    private DialogBuilder askToDelete(PlaylistDetailActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_delete_playlist);
        return (DialogBuilder) ShadowDialog.getLatestDialog();
    }

    @Test
    public void deletingAPlaylistWaitsForTheConfirmation() throws Exception {
        PlaylistDetailActivity playlist = open("navigate_playlist", "Road");
        assertEquals(Arrays.asList("A", "B", "C"), titles(playlist));
        assertFalse(menu(playlist).findItem(R.id.action_clear_auto_playlist).isVisible());

        DialogBuilder dialog = askToDelete(playlist);
        // Cancelling closes the dialog without finishing the screen or removing any song.
        dialog.findViewById(R.id.md_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(playlist.isFinishing());
        assertEquals(3, stored().size());

        // A fresh confirmation is needed; only its positive button deletes the playlist and closes
        // the screen.
        askToDelete(playlist).findViewById(R.id.md_dialog_positive).performClick();
        assertTrue(playlist.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(playlist).getResultCode());
    }

    /**
     * Press, move and release at one x, 50 ms apart, then a drain of the looper so the list
     * applies the move.
     */
    private static void drag(RecyclerView list, float x, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingByTheHandleReordersTheListAndTheStoredPlaylist() throws Exception {
        PlaylistDetailActivity playlist = open("navigate_playlist", "Road");
        RecyclerView list = playlist.recyclerView;
        View first = list.getChildAt(0);
        Rect handle = new Rect();
        // The handle's drawing rectangle is in the handle's own coordinates; the next call shifts
        // it into the list's.
        first.findViewById(R.id.reorder).getDrawingRect(handle);
        list.offsetDescendantRectToMyCoords(first.findViewById(R.id.reorder), handle);
        // Two rows down: from the first row's top to the third row's top.
        float distance = list.getChildAt(2).getTop() - first.getTop();

        // Starting one pixel left of the handle must not start a drag, so the order stays put.
        drag(list, handle.left - 1, handle.centerY(), handle.centerY() + distance);
        assertEquals(Arrays.asList("A", "B", "C"), titles(playlist));

        // From the handle's centre the drag carries A to third place, and the new order is written
        // to storage.
        drag(list, handle.centerX(), handle.centerY(), handle.centerY() + distance);
        assertEquals(Arrays.asList("B", "C", "A"), titles(playlist));
        assertEquals(Arrays.asList("B", "C", "A"), stored());
    }
}
