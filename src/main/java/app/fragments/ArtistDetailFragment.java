/*
 * Builds the artist screen from the artist id in its arguments. The layout's toolbar becomes the
 * action bar, and its title comes from scanning the artists in ArtistLoader.instance for that id.
 * ArtistLoader.load runs before that scan. The song list goes into container1 as a child fragment.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.music.player.audioplayer.equalizer.R;

import app.loaders.ArtistLoader;
import app.playback.remote.model.Artist;

/**
 * One artist: the name in the toolbar, and the songs in a child ArtistSongsFragment.
 */
public class ArtistDetailFragment extends Fragment {
    public static ArtistDetailFragment newInstance(long id, boolean transition, String transitionName) {
        ArtistDetailFragment fragment = new ArtistDetailFragment();
        Bundle args = new Bundle();
        args.putLong("artist_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long artistId = requireArguments().getLong("artist_id");
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        View v = inflater.inflate(R.layout.fragment_genres_detail, container, false);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        ArtistLoader.load(activity);
        for (Artist artist : ArtistLoader.instance.getArtists()) {
            // If no artist matches, the title stays as it was. If several match, the last one
            // wins.
            if (artist.id == artistId) actionBar.setTitle(artist.name);
        }
        // Uses the child fragment manager, so the songs fragment lives inside this fragment.
        // replace swaps out any songs fragment already in container1.
        getChildFragmentManager().beginTransaction().replace(R.id.container1, ArtistSongsFragment.newInstance(artistId)).commit();
        return v;
    }
}
