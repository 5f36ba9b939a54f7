/*
 * Builds the album screen in onCreateView from the album id that newInstance stored in the
 * arguments. The layout's toolbar becomes the activity's action bar, titled with the album name
 * from AlbumLoader. A vertical list with dividers is filled by a SongAdapter. The songs come from
 * SongLoader, filtered by album_id and ordered by track. The album id goes to the adapter as its
 * source id for the playback queue.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;

import app.adapters.SongAdapter;
import app.decoration.DividerDecoration;
import app.playback.remote.loader.AlbumLoader;
import app.playback.remote.loader.SongLoader;

/**
 * One album: its name in the toolbar and its songs by track number.
 */
public class AlbumDetailFragment extends Fragment {
    public static AlbumDetailFragment newInstance(long id, boolean transition, String transitionName) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle args = new Bundle();
        args.putLong("album_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without the arguments newInstance sets.
        long albumId = requireArguments().getLong("album_id");
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        View v = inflater.inflate(R.layout.activity_playlist_detail, container, false);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setTitle(AlbumLoader.getAlbum(activity, albumId).name);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecoration(activity, LinearLayoutManager.VERTICAL));
        // The id is bound as a selection argument rather than joined into the query text.
        recyclerView.setAdapter(new SongAdapter(activity, SongLoader.query(activity, "album_id = ?",
                new String[]{String.valueOf(albumId)}, "track"), albumId));
        return v;
    }
}
