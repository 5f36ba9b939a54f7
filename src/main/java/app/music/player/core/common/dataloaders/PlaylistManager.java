/*
 * Creates, fills and deletes user playlists through MediaStore's playlist tables. createPlaylist
 * inserts a named row and takes the new id from the returned URI. addToPlaylist appends songs
 * after the members already present by numbering their play order from the current member count.
 * deletePlaylist removes the playlist row by id.
 */
package app.music.player.core.common.dataloaders;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PlaylistManager {
    /** Creates a user playlist and returns its id. */
    public static long createPlaylist(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        // The new row's id is the last path segment of the URI that insert returns.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** Appends the songs to the playlist and returns how many were added. */
    public static int addToPlaylist(Context context, long[] songIds, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        int base;
        try (Cursor c = resolver.query(members, new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null)) {
            // The current member count is the first free play order; a null cursor counts as an
            // empty playlist.
            base = c == null ? 0 : c.getCount();
        }
        ContentValues[] rows = new ContentValues[songIds.length];
        for (int i = 0; i < songIds.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songIds[i]);
            // Example: a playlist with 4 members gets three new songs at play orders 4, 5 and 6.
            rows[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + i);
        }
        // Returns bulkInsert's count of inserted rows; an empty ids array inserts nothing.
        return resolver.bulkInsert(members, rows);
    }

    public static void deletePlaylist(Context context, long playlistId) {
        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists._ID + " = ?", new String[]{String.valueOf(playlistId)});
    }
}
