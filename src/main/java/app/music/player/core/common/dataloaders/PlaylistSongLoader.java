/*
 * Reads a playlist's member rows from MediaStore, ordered by play order, and turns them into songs
 * through SongLoader.read.
 */
package app.music.player.core.common.dataloaders;

import android.content.Context;
import android.provider.MediaStore;

import java.util.List;

import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Song;

public class PlaylistSongLoader {
    /** The playlist's songs in play order. */
    public static List<Song> getPlaylistSongs(Context context, long playlistId) {
        // The null projection asks for all member columns; the cursor is handed straight to
        // SongLoader.read.
        return SongLoader.read(context.getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), null, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER));
    }
}
