/*
 * Turns media store rows into Song records. search and query read the audio table with a fixed set
 * of columns, while getSongs reads a genre's member table with all columns. Both paths go through
 * read, which walks and closes the cursor and calls song to map each row by column name.
 * MusicService also calls song directly on its own cursor.
 */
package app.playback.remote.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import app.playback.remote.model.Song;

public class SongLoader {
    /**
     * Must contain every column that song reads, because song uses getColumnIndexOrThrow and
     * throws if one is missing.
     */
    private static final String[] COLUMNS = {"_id", "album_id", "artist_id", "title", "artist", "album", "duration", "track"};

    /** The songs of the genre with this id, in a list the caller may change. */
    public static ArrayList<Song> getSongs(Context context, long genreId) {
        // A null projection returns every member column, so the audio_id that song prefers is
        // present.
        return read(context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                null, null, null, MediaStore.Audio.Media.TITLE_KEY));
    }

    /** Songs whose title holds the query, at most limit of them. */
    public static List<Song> search(Context context, String query, int limit) {
        ArrayList<Song> songs = query(context, MediaStore.Audio.Media.TITLE + " LIKE ?", new String[]{"%" + query + "%"},
                MediaStore.Audio.Media.TITLE_KEY);
        // Like AlbumLoader.search, this reads all matches, then returns at most limit of them as a
        // subList view; that is why the return type is List.
        return songs.size() > limit ? songs.subList(0, limit) : songs;
    }

    /** The songs of the media store matching a selection, in the given order. */
    public static ArrayList<Song> query(Context context, String selection, String[] selectionArgs, String sortOrder) {
        return read(context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                selection, selectionArgs, sortOrder));
    }

    /**
     * Reads and closes a cursor of songs. Playlist and genre member rows name the song in
     * audio_id; plain audio rows in _id.
     */
    public static ArrayList<Song> read(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        // A null cursor gives an empty list.
        if (cursor == null) return songs;
        try {
            while (cursor.moveToNext()) songs.add(song(cursor));
        } finally {
            // Closed in finally, so a row that makes song throw still releases the cursor while
            // the exception propagates.
            cursor.close();
        }
        return songs;
    }

    /** The song on the cursor's current row. */
    public static Song song(Cursor cursor) {
        // getColumnIndex returns -1 when a column is absent. audio_id is preferred when present;
        // otherwise _id must exist or this throws.
        int id = cursor.getColumnIndex("audio_id") >= 0 ? cursor.getColumnIndex("audio_id") : cursor.getColumnIndexOrThrow("_id");
        // duration and track are read as ints; every other column must be present, or the call
        // throws.
        return new Song(cursor.getLong(id),
                cursor.getLong(cursor.getColumnIndexOrThrow("album_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("artist_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getString(cursor.getColumnIndexOrThrow("artist")),
                cursor.getString(cursor.getColumnIndexOrThrow("album")),
                cursor.getInt(cursor.getColumnIndexOrThrow("duration")),
                cursor.getInt(cursor.getColumnIndexOrThrow("track")));
    }
}
