/*
 * Queries music-only songs through SongLoader, ordered by the sort order cached in AppPreferences.
 * It wraps them in a SongAdapter whose source id is -1, the value the queue receives when a row is
 * tapped.
 */
package app.fragments;

import android.app.Activity;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SongAdapter;
import app.equalizer.util.AppPreferences;
import app.playback.remote.loader.SongLoader;

/**
 * The songs tab: every song, in the songs' sort order; a tap plays the list from that song.
 */
public class SongsFragment extends ListTabFragment {
    @Override
    public RecyclerView.Adapter<?> createAdapter(Activity activity) {
        return new SongAdapter(activity, SongLoader.query(activity, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                AppPreferences.getInstance(activity).getSongSortOrder()), -1);
    }
}
