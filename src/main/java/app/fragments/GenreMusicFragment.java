/*
 * Shows the songs of one genre in a vertical RecyclerView. onCreate reads the genre id from the
 * arguments, and onCreateView applies the saved theme, inflates the layout and calls
 * setupRecyclerView. setupRecyclerView loads the songs, puts a placeholder song at the front and
 * attaches the adapter with divider lines. onActivityCreated then applies the bundled font across
 * the view tree. The list view is held in a static field, so all instances share it.
 */
package app.fragments;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.l.a.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.FontApplier;
import app.adapters.SongAdapter;
import app.decoration.DividerDecoration;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Song;

import java.util.ArrayList;

/**
 * Lists the songs of one genre. GenreDetailFragment creates it with the same genreId it
 * uses.
 */
public class GenreMusicFragment extends Fragment{

    /**
     * Read in onCreate, which runs before setupRecyclerView needs it; -1 remains only when no
     * arguments were set.
     */
    public long genreId = -1;
    /**
     * Static, so every instance shares this one reference and each onCreateView overwrites it with
     * the most recently created list.
     */
    public static RecyclerView recyclerView;
    /**
     * Holds the songs with the placeholder at position 0; null until onCreateView runs.
     */
    public SongAdapter adapter;


    public GenreMusicFragment() {

    }

    /**
     * "playlist_id" must match the key read back in onCreate.
     */
    public static GenreMusicFragment newInstance(long id) {
        GenreMusicFragment fragment = new GenreMusicFragment();
        Bundle args = new Bundle();
        args.putLong("playlist_id", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Applied before inflation so the list layout resolves the chosen style's attributes; a
        // name that matches no case keeps the current theme.
        switch (AppPreferences.getString(q(), "theme")) {
            case "Theme1":
                this.q().getTheme().applyStyle(R.style.Theme1, true);
                break;
            case "Theme2":this.q().getTheme().applyStyle(R.style.Theme2, true); break;
            case "Theme3":
                this.q().getTheme().applyStyle(R.style.Theme3, true);
                break;
            case "Theme4":
                this.q().getTheme().applyStyle(R.style.Theme4, true);
                break;
            case "Theme5":
                this.q().getTheme().applyStyle(R.style.Theme5, true);
                break;
            case "Theme6":
                this.q().getTheme().applyStyle(R.style.Theme6, true);
                break;
            case "Theme7":
                this.q().getTheme().applyStyle(R.style.Theme7, true);
                break;
            case "Theme8":
                this.q().getTheme().applyStyle(R.style.Theme8, true);
                break;
            case "Theme9":
                this.q().getTheme().applyStyle(R.style.Theme9, true);
                break;
            case "Theme10":
                this.q().getTheme().applyStyle(R.style.Theme10, true);
                break;
            case "Theme11":
                this.q().getTheme().applyStyle(R.style.Theme11, true);
                break;
            case "Theme12":
                this.q().getTheme().applyStyle(R.style.Theme12, true);
                break;
            case "Theme13":
                this.q().getTheme().applyStyle(R.style.Theme13, true);
                break;
            case "Theme14":
                this.q().getTheme().applyStyle(R.style.Theme14, true);
                break;
            case "Theme15":
                this.q().getTheme().applyStyle(R.style.Theme15, true);
                break;
            case "Theme16":
                this.q().getTheme().applyStyle(R.style.Theme16, true);
                break;
            case "Theme17":
                this.q().getTheme().applyStyle(R.style.Theme17, true);
                break;
        }

        View v = inflater.inflate(R.layout.fragment_genres_music, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_genres_songs);
        // Must follow the assignment above, since setupRecyclerView works on the static field.
        setupRecyclerView();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AssetManager mngr = q().getAssets();
        FontApplier font = new FontApplier(mngr, "Comfortaa-Light.ttf");
        font.applyTo((ViewGroup) getView());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            genreId = getArguments().getLong("playlist_id");
    }

    public final void setupRecyclerView() {
        // A LinearLayoutManager lays items out in one vertical column by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Same loader call as GenreDetailFragment. It returns an ArrayList, so the insert at index
        // 0 below works.
        final ArrayList<Song> songs = SongLoader.getSongs(getActivity(), genreId);
        // placeholder entry at the first position
        songs.add(0, new Song(-1, -1, -1, "dummy", "dummy", "dummy", -1, -1));
        // Because of the placeholder, loader entry i sits at adapter position i + 1. An empty
        // genre still yields one item, with id -1.
        adapter = new SongAdapter(getActivity(), songs, genreId);
        // Each call adds a new vertical DividerDecoration, which draws a line between rows of this
        // list.
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

    }
}
