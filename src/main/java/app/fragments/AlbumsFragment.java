/*
 * Shows the albums in a RecyclerView whose GridLayoutManager switches between one column and two
 * from the options menu. onCreate loads the shared AppPreferences. onCreateView applies the saved
 * theme style, builds the list and starts AlbumsLoadTask, which builds the adapter on a worker
 * thread and attaches it on the main thread. The sort items store an order in the preferences and
 * then reload through reloadAlbums, which needs an adapter to exist already. The list and grid
 * items rebuild the adapter and change the span count, and the adapter and recyclerView fields are
 * shared between these paths and the static helpers.
 */
package app.fragments;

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

import app.adapters.AlbumsAdapter;
import app.equalizer.util.AppPreferences;
import app.equalizer.util.FontApplier;
import app.playback.remote.loader.AlbumLoader;
import app.playback.remote.model.Album;

import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.widgets.BaseRecyclerView;
import com.music.player.audioplayer.equalizer.widgets.FastScroller;

import java.util.List;

public class AlbumsFragment extends Fragment {

    public BaseRecyclerView recyclerView;
    /**
     * Assigned on a worker thread by AlbumsLoadTask and on the main thread by switchLayoutMode,
     * and null until one of them has run.
     */
    public AlbumsAdapter adapter;
    public AppPreferences settings;
    /**
     * Created in setupLayoutManager with one column; switchLayoutMode sets its span count to 1 for
     * the list and 2 for the grid.
     */
    public GridLayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;
    public AlbumsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // preference for theme
        String currentTheme = AppPreferences.getString(q(), "theme");

