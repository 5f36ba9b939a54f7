/*
 * Shows one folder's songs in a list under a collapsing toolbar with album artwork, a floating
 * button that plays them all, and an options menu for sorting, playlists and the queue.
 * newInstance packs the folder id and an optional transition name into arguments, which onCreate
 * and onCreateView read back. onCreateView applies the saved theme, inflates the layout, fills
 * ArtistLoader.FolderCache and then builds artwork, toolbar and adapter from the cached folder at
 * folderId. The menu handlers save a sort order and call loadSongs, which fetches the folder's
 * songs in the background and swaps them into the same adapter.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import b.l.a.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.music.player.audioplayer.equalizer.R;

import app.adapters.SongAdapter;
import app.dialogs.AddToPlaylistDialog;
import app.loaders.ArtistLoader;
import app.loaders.FolderSongLoader;
import app.models.Folder;
import app.playback.remote.model.Song;
import app.playback.remote.queue.PlaybackQueue;
import app.equalizer.util.AppPreferences;
import app.equalizer.util.ArtworkLoader;
import app.equalizer.util.FontApplier;
import app.equalizer.util.NavigationHelper;
import app.equalizer.util.ThemeUtil;
import app.util.types.SortOrder;
import app.decoration.DividerDecoration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import java.util.ArrayList;
import java.util.List;

public class FolderDetailFragment extends Fragment {
    public Toolbar toolbar;
    public ImageView artImage;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private SongAdapter adapter;
    public AppPreferences sortPrefs;
    /**
     * Set to true only in the artwork failure callback.
     */
    private boolean transitionDone;
    private Context context;
    /**
     * Overwritten in onCreate from the "folder_id" argument, and then used as the key into
     * ArtistLoader.FolderCache and passed to SongAdapter and PlaybackQueue.playAll.
     */
    public int folderId = 1;
    public AppCompatActivity activity;

    /**
     * transition_name is stored only when transition is true. Without the "transition" flag,
     * onCreateView never reads it.
     */
    public static FolderDetailFragment newInstance(int folderId, boolean transition, String transitionName) {
        FolderDetailFragment fragment = new FolderDetailFragment();
        Bundle args = new Bundle();
        // These keys must match the reads in onCreate and onCreateView, so a rename has to change
        // both sides.
        args.putInt("folder_id", folderId);
        args.putBoolean("transition", transition);
        if (transition)
            args.putString("transition_name", transitionName);

        fragment.setArguments(args);
        return fragment;
    }

    public FolderDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtil.getThemeName(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Apply the saved theme before inflating the layout
        switch (AppPreferences.getString(q(),"theme")){
            // A value that matches no case, such as "Theme18", applies no style and leaves the
            // current theme as it is; passing true to applyStyle lets the chosen style override
            // attributes that are already set.
            case "Theme1":
                q().getTheme().applyStyle(R.style.Theme1,true);
                break;
            case "Theme2":
                q().getTheme().applyStyle(R.style.Theme2,true);
                break;
            case "Theme3":
                q().getTheme().applyStyle(R.style.Theme3,true);
                break;
            case "Theme4":
                q().getTheme().applyStyle(R.style.Theme4,true);
                break;
            case "Theme5":
                q().getTheme().applyStyle(R.style.Theme5,true);
                break;
            case "Theme6":
                q().getTheme().applyStyle(R.style.Theme6,true);
                break;
            case "Theme7":
                q().getTheme().applyStyle(R.style.Theme7,true);
                break;
            case "Theme8":
                q().getTheme().applyStyle(R.style.Theme8,true);
                break;
            case "Theme9":
                q().getTheme().applyStyle(R.style.Theme9,true);
                break;
            case "Theme10":
                q().getTheme().applyStyle(R.style.Theme10,true);
                break;
            case "Theme11":
                q().getTheme().applyStyle(R.style.Theme11,true);
                break;
            case "Theme12":
                q().getTheme().applyStyle(R.style.Theme12,true);
                break;
            case "Theme13":
                q().getTheme().applyStyle(R.style.Theme13,true);
                break;
            case "Theme14":
                q().getTheme().applyStyle(R.style.Theme14,true);
                break;
            case "Theme15":
                q().getTheme().applyStyle(R.style.Theme15,true);
                break;
            case "Theme16":
                q().getTheme().applyStyle(R.style.Theme16,true);
                break;
            case "Theme17":
                q().getTheme().applyStyle(R.style.Theme17,true);
                break;
        }


        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_folder_detail, container, false);
        artImage = v.findViewById(R.id.folder_art);
        recyclerView = v.findViewById(R.id.recyclerview);

        // This second lookup is the one that counts: the artwork and any transition name go to the
        // artist_art view, not to folder_art.
        artImage = v.findViewById(R.id.artist_art);
        toolbar =  v.findViewById(R.id.toolbar);
        fab =  v.findViewById(R.id.fab);

        // getArguments() must not be null here; newInstance always sets them, and when
        // "transition" is false no transition name is set on the image.
        if (getArguments().getBoolean("transition")) {

            // View.setTransitionName exists only from API 21, while ViewCompat covers older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                artImage.setTransitionName(getArguments().getString("transition_name"));
            else {
                ViewCompat.setTransitionName(artImage,getArguments().getString("transition_name"));
        }

        }

        recyclerView = v.findViewById(R.id.recyclerview);
        final CollapsingToolbarLayout collapsingToolbarLayout =  v.findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout =  v.findViewById(R.id.app_bar);
        recyclerView.setEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Keep this ahead of setupViews, because setupAdapter reads the folder from
        // ArtistLoader.FolderCache at folderId.
        ArtistLoader.load(getActivity(),folderId);

        // Both loadArtwork and setupViews read the cached folder, and loadArtwork takes its first
        // song, so a folder with no songs makes get(0) throw IndexOutOfBoundsException here.
        loadArtwork();
        setupViews();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is read from the RecyclerView when the runnable runs, 150 ms after
                // the tap, so it reflects any list that loadSongs has swapped in. Playback starts
                // at position 0, with folderId as the source id and SortOrder.Album.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SongAdapter adapter = (SongAdapter) recyclerView.getAdapter();
                        PlaybackQueue.playAll(getActivity(), adapter.getSongIds(), 0, folderId, SortOrder.Album, true);
                        NavigationHelper.openNowPlaying(getActivity(),false);
                    }
                }, 150);

            }
        });
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The inflated items are handled in onOptionsItemSelected; this runs only because
        // onActivityCreated calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.album_detail, menu);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned, so getView() holds the inflated tree, and the font
        // is applied to every view in it.
        FontApplier fontApplier = new FontApplier(q().getAssets(), "Comfortaa-Light.ttf");
        fontApplier.applyTo((ViewGroup) this.getView());
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each sort case saves an order string in AppPreferences, reloads the list through
        // loadSongs and returns true to consume the event. The other cases break and fall through
        // to the superclass call.
        switch (item.getItemId()) {
            case R.id.menu_sort_by_za:
                sortPrefs.setArtistSortOrder("artist_key DESC");
                loadSongs();
                return true;
            case R.id.menu_sort_by_az:
                sortPrefs.setArtistSortOrder("artist_key");
                loadSongs();
                return true;
            case R.id.menu_sort_by_number_of_songs:
                sortPrefs.setArtistSortOrder("number_of_tracks DESC");
                loadSongs();
                return true;
            case R.id.menu_sort_by_number_of_albums:
                sortPrefs.setArtistSortOrder("number_of_albums DESC");
                loadSongs();
                return true;
            case R.id.menu_sort_by_duration:
                sortPrefs.setSongSortOrder("duration DESC");
                loadSongs();
                return true;
            case R.id.menu_go_to_artist:
                // Opens the artist of the folder's first song, so it needs the same non-empty
                // cached folder as loadArtwork.
                NavigationHelper.openArtist(q(), firstSong().artistId);
                break;
            case R.id.popup_song_addto_playlist:
                // Both adapter and activity must already be set: the adapter by setupAdapter and
                // the activity by onCreate.
                AddToPlaylistDialog.newInstance(adapter.getSongIds()).show(activity.getSupportFragmentManager(), "ADD_PLAYLIST");
                break;
            case R.id.popup_song_addto_queue:
                // Adds every song id in the adapter to the queue, with -1 as the position and
                // SortOrder.NA.
                PlaybackQueue.addToQueue(context, adapter.getSongIds(), -1, SortOrder.NA);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If getArguments() is null, folderId keeps its default of 1.
        if(getArguments() != null)
            folderId = getArguments().getInt("folder_id");

        // context and activity refer to the same host object, which onOptionsItemSelected and the
        // artwork failure callback use later.
        context = getActivity();
        // This cast throws ClassCastException when the host context is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
        sortPrefs = AppPreferences.getInstance(context);
    }

    /**
     * Songs are fetched in doInBackground, away from the main thread. onPostExecute runs on the
     * main thread and hands them to the list.
     */
    public final void loadSongs() {
        // onPostExecute writes into the adapter that setupAdapter created, so loadSongs must not
        // run before setupAdapter, or adapter is still null.
        new AsyncTask<Void, Void, ArrayList<Song>>() {
            @Override
            public ArrayList<Song> doInBackground(Void... voids) {
                return FolderSongLoader.getSongs(getActivity(), folderId);
            }

            @Override
            public void onPostExecute(ArrayList<Song> songsList) {
                adapter.updateDataSet(songsList);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /** The folder's first song, whose artist and album stand for the folder. */
    private Song firstSong() {
        // Looks up the cached entry with folderId as the key, which must already be filled by
        // ArtistLoader.load.
        return ArtistLoader.FolderCache.getItems().get(folderId).getSongs().get(0);
    }

    public final void loadArtwork() {
        // The artwork comes from the album of the folder's first song. Only the failure callback
        // does anything: it marks transitionDone and gives the fab a shuffle icon tinted with the
        // theme's colorPrimary.
        ArtworkLoader.loadAlbumArtAuto(firstSong().albumId, artImage, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                transitionDone = true;
                MaterialDrawableBuilder iconHelper = MaterialDrawableBuilder.with(context);
                iconHelper.setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE);
                iconHelper.setColorAttr(R.attr.colorPrimary);
                fab.setImageDrawable(iconHelper.build());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    public final void setupViews() {
        // The order is toolbar first, then placeholder, which has an empty body, and then the
        // adapter.
        setupToolbar();
        setupPlaceholder();
        setupAdapter();
    }

    public final void setupPlaceholder() {
    }

    public final void setupAdapter() {
        // The first display uses the songs already in the cache, with no background query; a later
        // loadSongs call replaces this list.
        List<Song> songsList = ((Folder) ArtistLoader.FolderCache.getItems().get(folderId)).getSongs();
        adapter = new SongAdapter(getActivity(), songsList, folderId);
        // A new divider decoration is added each time this runs, and setupViews calls it once per
        // onCreateView.
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    public final void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just set, so setSupportActionBar has to
        // come first for actionBar to refer to it.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

    }
}
