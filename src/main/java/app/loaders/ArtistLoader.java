package app.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.models.Folder;
import app.playback.remote.model.Artist;
import app.playback.remote.model.Song;

public class ArtistLoader {
    /** The artists read by the last load(Context). */
    public static ArtistLoader instance;

    public List<Artist> getArtists() {
        throw new UnsupportedOperationException("TODO");
    }

    /** Reads every artist, in the artists' sort order, into instance. */
    public static void load(Context context) {
        throw new UnsupportedOperationException("TODO");
    }

    /** Reads the music folders into AlbumCache. */
    public static void load(Context context, int folderId) {
        throw new UnsupportedOperationException("TODO");
    }

    public static Song getSong(Context context, long songId) {
        throw new UnsupportedOperationException("TODO");
    }

    public static List<Artist> search(Context context, String query, int limit) {
        throw new UnsupportedOperationException("TODO");
    }

    /** The songs with these ids, in the order of the ids. */
    public static ArrayList<Song> getSongs(long[] ids) {
        throw new UnsupportedOperationException("TODO");
    }

    /** The music folders read by load(Context, int), by index. */
    public static class AlbumCache {
        public static List<Folder> getItems() {
            throw new UnsupportedOperationException("TODO");
        }
    }
}
