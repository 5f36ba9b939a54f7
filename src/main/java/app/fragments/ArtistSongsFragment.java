/*
 * Shows the songs of one artist in a vertical list. newInstance puts the artist id into the
 * arguments bundle, onCreate reads it back into artistId, and onCreateView applies the saved theme
 * style, inflates the layout and calls setupRecycler, which loads the artist's songs and hands
 * them to SongAdapter. The recycler view is held in a static field, so every instance shares it
 * and it points at whichever view was inflated last.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.l.a.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SongAdapter;
import app.decoration.DividerDecoration;
import app.equalizer.util.AppPreferences;
import app.loaders.ArtistSongsLoader;
import app.playback.remote.model.Song;
import com.music.player.audioplayer.equalizer.R;

import java.util.ArrayList;

public class ArtistSongsFragment extends Fragment {
    public SongAdapter adapter;
    public static RecyclerView recyclerView;
    /**
     * Stays -1 when the fragment has no arguments, and that value is then passed to the loader and
     * the adapter unchanged.
     */
    public long artistId = -1;

    public static ArtistSongsFragment newInstance(long artistId) {
        ArtistSongsFragment artistSongsFragment = new ArtistSongsFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate; if they differ, artistId stays -1.
        bundle.putLong("artist_id", artistId);
        artistSongsFragment.setArguments(bundle);
        return artistSongsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stored preference picks one of seventeen named styles; any other value matches no
        // case and leaves the theme unchanged. The style is applied before the layout is inflated,
        // and passing true lets it override attributes the theme already defines.
        String theme = AppPreferences.getString(q(), "theme");
        switch (theme) {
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
        View rootView = inflater.inflate(R.layout.fragment_artist_music, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view_songs);
        // Must run after recyclerView is assigned above, since setupRecycler sets the layout
        // manager and adapter on that field.
        setupRecycler();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built without arguments, for example through its constructor instead
        // of newInstance, artistId keeps its default of -1.
        if (getArguments() != null)
            artistId = getArguments().getLong("artist_id");
    }

    /**
     * sets up recyclerview
     */
    public final void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<Song> songs = ArtistSongsLoader.getSongsForArtist(getActivity(), artistId);
        // A placeholder with -1 ids and dummy text goes in at index 0, so the adapter's list is
        // one longer than the loader's result and the first real song sits at position 1; three
        // loaded songs give a list of four.
        songs.add(0, new Song(-1, -1, -1, "dummy", "dummy", "dummy", -1, -1));
        adapter = new SongAdapter(getActivity(), songs, artistId);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }
}
