/*
 * Checks the search screen: typing fills a sectioned list of songs, albums and artists, rows
 * either play a song or open an album or artist, and queries are recorded as recent searches.
 * search() sets the query, waits for the background search to finish, then binds every row itself
 * and keeps the holders in rows, so open() and the tests can click rows by index.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.Service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;
import app.playback.remote.search.RecentSearches;
import host.TestHost;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Set by each test before search() or open() is called.
     */
    private SearchActivity activity;
    private final List<RecyclerView.ViewHolder> rows = new ArrayList<>();

    /** Types the text (and submits it), waits for the search, and returns the rows' titles. */
    private List<String> search(String text, boolean submit) throws InterruptedException {
        activity.searchView.setQuery(text, submit);
        // The screen clears searchTask when a search ends; this loop polls for that, sleeping 5 ms
        // and draining the main looper on each pass, for about 5 seconds at most.
        for (int i = 0; i < 1000 && activity.searchTask != null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            // Rows are created and bound straight from the adapter, so every position is read even
            // if it would not be laid out on screen.
            RecyclerView.ViewHolder row = activity.adapter.createViewHolder(activity.recyclerView, activity.adapter.getItemViewType(i));
            activity.adapter.bindViewHolder(row, i);
            rows.add(row);
            titles.add(((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());
        }
        return titles;
    }

    private Intent open(int row) {
        rows.get(row).itemView.performClick();
        // The intent that the row click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsSectionsWithTheirLimitsOrNothingFoundAndRowsPlayOrOpen() throws Exception {
        TestHost.installMediaStore();
        // The music service is started first, so the song row click below has a running service to
        // play through.
        MusicService service = TestHost.startMusicService(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (char c = 'A'; c <= 'L'; c++) {
            TestHost.addTrack(activity, "Love song " + c, "Love artist " + c, "Love album " + c, null, "/m/" + c + ".mp3", 1000, 1);
        }
        // Drains the work posted by the inserts before searching.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> all = search("love", false);
        // Twelve matches each, but songs are capped at 10 and albums and artists at 7; with three
        // headers that makes 27 rows.
        assertEquals(3 + 10 + 7 + 7, all.size());
        assertEquals(Arrays.asList("Songs", "Love song A"), all.subList(0, 2));
        // Songs fill positions 0..10 with their header, so albums start at 11 and artists at 19
        // (11 + 1 + 7).
        assertEquals(Arrays.asList("Albums", "Love album A"), all.subList(11, 13));
        assertEquals(Arrays.asList("Artists", "Love artist A"), all.subList(19, 21));

        // Submitting records the query, and the song row under the header plays that track.
        assertEquals(Arrays.asList("Songs", "Love song C"), search("song C", true));
        assertTrue(RecentSearches.getInstance(activity).getQueries().contains("song C"));
        rows.get(1).itemView.performClick();
        assertEquals("Love song C", ((Song) PlaybackQueue.getCurrent()).title);
        assertEquals(Arrays.asList("Albums", "Love album D"), search("album D", false));
        Intent album = open(1);
        assertEquals("navigate_album", album.getAction());
        assertTrue(album.getLongExtra("album_id", -1) > 0);
        assertEquals(Arrays.asList("Artists", "Love artist E"), search("artist E", false));
        assertEquals("navigate_artist", open(1).getAction());

        // A query with no match shows a single "Nothing found" row, while a blank query shows
        // nothing.
        assertEquals(Collections.singletonList("Nothing found"), search("zzz", false));
        assertEquals(Collections.emptyList(), search("  ", false));
    }

    @Test
    public void touchingTheResultsHidesTheKeyboardAndRecordsTheQuery() throws Exception {
        TestHost.installMediaStore();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("zzz", false);
        activity.inputMethodManager.showSoftInput(activity.searchView, 0);
        // A press near the bottom of the results, with nothing submitted, hides the keyboard and
        // still records the typed query.
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1999, 0));
        assertFalse(shadowOf(activity.inputMethodManager).isSoftInputVisible());
        assertEquals(Collections.singletonList("zzz"), RecentSearches.getInstance(activity).getQueries());
    }
}
