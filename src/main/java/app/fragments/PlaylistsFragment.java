package app.fragments;

import android.app.Activity;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.equalizer.util.NavigationHelper;

/**
 * The playlists tab: the three automatic playlists, then the user's playlists by name; a tap opens
 * the playlist's screen.
 */
public class PlaylistsFragment extends ListTabFragment {
    public static final String[] AUTO_ACTIONS = {"navigate_playlist_lastadded", "navigate_playlist_recent", "navigate_playlist_toptracks"};

    @Override
    public RecyclerView.Adapter<?> createAdapter(final Activity activity) {
        return new NameRows(activity, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "Last added", "Recently played", "Top tracks") {
            @Override
            public void onRowClick(int position) {
                String action = position < AUTO_ACTIONS.length ? AUTO_ACTIONS[position] : "navigate_playlist";
                NavigationHelper.openPlaylistDetail(activity, action, -1, names.get(position), 0, ids.get(position), null);
            }
        };
    }
}
