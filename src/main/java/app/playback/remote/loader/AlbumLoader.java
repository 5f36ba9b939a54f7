/*
 * Reads albums from the platform media store. getAlbum, search and getAllAlbums each build a
 * selection and a sort order. They all pass these to query, which turns each cursor row into an
 * Album.
 */
package app.playback.remote.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import app.equalizer.util.AppPreferences;
import app.playback.remote.model.Album;

public class AlbumLoader {
    /**
     * Read by index in query (0 is the id, 1 the name, 2 the artist), so this order and query's
     * indexes must change together.
     */
    private static final String[] COLUMNS = {"_id", "album", "artist"};

    /** The album with this id, or an empty one when there is none. */
    public static Album getAlbum(Context context, long albumId) {
        List<Album> albums = query(context, "_id = ?", new String[]{String.valueOf(albumId)}, null);
        // A missing album gives a record with the requested id and empty strings, never null.
        return albums.isEmpty() ? new Album(albumId, "", "") : albums.get(0);
    }

    /** Albums whose name holds the query, at most limit of them. */
    public static List<Album> search(Context context, String query, int limit) {
        // The query goes in as a bound argument wrapped in %, so it matches anywhere in the name;
        // % or _ typed by the user act as LIKE wildcards.
        List<Album> albums = query(context, MediaStore.Audio.Albums.ALBUM + " LIKE ?", new String[]{"%" + query + "%"},
                MediaStore.Audio.Albums.ALBUM_KEY);
        // Every match is read before trimming, and subList returns a view over the full list. For
        // example, 30 matches with limit 10 return the first 10 in album-key order.
        return albums.size() > limit ? albums.subList(0, limit) : albums;
    }

    /** Every album, in the albums' sort order ("name" or "name DESC"). */
    public static List<Album> getAllAlbums(Context context) {
        // Only the word "name" is replaced, so "name DESC" becomes the album key followed by DESC.
        String order = AppPreferences.getInstance(context).getAlbumSortOrder().replace("name", MediaStore.Audio.Albums.ALBUM_KEY);
        return query(context, null, null, order);
    }

    private static List<Album> query(Context context, String selection, String[] selectionArgs, String sortOrder) {
        List<Album> albums = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, COLUMNS,
                selection, selectionArgs, sortOrder)) {
            // A null cursor yields an empty list, and try-with-resources skips close for a null
            // resource.
            while (c != null && c.moveToNext()) {
                albums.add(new Album(c.getLong(0), c.getString(1), c.getString(2)));
            }
        }
        return albums;
    }
}
