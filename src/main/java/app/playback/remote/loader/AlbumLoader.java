package app.playback.remote.loader;

import android.content.Context;

import java.util.List;

import app.playback.remote.model.Album;

public class AlbumLoader {
    public static Album getAlbum(Context context, long albumId) {
        throw new UnsupportedOperationException("TODO");
    }

    public static List<Album> search(Context context, String query, int limit) {
        throw new UnsupportedOperationException("TODO");
    }

    /** Every album, in the albums' sort order. */
    public static List<Album> getAllAlbums(Context context) {
        throw new UnsupportedOperationException("TODO");
    }
}
