/*
 * Looks up one genre's name in the media store and wraps it in an Album record whose artist is
 * null.
 */
package app.playback.remote.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.playback.remote.model.Album;

public class GenreLoader {
    /** The genre with this id, as a record whose name is the genre's name; null when there is none. */
    public static Album getGenre(Context context, long genreId) {
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres.NAME}, MediaStore.Audio.Genres._ID + " = ?",
                new String[]{String.valueOf(genreId)}, null)) {
            // No cursor or no row gives null, unlike AlbumLoader.getAlbum, so callers must check
            // for it.
            if (c == null || !c.moveToFirst()) return null;
            // The id is the one that was asked for, not a value read from the row.
            return new Album(genreId, c.getString(0), null);
        }
    }
}
