/*
 * Lists playlists through NameRows, with the automatic playlists as leading rows. It registers
 * with BaseActivity as a PlaybackListener from onStart to onStop. Of its callbacks only onRefresh
 * acts, replacing the adapter with a freshly built one.
 */
package app.fragments;

import android.app.Activity;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.audioplayer.equalizer.Acitivitices.BaseActivity;

import java.util.Arrays;

import app.equalizer.util.AppPreferences;
import app.equalizer.util.NavigationHelper;
import app.music.player.audio.core.listeners.PlaybackListener;

/**
 * The playlists tab: the three automatic playlists (unless the "Auto playlists" menu item hid
 * them), then the user's playlists by name; a tap opens the playlist's screen. The rows are read
 * again each time the tab comes back into view and on BaseActivity's onRefresh.
 */
public class PlaylistsFragment extends ListTabFragment implements PlaybackListener {
    /**
     * Matched by index with AUTO_NAMES: the row at position i, below the automatic count, opens
     * AUTO_ACTIONS[i].
     */
    public static final String[] AUTO_ACTIONS = {"navigate_playlist_lastadded", "navigate_playlist_recent", "navigate_playlist_toptracks"};
    public static final String[] AUTO_NAMES = {"Last added", "Recently played", "Top tracks"};

    @Override
    public RecyclerView.Adapter<?> createAdapter(final Activity activity) {
        // A stored 0, which is also the default when unset, shows all three automatic rows. Any
        // other value makes auto 0, and copyOf then gives an empty array.
        final int auto = AppPreferences.getInt(activity, "hide_auto_playlists") == 0 ? AUTO_NAMES.length : 0;
        return new NameRows(activity, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, Arrays.copyOf(AUTO_NAMES, auto)) {
            @Override
            public void onRowClick(int position) {
                // With auto at 3, positions 0 to 2 get their own actions and id -1. Position 3 is
                // the first user playlist, opened as "navigate_playlist" with its real id.
                String action = position < auto ? AUTO_ACTIONS[position] : "navigate_playlist";
                NavigationHelper.openPlaylistDetail(activity, action, -1, names.get(position), 0, ids.get(position), null);
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // BaseActivity clears its listeners on every stop.
        ((BaseActivity) requireActivity()).addListener(this);
        onRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BaseActivity) requireActivity()).listeners.remove(this);
    }

    @Override
    public void onRefresh() {
        recyclerView.setAdapter(createAdapter(requireActivity()));
    }

    @Override
    public void onPlaylistChanged() {
    }

    @Override
    public void onMetaChanged() {
    }

    @Override
    public void onStateChanged() {
    }
}
