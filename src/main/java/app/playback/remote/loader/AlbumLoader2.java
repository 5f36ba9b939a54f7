package app.playback.remote.loader;

import android.content.Context;

import app.playback.remote.model.Album;

public class AlbumLoader2 {
    /** The genre with this id, as a record whose name is the genre's name. */
    public static Album getAlbum(Context context, long genreId) {
        throw new UnsupportedOperationException("TODO");
    }
}
