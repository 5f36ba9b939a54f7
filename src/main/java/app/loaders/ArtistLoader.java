/*
 * Reads artists and songs from the MediaStore audio tables and publishes some results through
 * static state. load(Context) builds a new ArtistLoader holding every artist and then makes it the
 * static instance. load(Context, int) rebuilds the shared FolderCache list by grouping all songs
 * by their parent directory. search and load share the private artist query, and getSongs looks
 * songs up one id at a time through getSong and SongLoader. Code that reads instance or
 * FolderCache must call the matching load first.
 */
package app.loaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.equalizer.util.AppPreferences;
import app.models.Folder;
import app.player.core.shared.base.permissions.AppStarter;
import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Artist;
import app.playback.remote.model.Song;

public class ArtistLoader {
    /**
     * Order matters: query reads each row by index 0 to 3 into the Artist constructor as id, name,
     * album count and track count.
     */
    private static final String[] COLUMNS = {"_id", "artist", "number_of_albums", "number_of_tracks"};

    /**
     * The artists read by the last load(Context); each load reads a new list, so a list already
     * handed out stays as it is.
     */
    public static ArtistLoader instance;

    private final List<Artist> artists = new ArrayList<>();

    public List<Artist> getArtists() {
        return artists;
    }

    /** Reads every artist, in the artists' sort order, into instance. */
    public static void load(Context context) {
        // A null selection with null arguments reads every artist row.
        List<Artist> loaded = query(context, null, null, AppPreferences.getInstance(context).getArtistSortOrder());
        ArtistLoader loader = new ArtistLoader();
        loader.artists.addAll(loaded);
        // instance is set only after the new list is filled, so this method never exposes a
        // half-built list.
        instance = loader;
    }

    /**
     * Reads the music folders into FolderCache: the songs grouped by their directory, folders by
     * path, songs in the songs' sort order. The caller then reads the folder at folderId.
     */
    public static void load(Context context, int folderId) {
        // The TreeMap keeps directories in string order of their paths, and that order becomes the
        // folder index order in FolderCache; for example, /music/a gets a lower index than
        // /music/b.
        Map<String, List<Song>> byDirectory = new TreeMap<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                AppPreferences.getInstance(context).getSongSortOrder())) {
            // A null cursor reads as no rows, which leaves the map empty.
            while (c != null && c.moveToNext()) {
                // getParent turns the file path in DATA into its directory; a song at
                // /music/rock/x.mp3 is grouped under /music/rock.
                String directory = new File(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))).getParent();
                if (!byDirectory.containsKey(directory)) byDirectory.put(directory, new ArrayList<Song>());
                byDirectory.get(directory).add(SongLoader.song(c));
            }
        }
        // The cache is emptied only after the query has finished, so a query that throws leaves
        // the old folders in place.
        FolderCache.items.clear();
        for (Map.Entry<String, List<Song>> entry : byDirectory.entrySet()) {
            FolderCache.items.add(new Folder(entry.getKey(), entry.getValue()));
        }
    }

    /** The song with this id, or null when there is none. */
    public static Song getSong(Context context, long songId) {
        // Every matching row is read, but only the first one is returned.
        List<Song> songs = SongLoader.query(context, "_id = ?", new String[]{String.valueOf(songId)}, null);
        return songs.isEmpty() ? null : songs.get(0);
    }

    /** Artists whose name holds the query, at most limit of them. */
    public static List<Artist> search(Context context, String query, int limit) {
        List<Artist> found = query(context, MediaStore.Audio.Artists.ARTIST + " LIKE ?", new String[]{"%" + query + "%"},
                MediaStore.Audio.Artists.ARTIST_KEY);
        // subList returns a view backed by found; for example, 30 matches with a limit of 10 give
        // the first 10 in ARTIST_KEY order.
        return found.size() > limit ? found.subList(0, limit) : found;
    }

    /** The songs with these ids, in the order of the ids; ids no longer in the library are left out. */
    public static ArrayList<Song> getSongs(long[] ids) {
        // This runs one query per id. An id that gives no song is skipped, so the result can be
        // shorter than ids.
        ArrayList<Song> songs = new ArrayList<>();
        Context context = AppStarter.getContext();
        for (long id : ids) {
            Song song = getSong(context, id);
            if (song != null) songs.add(song);
        }
        return songs;
    }

    /**
     * Shared artist query used by load and search; the columns always follow COLUMNS.
     */
    private static List<Artist> query(Context context, String selection, String[] selectionArgs, String sortOrder) {
        List<Artist> found = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, COLUMNS,
                selection, selectionArgs, sortOrder)) {
            // A null cursor gives an empty list rather than an error.
            while (c != null && c.moveToNext()) {
                found.add(new Artist(c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3)));
            }
        }
        return found;
    }

    /** The music folders read by load(Context, int), by index. */
    public static class FolderCache {
        /**
         * One list is shared by every caller. load(Context, int) empties and refills it, so an
         * index is valid only until the next load.
         */
        private static final List<Folder> items = new ArrayList<>();

        public static List<Folder> getItems() {
            return items;
        }
    }
}
