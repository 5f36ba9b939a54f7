/*
 * Lists recently added songs by comparing MediaStore's DATE_ADDED with a cutoff stored in
 * settings. clear writes the current time as the cutoff, and getLastAdded returns the songs added
 * after it, newest first.
 */
package app.music.player.core.common.dataloaders;

import android.content.Context;
import android.provider.MediaStore;

import java.util.List;

import app.equalizer.util.AppPreferences;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Song;

public class LastAddedLoader {
    /** The setting holding the time (seconds) before which songs no longer count as last added. */
    private static final String CUTOFF = "last_added_cutoff";

    /** The songs added since the list was last cleared, newest first. */
    public static List<Song> getLastAdded(Context context) {
        String cutoff = AppPreferences.getString(context, CUTOFF);
        // An empty setting uses 0, so every song counts as last added until the first clear.
        return SongLoader.query(context, MediaStore.Audio.Media.DATE_ADDED + " > ?",
                new String[]{cutoff.isEmpty() ? "0" : cutoff}, MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    /** Empties the list: only songs added from now on count. */
    public static void clear(Context context) {
        // DATE_ADDED is in seconds, so the milliseconds are divided by 1000; for example,
        // 5,000,123 ms is stored as 5000.
        AppPreferences.put(context, CUTOFF, String.valueOf(System.currentTimeMillis() / 1000));
    }
}
