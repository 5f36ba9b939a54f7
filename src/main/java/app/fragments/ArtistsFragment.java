/*
 * Shows the artists in a RecyclerView whose GridLayoutManager switches between one column and two
 * from the options menu, and a SpacingDecoration adds the same gap around each item. onCreate
 * loads the shared AppPreferences. onCreateView applies the saved theme, builds the list and
 * starts ArtistsLoadTask, which builds the adapter on a worker thread, attaches it on the main
 * thread and then adds the spacing. Every artist fetch goes through loadArtists, which reloads the
 * static ArtistLoader and reads its list. The sort items refill the existing adapter through
 * sortAndReload, while the list and grid items rebuild the adapter and swap the decoration.
 */
package app.fragments;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import b.l.a.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArtistsAdapter;
import app.equalizer.util.AppPreferences;
import app.equalizer.util.FontApplier;
import app.loaders.ArtistLoader;
import app.playback.remote.model.Artist;

import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.widgets.BaseRecyclerView;
import com.music.player.audioplayer.equalizer.widgets.FastScroller;

import java.util.List;

public class ArtistsFragment extends Fragment {

    public BaseRecyclerView recyclerView;
    /**
     * Set by ArtistsLoadTask on a worker thread or by switchLayoutMode, and null before either has
     * run; sortAndReload uses it directly.
     */
    public ArtistsAdapter adapter;
    public AppPreferences settings;
    public GridLayoutManager layoutManager;
    /**
     * Holds the decoration that addSpacingDecoration added last, so switchLayoutMode can remove
     * that exact instance before adding another.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    public ArtistsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // preference for theme
        String currentTheme = AppPreferences.getString(q(), "theme");

        // A matching name from Theme1 to Theme17 forces the style of that name onto the activity
        // theme. Any other value leaves the theme as it was, and null makes the string switch
        // throw NullPointerException.
        switch (currentTheme) {
            case "Theme1":

                q().getTheme().applyStyle(R.style.Theme1, true);
                break;

            case "Theme2":

                q().getTheme().applyStyle(R.style.Theme2, true);
                break;

            case "Theme3":

                q().getTheme().applyStyle(R.style.Theme3, true);
                break;

            case "Theme4":

                q().getTheme().applyStyle(R.style.Theme4, true);
                break;

            case "Theme5":

                q().getTheme().applyStyle(R.style.Theme5, true);
                break;

            case "Theme6":

                q().getTheme().applyStyle(R.style.Theme6, true);
                break;

            case "Theme7":

                q().getTheme().applyStyle(R.style.Theme7, true);
                break;

            case "Theme8":

                q().getTheme().applyStyle(R.style.Theme8, true);
                break;

            case "Theme9":

                q().getTheme().applyStyle(R.style.Theme9, true);
                break;
            case "Theme10":

                q().getTheme().applyStyle(R.style.Theme10, true);
                break;
            case "Theme11":

                q().getTheme().applyStyle(R.style.Theme11, true);
                break;

            case "Theme12":

                q().getTheme().applyStyle(R.style.Theme12, true);
                break;

            case "Theme13":

                q().getTheme().applyStyle(R.style.Theme13, true);
                break;

            case "Theme14":

                q().getTheme().applyStyle(R.style.Theme14, true);
                break;

            case "Theme15":

                q().getTheme().applyStyle(R.style.Theme15, true);
                break;

            case "Theme16":

                q().getTheme().applyStyle(R.style.Theme16, true);
                break;

            case "Theme17":

                q().getTheme().applyStyle(R.style.Theme17, true);
                break;
        }

        // The view is not attached to container here, because the fragment manager adds the
        // returned view.
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.recyclerview);
        FastScroller fastScroller = (FastScroller) rootView.findViewById(R.id.fastscroller);
        fastScroller.setRecyclerView(recyclerView);
        recyclerView.setEmptyView(getActivity(), rootView.findViewById(R.id.list_empty), "No media found");

        // Only sets the one-column layout manager; the spacing is added later, once the load has
        // finished.
        setupLayoutManager();


        // The load starts only when getActivity() is non-null. doInBackground checks again because it runs
        // later on a worker thread.
        if (getActivity() != null) {

            new ArtistsLoadTask().execute("");


        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        super.onCreateOptionsMenu(menu, menuInflater);

        // All four sort items and both layout items in this menu are handled in
        // onOptionsItemSelected below.
        menuInflater.inflate(R.menu.artist_sort_by, menu);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so getView() returns the inflated root whose views take the
        // asset font.
        FontApplier fontApplier = new FontApplier(q().getAssets(),"Comfortaa-Light.ttf");
        fontApplier.applyTo((ViewGroup) getView());

        // Without this call the menu callbacks in this class are not invoked.
        setHasOptionsMenu(true);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hidden on every menu preparation, so these items stay hidden while this fragment adds to
        // the menu.
        menu.findItem(R.id.action_new_playlist).setVisible(false);
        menu.findItem(R.id.action_view_auto_playlists).setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // settings is assigned only in onCreate and stays null until that has run. The sort
        // strings name artist_key, number_of_tracks and number_of_albums; the two count orders
        // list the largest first.
        switch(item.getItemId()) {
            case R.id.menu_sort_by_az:

                settings.setArtistSortOrder("artist_key");
                // sortAndReload works on the current adapter, so the first load must have set one
                // before a sort item is chosen.
                sortAndReload();
                return true;

            case R.id.menu_sort_by_za:
                settings.setArtistSortOrder("artist_key DESC");
                sortAndReload();
                return true;

            case R.id.menu_sort_by_number_of_songs:

                settings.setArtistSortOrder("number_of_tracks DESC");
                sortAndReload();
                return true;

            case R.id.menu_sort_by_number_of_albums:
                settings.setArtistSortOrder("number_of_albums DESC");
                sortAndReload();
                return true;

            case R.id.menu_show_as_list:
                settings.setArtistsInGrid(false);
                // The mode becomes the span count: 1 gives a list and 2 gives two columns.
                switchLayoutMode(1);
                return true;

            case R.id.menu_show_as_grid:
                settings.setArtistsInGrid(true);
                switchLayoutMode(2);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        settings = AppPreferences.getInstance(getActivity());
        // Filled here, before any menu handler reads the preferences.
        settings.load();

    }

    /**
     * Performs the first artist load: the adapter is built on a worker thread, then on the main
     * thread it is attached and the spacing decoration is added. The "Executed" result is not
     * used.
     */
    public class ArtistsLoadTask extends AsyncTask<String, Void, String> {


