package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.R;
import com.music.player.audioplayer.equalizer.widgets.BaseRecyclerView;
import com.music.player.audioplayer.equalizer.widgets.FastScroller;

import java.util.ArrayList;
import java.util.List;

import app.playback.remote.model.Song;

/**
 * A library tab of the songs, folders, genres or playlists: the list of fragment_recyclerview with
 * the adapter the tab makes.
 */
public abstract class ListTabFragment extends Fragment {
    public BaseRecyclerView recyclerView;

    public abstract RecyclerView.Adapter<?> createAdapter(Activity activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        ((FastScroller) rootView.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        recyclerView.setEmptyView(getActivity(), rootView.findViewById(R.id.list_empty), "No media found");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(createAdapter(requireActivity()));
        return rootView;
    }

    /** The songs of the media store matching the selection, in this order. */
    public static ArrayList<Song> querySongs(Context context, String selection, String[] selectionArgs, String order) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "album_id", "artist_id", "title", "artist", "album", "duration", "track"},
                selection, selectionArgs, order);
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getInt(7)));
        }
        cursor.close();
        return songs;
    }

    /** Adds the id and name of each genre or playlist of this table, by name. */
    public static void queryNames(Context context, Uri table, List<Long> ids, List<String> names) {
        Cursor cursor = context.getContentResolver().query(table, new String[]{"_id", "name"}, null, null, "name");
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
            names.add(cursor.getString(1));
        }
        cursor.close();
    }
}
