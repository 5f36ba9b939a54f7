/*
 * Searches the media library as the user types and shows grouped results in a list. Each text
 * change cancels any pending search and queues a SearchTask on a single-thread executor. The task
 * asks the song, album and artist loaders in turn and hands the adapter a mixed list of header
 * strings and model objects. The search field is expanded as soon as the menu is built, and
 * collapsing it or pressing home closes the screen. Touching the list or submitting hides the
 * keyboard and records the current query in RecentSearches.
 */
package com.music.player.audioplayer.equalizer.Acitivitices;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import com.music.player.audioplayer.equalizer.R;

import app.playback.remote.adapter.SearchAdapter;
import app.playback.remote.loader.AlbumLoader;
import app.loaders.ArtistLoader;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Album;
import app.playback.remote.model.Artist;
import app.playback.remote.model.Song;
import app.playback.remote.search.RecentSearches;
import app.equalizer.util.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SearchActivity extends BaseActivity implements
        SearchView.OnQueryTextListener,
        View.OnTouchListener
{
    public RecyclerView recyclerView;

    public SearchAdapter adapter;
    public InputMethodManager inputMethodManager;

    public SearchView searchView;

    public String query;

    /**
     * Starts as an empty list. The whitespace branch of onQueryTextChange clears it and passes it
     * to the adapter; SearchTask builds its own list and never assigns this field.
     */
    public List<Object> results = Collections.emptyList();

    /**
     * Has one worker thread, so queued searches run one after another in submission order. A
     * cancelled task that is already running finishes its current loader call before it checks
     * isCancelled.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Holds the latest pending or running search, or null. It is reset by onPostExecute and
     * replaced by each new non-blank query.
     */
    public AsyncTask searchTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {


        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it. A stored name outside Theme1 to Theme17 leaves the manifest theme in place.
        String theme = AppPreferences.getString(getApplicationContext(),"theme");
        switch (theme){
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
        setContentView(R.layout.activity_search);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        recyclerView.setAdapter(adapter);
        // Touching the list, for example to scroll, hides the keyboard through onTouch.
        recyclerView.setOnTouchListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(this);

        searchView.setQueryHint(getString(R.string.search_library));
        // Turning off iconified mode shows the text field at once instead of a search icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);

        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.menu_search), new MenuItemCompat.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                // Collapsing the search field is treated as leaving the screen. Returning false
                // suppresses the collapse, since the activity is finishing anyway.
                finish();
                return false;
            }
        });

        // Expanding right away lets the user type as soon as the screen opens.
        menu.findItem(R.id.menu_search).expandActionView();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy()
    {
        // Cancelling with false does not interrupt a running loader, but AsyncTask then skips
        // onPostExecute, so no result reaches the adapter after destruction.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            searchTask.cancel(false);
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {

        // Returning true without calling super still shows the menu, with the action_search item
        // hidden on this screen.
        menu.findItem(R.id.action_search).setVisible(false);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        dismissSearch();
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }

    public void dismissSearch()
    {
        // searchView stays null until onCreateOptionsMenu has run, so an earlier touch does
        // nothing here.
        if (searchView != null)
        {
            if (inputMethodManager != null)
            {
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
            searchView.clearFocus();

            // update recent searches
            RecentSearches.getInstance(this).addQuery(query);
        }
    }

    // query submitted
    @Override
    public boolean onQueryTextSubmit(String text)
    {
        // Running the change handler first starts the search for the submitted text, or does
        // nothing if the text equals the current query. Only then is the keyboard hidden and the
        // query saved.
        onQueryTextChange(text);
        dismissSearch();
        return true;
    }

    // query text changed
    @Override
    public boolean onQueryTextChange(String text)
    {
        // Skips repeat callbacks for unchanged text so the same search is not restarted.
        if (text.equals(query))
        {
            return true;
        }

        // cancel previous search
        if (searchTask != null)
        {
            searchTask.cancel(false);
            searchTask = null;
        }

        query = text;
        // A query of only spaces, such as "  ", trims to empty and empties the list instead of
        // searching.
        if (query.trim().equals(""))
        {
            results.clear();
            adapter.setItems(results);
            adapter.refresh();
        } else
        {
            searchTask = new SearchTask().executeOnExecutor(executor, query);
        }

        return true;
    }

    /**
     * Runs the three library searches off the main thread and returns the grouped list, or null if
     * it was cancelled between steps.
     */
    public class SearchTask extends AsyncTask<String, Void, ArrayList<Object>>
    {

        @Override
        public ArrayList<Object> doInBackground(String... params)
        {
            // A capacity of 27 fits the largest possible result: 10 songs plus 7 albums plus 7
            // artists plus 3 header strings.
            final ArrayList<Object> results = new ArrayList<>(27);

            final List<Song> songs = SongLoader.search(SearchActivity.this, params[0], 10);
            if (!songs.isEmpty())
            {
                results.add(getString(R.string.songs));
                results.addAll(songs);
            }

            // Checking between loaders stops work early after a cancellation; the null result is
            // never shown.
            if (isCancelled())
            {
                return null;
            }

            final List<Album> albums = AlbumLoader.search(SearchActivity.this, params[0], 7);
            if (!albums.isEmpty())
            {
                results.add(getString(R.string.albums));
                results.addAll(albums);
            }

            if (isCancelled())
            {
                return null;
            }

            final List<Artist> artists = ArtistLoader.search(SearchActivity.this, params[0], 7);
            if (!artists.isEmpty())
            {
                results.add(getString(R.string.artists));
                results.addAll(artists);
            }

            // If all three searches come back empty, the list gets a single nothing-found string,
            // so the adapter shows a message instead of a blank list.
            if (results.size() == 0)
            {
                results.add(getString(R.string.nothing_found));
            }

            return results;
        }

        @Override
        public void onPostExecute(ArrayList<Object> results)
        {
            super.onPostExecute(results);
            // Clearing the field means a later onQueryTextChange or onDestroy does not try to
            // cancel a task that has already finished.
            searchTask = null;

            if (results != null)
            {
                adapter.setItems(results);
                adapter.refresh();
            }

        }
    }
}