        @Override
        public void onPreExecute() {




        }


        @Override
        public String doInBackground(String... strings) {

            if(getActivity() != null){

                // loadArtists runs on this worker thread, so the loader's reload happens off the
                // main thread.
                adapter = new ArtistsAdapter(getActivity(), loadArtists());
            }
            return "Executed";

        }


        @Override
        public void onPostExecute(String result) {

            // adapter stays null when getActivity() was null in doInBackground, and then nothing is
            // attached.
            if (adapter != null) {

                // Stable ids must be set before setAdapter, because RecyclerView rejects the
                // change once the adapter has observers.
                adapter.setHasStableIds(true);
                getRecyclerView(ArtistsFragment.this).setAdapter(adapter);


            }
            // addSpacingDecoration calls getActivity().getResources(), so it runs only while the
            // activity is still attached.
            if (getActivity() != null) {

                refreshSpacing(ArtistsFragment.this);



            }
        }
    }
    ;

    public static BaseRecyclerView getRecyclerView(ArtistsFragment instance) {
        return instance.recyclerView;
    }

    /**
     * Adds a new decoration without removing the one stored before; switchLayoutMode is the path
     * that removes the old one first.
     */
    public static void refreshSpacing(ArtistsFragment instance) {
        instance.addSpacingDecoration();
    }

    /**
     * Builds a new adapter from a loadArtists call on the calling thread and sets the span count
     * to mode. It also swaps the spacing: the stored decoration is removed before
     * addSpacingDecoration adds a new one, so only one set of offsets applies. Without the
     * removal, a switch from list to grid would add offsets twice, for example 16 px on each side
     * instead of 8.
     */
    public final void switchLayoutMode(int mode){

        recyclerView.removeItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter = new ArtistsAdapter(getActivity(), loadArtists()));


        layoutManager.setSpanCount(mode);
        layoutManager.requestLayout();


        addSpacingDecoration();

    }

    /**
     * Reloads ArtistLoader for the activity and then returns the list held by its static instance.
     * That list is shared through the static field, and the work runs on whichever thread calls
     * this method.
     */
    public List<Artist> loadArtists(){

            // reload the artists, then read the loaded list
            ArtistLoader.load(getActivity());
            return ArtistLoader.instance.getArtists();

    }

    /**
     * Fetches artists on a worker thread and copies them into the existing adapter's list on the
     * main thread, so the adapter stays attached to the RecyclerView.
     */
    public final void sortAndReload() {

        new AsyncTask<Void, Void, List<Artist>>() {


            @Override
            public List<Artist> doInBackground(Void... voids) {
                return loadArtists();
            }

            @Override
            public void onPostExecute(List<Artist> artists) {
                // The shown list takes the new order here, on the main thread.
                adapter.artists.clear();
                adapter.artists.addAll(artists);
                // The list is cleared and refilled in place, so adapter.artists stays the same
                // object, and notifyDataSetChanged then redraws every row.
                adapter.notifyDataSetChanged();

            }

        }.execute();

    }

    /**
     * Gives every item the same offset on all four sides. Offsets of neighbouring items add up:
     * with spacing 8 px, two items side by side are 16 px apart and the outer edges get 8 px.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingDecoration(int spacing) {

            this.spacing = spacing;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = spacing;
            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;

        }

    }

    public final void addSpacingDecoration(){

        // getActivity() must be non-null here. getDimensionPixelSize turns the dimension into
        // whole pixels for the current screen density.
        int spacing = getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_card_album_grid);
        itemDecoration = new SpacingDecoration(spacing);
        // The decoration is stored before it is added, so the next switchLayoutMode can remove
        // this same instance.
        recyclerView.addItemDecoration(itemDecoration);

    }

    public final void setupLayoutManager(){


        // Starts with one column whatever the stored grid setting is; no spacing is added here.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);


    }

}
