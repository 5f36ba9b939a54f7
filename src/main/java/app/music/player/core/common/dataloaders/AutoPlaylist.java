package app.music.player.core.common.dataloaders;

import android.content.Context;

/**
 * The automatic playlists counted from what the player plays. Building one stores its song ids,
 * which getSongIds then reads.
 */
public class AutoPlaylist {
    public enum Type { RecentSongs, TopTracks }

    public AutoPlaylist(Context context, Type type) {
        throw new UnsupportedOperationException("TODO");
    }

    public static long[] getSongIds() {
        throw new UnsupportedOperationException("TODO");
    }

    /** Records one play of a song; MusicService calls it when a track starts. */
    public static void recordPlay(Context context, long songId) {
        throw new UnsupportedOperationException("TODO");
    }
}
