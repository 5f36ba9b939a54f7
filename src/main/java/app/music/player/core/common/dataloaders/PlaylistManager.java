package app.music.player.core.common.dataloaders;

import android.content.Context;

public class PlaylistManager {
    /** Creates a user playlist and returns its id. */
    public static long createPlaylist(Context context, String name) {
        throw new UnsupportedOperationException("TODO");
    }

    /** Appends the songs to the playlist and returns how many were added. */
    public static int addToPlaylist(Context context, long[] songIds, long playlistId) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void deletePlaylist(Context context, long playlistId) {
        throw new UnsupportedOperationException("TODO");
    }
}