        // Each name from Theme1 to Theme17 applies the style of the same name with force set to
        // true, so its attributes replace those already on the activity theme. A value that
        // matches no case leaves the theme unchanged, and a null value makes the string switch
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

        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.recyclerview);

        FastScroller fastScroller = (FastScroller) rootView.findViewById(R.id.fastscroller);
        // Ties the fast scroller to this list, so dragging it scrolls the RecyclerView.
        fastScroller.setRecyclerView(recyclerView);
        recyclerView.setEmptyView(getActivity(), rootView.findViewById(R.id.list_empty), "No media found");

        // Must come after recyclerView is bound, because setupLayoutManager sets the layout
        // manager on it.
        setupLayoutManager();


        // The load starts only when getActivity() is non-null. doInBackground checks again on the worker
        // thread. The "" argument is ignored.
        if (getActivity() != null) {

            new AlbumsLoadTask().execute("");


        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        super.onCreateOptionsMenu(menu, menuInflater);

        // This uses the artist sort menu. Items not handled in onOptionsItemSelected, such as the count
        // sorts, fall through to super.
        menuInflater.inflate(R.menu.artist_sort_by, menu);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies the Comfortaa-Light asset font to the fragment's view tree. This runs after
        // onCreateView, so getView() already returns the inflated root.
        FontApplier fontApplier = new FontApplier(q().getAssets(),"Comfortaa-Light.ttf");
        fontApplier.applyTo((ViewGroup) getView());

        // Without this call the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // These two items are hidden each time the menu is prepared, so they stay hidden while
        // this fragment adds to the menu.
        menu.findItem(R.id.action_new_playlist).setVisible(false);
        menu.findItem(R.id.action_view_auto_playlists).setVisible(false);


        super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // settings is assigned only in onCreate and stays null until that has run.
        switch(item.getItemId()) {
            case R.id.menu_sort_by_az:

                // The order is stored before reloadAlbums starts, so the fetch that follows runs
                // after the new value has been saved.
                settings.setAlbumSortOrder("name");
                reloadAlbums();
                return true;

            case R.id.menu_sort_by_za:
                settings.setAlbumSortOrder("name DESC");
                reloadAlbums();
                return true;

            case R.id.menu_show_as_list:
                settings.setAlbumsInGrid(false);
                // The mode is used directly as the span count: 1 gives a single-column list and 2
                // gives a two-column grid.
                switchLayoutMode(1);
                return true;

            case R.id.menu_show_as_grid:
                settings.setAlbumsInGrid(true);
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
        // load() fills the preferences instance here, before any menu handler can read it.
        settings = AppPreferences.getInstance(getActivity());
        settings.load();

    }

    /**
     * Runs the first album load. The fetch and the adapter construction run on a worker thread in
     * doInBackground, and onPostExecute attaches the result on the main thread. The String
     * argument and the "Executed" result carry nothing that is used.
     */
    public class AlbumsLoadTask extends AsyncTask<String, Void, String> {


        /**
         * Does nothing; no progress is shown before the load.
         */
        @Override
        public void onPreExecute() {




        }


        @Override
        public String doInBackground(String... strings) {

            if(getActivity() != null){

                // Writes the fragment's adapter field from the worker thread, and onPostExecute
                // reads it back after the AsyncTask hands over to the main thread.
                adapter = new AlbumsAdapter(getActivity(), AlbumLoader.getAllAlbums(getActivity()));
            }
            return "Executed";

        }


        @Override
        public void onPostExecute(String result) {

            // adapter stays null when getActivity() was null in doInBackground, and then nothing is
            // attached.
            if (adapter != null) {

                // Stable ids are set before the adapter is attached, because RecyclerView rejects
                // this change once the adapter has observers.
                adapter.setHasStableIds(true);
                getRecyclerView(AlbumsFragment.this).setAdapter(adapter);


            }
            if (getActivity() != null) {

                // notifyLayoutChanged ends in onLayoutReady, which has an empty body.
                notifyLayoutChanged(AlbumsFragment.this);



            }
        }
    }
    ;

    public static BaseRecyclerView getRecyclerView(AlbumsFragment instance) {
        return instance.recyclerView;
    }
    public static AlbumsAdapter getAdapter(AlbumsFragment instance) {
        return instance.adapter;
    }
    /**
     * Returns the adapter it stores, so a caller can assign it and use it in one expression, as
     * switchLayoutMode does.
     */
    public static AlbumsAdapter setAdapter(AlbumsFragment instance,AlbumsAdapter adapter) {
        instance.adapter = adapter;
        return adapter;
    }
    public static void notifyLayoutChanged(AlbumsFragment instance) {
        instance.onLayoutReady();
    }

    /**
     * Builds a new adapter from a fresh album load on the calling thread, which is the main thread
     * when called from the menu. It then sets the span count to mode and requests a new layout.
     * The stored itemDecoration is removed first, before the adapter is replaced.
     */
    public final void switchLayoutMode(int mode){

        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.setAdapter(setAdapter(this, new AlbumsAdapter(getActivity(), AlbumLoader.getAllAlbums(getActivity()))));
        layoutManager.setSpanCount(mode);
        layoutManager.requestLayout();
        onLayoutReady();

    }


    /**
     * doInBackground fetches the albums on a worker thread. onPostExecute passes them to the
     * current adapter on the main thread.
     */
    public final void reloadAlbums() {

        new AsyncTask<Void, Void, List<Album>>() {
            @Override
            public List<Album> doInBackground(Void... params) {

                List<Album> albums = AlbumLoader.getAllAlbums(getActivity());


                return albums;
            }

            @Override
            public void onPostExecute(List<Album> albums) {
                // This needs an adapter already set by AlbumsLoadTask or switchLayoutMode. The
                // same adapter object is updated in place, so the RecyclerView keeps it attached.
                getAdapter(AlbumsFragment.this).updateDataSet(albums);
                getAdapter(AlbumsFragment.this).notifyDataSetChanged();

            }

        }.execute();


    }

    /**
     * Empty hook that setupLayoutManager, switchLayoutMode and AlbumsLoadTask all call after a
     * layout change, so code added here runs at each of those points.
     */
    public final void onLayoutReady(){


    }
    public final void setupLayoutManager(){


        // Always starts with one column, whatever grid setting is stored; only switchLayoutMode
        // changes the span count.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        onLayoutReady();


    }

}
