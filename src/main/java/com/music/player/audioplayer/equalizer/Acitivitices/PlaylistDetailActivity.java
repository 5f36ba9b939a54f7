/*
 * Shows the songs of one playlist, chosen by the intent action: a stored playlist or one of three
 * automatic lists (last added, recent, top tracks). onCreate applies the theme, sets up the
 * toolbar and list, and registers one loader per action. performAction then runs the loader for
 * the current action, either at once or after the enter transition ends. Each loader starts an
 * AsyncTask that reads songs and builds an EditableSongAdapter off the UI thread, then attaches it
 * in onPostExecute. Drag-to-reorder updates both the adapter and the MediaStore playlist, and the
 * options menu offers delete or clear, each ending the activity with RESULT_OK.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.transition.Transition;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import dialog.choice.DialogBuilder;
import app.adapters.EditableSongAdapter;
import app.equalizer.util.AppPreferences;
import app.music.player.core.common.utils.NavigationUtils;
import app.playback.remote.model.Song;
import app.loaders.ArtistLoader;
import app.music.player.core.common.dataloaders.AutoPlaylist;
import app.music.player.core.common.dataloaders.LastAddedLoader;
import app.music.player.core.common.dataloaders.PlaylistManager;
import app.music.player.core.common.dataloaders.PlaylistSongLoader;
import app.music.player.core.common.listeners.TransitionAdapter;
import app.music.player.core.common.widgets.ReorderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaylistDetailActivity extends BaseActivity {

    /**
     * Intent action read in onCreate. It is the key that picks the loader in performAction, and it
     * also decides the menu contents and which list clearAutoPlaylist clears.
     */
    public String action;
    /**
     * Filled in onCreate with four entries keyed by action string; an action with no entry makes
     * performAction only log.
     */
    public HashMap<String, Runnable> pendingActions = new HashMap<>();
    public String playlistName;
    /**
     * Replaced by whichever load task ran last. It is written in doInBackground and read on the UI
     * thread by attachAdapter, onStateChanged and the move listener.
     */
    public EditableSongAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Comes from the "activity_transition" extra. It decides whether loading waits for the enter
     * transition, and it is passed to each adapter.
     */
    public boolean animateTransition;
    /**
     * Set only by LoadPlaylistTask from the "playlist_id" extra. The other tasks, the move
     * listener and delete use whatever value it holds at that moment, which is 0 if
     * LoadPlaylistTask has not run.
     */
    public long playlistId;

    /**
     * Each of the four runnables starts a new task instance because an AsyncTask can be executed
     * only once; the "" argument is ignored by doInBackground.
     */
    public Runnable lastAddedLoader = new Runnable() {
        @Override
        public void run() {
            new LastAddedTask().execute("");


        }

    };

    public Runnable recentSongsLoader = new Runnable() {
        @Override
        public void run() {
            new RecentSongsTask().execute("");

        }
    };

    public Runnable topTracksLoader = new Runnable() {
        @Override
        public void run() {
            new TopTracksTask().execute("");

        }

    };

    public Runnable playlistLoader = new Runnable() {
        @Override
        public void run() {
            new LoadPlaylistTask().execute("");
        }
    };

    /**
     * Refreshes the list when the base class reports a state change. The adapter stays null until
     * a load task has built it, hence the check.
     */
    @Override
    public void onStateChanged() {
        super.onStateChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //load the theme
        String theme = AppPreferences.getString(getApplicationContext(), "theme");
        // Names "Theme1" to "Theme17" select the matching style and anything else leaves the theme
        // unchanged. This must run before super.onCreate and setContentView to affect the inflated
        // layout.
        switch (theme) {
            case "Theme1":
                setTheme(R.style.Theme1);
                break;
            case "Theme2":
                setTheme(R.style.Theme2);
                break;
            case "Theme3":
                setTheme(R.style.Theme3);
                break;
            case "Theme4":
                setTheme(R.style.Theme4);
                break;
            case "Theme5":
                setTheme(R.style.Theme5);
                break;
            case "Theme6":
                setTheme(R.style.Theme6);
                break;
            case "Theme7":
                setTheme(R.style.Theme7);
                break;
            case "Theme8":
                setTheme(R.style.Theme8);
                break;
            case "Theme9":
                setTheme(R.style.Theme9);
                break;
            case "Theme10":
                setTheme(R.style.Theme10);
                break;
            case "Theme11":
                setTheme(R.style.Theme11);
                break;
            case "Theme12":
                setTheme(R.style.Theme12);
                break;
            case "Theme13":
                setTheme(R.style.Theme13);
                break;
            case "Theme14":
                setTheme(R.style.Theme14);
                break;
            case "Theme15":
                setTheme(R.style.Theme15);
                break;
            case "Theme16":
                setTheme(R.style.Theme16);
                break;
            case "Theme17":
                setTheme(R.style.Theme17);
                break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detail);
        
        action = getIntent().getAction();
        // The getExtras() result is used directly, so the intent must carry extras including
        // "playlist_name". That name becomes the toolbar title and also appears in the menu and
        // the delete dialog.
        playlistName = getIntent().getExtras().getString("playlist_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(playlistName);

        // Keys are intent action strings and values are the runnables performAction will run for
        // them.
        pendingActions.put("navigate_playlist_lastadded", lastAddedLoader);
        pendingActions.put("navigate_playlist_recent", recentSongsLoader);
        pendingActions.put("navigate_playlist_toptracks", topTracksLoader);
        pendingActions.put("navigate_playlist", playlistLoader);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        animateTransition = getIntent().getBooleanExtra("activity_transition", false);

        // When transitions are both requested and available, loading waits until the window's
        // enter transition ends, so the list is filled after the animation; otherwise it starts
        // now.
        if (animateTransition && NavigationUtils.canUseTransitions()) {
            getWindow().getEnterTransition().addListener(new TransitionListener());
        } else {
            performAction();
        }
    }

    /**
     * Runs performAction when the enter transition ends; the start of the transition is ignored.
     */
    public class TransitionListener extends TransitionAdapter {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onTransitionEnd(Transition transition) {
            performAction();
        }

        @Override
        public void onTransitionStart(Transition transition) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playlist_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home goes back and reports the event as handled. The delete and clear cases break and then
     * return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            case R.id.action_delete_playlist:
                showDeleteDialog();
                break;

            case R.id.action_clear_auto_playlist:
                clearAutoPlaylist();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * For a stored playlist ("navigate_playlist") only Delete is shown. For any other action
     * Delete is hidden and the clear item is retitled; for example, playlistName "Recent" gives
     * "Clear Recent".
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (action.equals("navigate_playlist")) {
            menu.findItem(R.id.action_delete_playlist).setVisible(true);
            menu.findItem(R.id.action_clear_auto_playlist).setVisible(false);
        } else {
            menu.findItem(R.id.action_delete_playlist).setVisible(false);
            menu.findItem(R.id.action_clear_auto_playlist).setTitle("Clear " + playlistName);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Clears the data behind the current automatic list through NavigationUtils, then returns
     * RESULT_OK with an empty intent and closes. An action with no case here still sets the result
     * and finishes.
     */
    public final void clearAutoPlaylist() {
        Intent intent = new Intent();
        switch (action) {
            case "navigate_playlist_lastadded":
                NavigationUtils.clearLastAdded(this);
                break;

            case "navigate_playlist_recent":
                NavigationUtils.clearRecentlyPlayed(this);
                break;

            case "navigate_playlist_toptracks":
                NavigationUtils.clearTopTracks(this);
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Loads the last-added songs and builds the adapter on a background thread. onPostExecute runs
     * on the UI thread, where attaching to the RecyclerView is allowed.
     */
    public class LastAddedTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... params) {
            List<Song> songList = LastAddedLoader.getLastAdded(PlaylistDetailActivity.this);
            adapter = new EditableSongAdapter(PlaylistDetailActivity.this, songList, true, animateTransition);
            adapter.setPlaylistId(playlistId);

            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            attachAdapter();
        }

    }

    public class RecentSongsTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... params) {
            // The AutoPlaylist is constructed for the RecentSongs type before the static
            // getSongIds call, so the ids are read after that instance exists. ArtistLoader then
            // turns the ids into Song objects.
            new AutoPlaylist(PlaylistDetailActivity.this, AutoPlaylist.Type.RecentSongs);
            ArrayList<Song> songList = ArtistLoader.getSongs(AutoPlaylist.getSongIds());
            adapter = new EditableSongAdapter(PlaylistDetailActivity.this, songList, true, animateTransition);
            adapter.setPlaylistId(playlistId);

            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            attachAdapter();
        }

    }

    public class TopTracksTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... params) {
            // As in RecentSongsTask, the AutoPlaylist is constructed for the TopTracks type before
            // the static getSongIds call, and the ids are then turned into songs.
            new AutoPlaylist(PlaylistDetailActivity.this, AutoPlaylist.Type.TopTracks);
            ArrayList<Song> songList = ArtistLoader.getSongs(AutoPlaylist.getSongIds());
            adapter = new EditableSongAdapter(PlaylistDetailActivity.this, songList, true, animateTransition);
            adapter.setPlaylistId(playlistId);

            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            attachAdapter();
        }
    }


    public class LoadPlaylistTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            // This is the only place playlistId is set. It is read from the extras here, on the
            // background thread, before that playlist's songs are queried.
            playlistId = getIntent().getExtras().getLong("playlist_id");
            List<Song> songList = PlaylistSongLoader.getPlaylistSongs(PlaylistDetailActivity.this, playlistId);
            adapter = new EditableSongAdapter(PlaylistDetailActivity.this, songList,
                    true, animateTransition);
            adapter.setPlaylistId(playlistId);

            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            attachAdapter();
        }

    }

    /**
     * Hands the adapter built by the most recently finished task to the list; each task's
     * onPostExecute calls this.
     */
    public final void attachAdapter() {
        recyclerView.setAdapter(adapter);

        if (animateTransition && NavigationUtils.canUseTransitions()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 250L);
        }
    }

    /**
     * Looks up and runs the loader for the current action, which only starts the background load.
     * The reorder helper is attached right away for every action type, and its listener reads
     * adapter only when an item is moved.
     */
    public final void performAction() {
        Runnable r = pendingActions.get(action);
        if (r != null) {
            r.run();

            ReorderHelper orderHelper = new ReorderHelper();
            orderHelper.setHandleResId(R.id.reorder);

            orderHelper.setOnItemMoveListener(new ReorderHelper.OnItemMoveListener() {

                @Override
                public void onItemMoved(int oldPosition, int newPosition) {
                    Log.d("playlist", "onItemMoved " + oldPosition + " to " + newPosition);
                    // update UI
                    Song song = adapter.getItem(oldPosition);
                    adapter.removeItem(oldPosition);
                    adapter.insertItem(newPosition, song);
                    adapter.notifyDataSetChanged();

                    // update playlist
                    MediaStore.Audio.Playlists.Members.moveItem(getContentResolver(), playlistId,
                            oldPosition, newPosition);
                }
            });

            // The same helper instance is registered three ways: as item decoration, as touch
            // listener and through its scroll callback.
            recyclerView.addItemDecoration(orderHelper);
            recyclerView.addOnItemTouchListener(orderHelper);
            recyclerView.addOnScrollListener(orderHelper.getCallback());

        } else {
            Log.d("PlaylistDetail", "mo action specified");
        }
    }

    /**
     * Builds a confirmation dialog naming the playlist. Delete removes the playlist with id
     * playlistId, returns RESULT_OK and finishes, while Cancel only dismisses the dialog.
     */
    public final void showDeleteDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.title("Delete playlist?");
        builder.content("Are you sure you want to delete playlist " + playlistName + " ?");
        builder.positiveText("Delete");
        builder.negativeText("Cancel");
        builder.positiveColor(getResources().getColor(R.color.black));
        builder.negativeColor(getResources().getColor(R.color.black));

        builder.onPositive(new DialogBuilder.ButtonCallback() {
            @Override
            public void onClick(DialogBuilder dialog, DialogBuilder.Action which) {
                PlaylistManager.deletePlaylist(PlaylistDetailActivity.this, playlistId);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        builder.onNegative(new DialogBuilder.ButtonCallback() {
            @Override
            public void onClick(DialogBuilder dialog, DialogBuilder.Action which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
