// Stand-in for the host's media provider (authority "media"): a SQLite-backed ContentProvider that
// keeps audio media, albums, artists, genres and their members, and playlists and their members,
// with the columns and URIs of the MediaStore contract (external volume). Albums and artists are
// derived from the audio rows, as on a device. Runs and tests register it with
// Robolectric.setupContentProvider; the manifest does not name it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

public class MediaProvider extends ContentProvider {
    private static final int MEDIA = 1, ALBUMS = 2, ARTISTS = 3, GENRES = 4, GENRE_MEMBERS = 5, PLAYLISTS = 6,
            PLAYLIST_MEMBERS = 7, PLAYLIST_MEMBER_ID = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String AUDIO_COLUMNS = "a._id AS _id, a._data, a.title, a.title_key, a.artist_id, "
            + "ar.artist AS artist, ar.artist_key AS artist_key, a.album_id, al.album AS album, a.duration, a.track, "
            + "a.date_added, a.is_music";
    private static final String AUDIO_JOIN = " FROM audio a LEFT JOIN artists ar ON ar._id = a.artist_id"
            + " LEFT JOIN albums al ON al._id = a.album_id";

    static {
        // Only the external volume is registered; the platform's media provider also serves the
        // internal volume, whose URIs throw "Unknown URI" in this stub.
        MATCHER.addURI("media", "external/audio/media", MEDIA);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/genres", GENRES);
        MATCHER.addURI("media", "external/audio/genres/#/members", GENRE_MEMBERS);
        MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI("media", "external/audio/playlists/#/members", PLAYLIST_MEMBERS);
        MATCHER.addURI("media", "external/audio/playlists/#/members/#", PLAYLIST_MEMBER_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database, so the library is lost with the provider,
        // unlike the platform's provider, which keeps it on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT UNIQUE, artist_key TEXT)");
                db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT UNIQUE, album_key TEXT)");
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, title_key TEXT,"
                        + " artist_id INTEGER, album_id INTEGER, duration INTEGER, track INTEGER,"
                        + " date_added INTEGER, is_music INTEGER DEFAULT 1)");
                db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE genre_map (_id INTEGER PRIMARY KEY, audio_id INTEGER, genre_id INTEGER)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT,"
                        + " date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY, audio_id INTEGER,"
                        + " playlist_id INTEGER, play_order INTEGER)");
                db.execSQL("CREATE VIEW audio_view AS SELECT " + AUDIO_COLUMNS + AUDIO_JOIN);
                db.execSQL("CREATE VIEW album_view AS SELECT al._id AS _id, al.album AS album, al.album_key AS album_key,"
                        + " (SELECT ar.artist FROM audio a JOIN artists ar ON ar._id = a.artist_id WHERE a.album_id = al._id"
                        + " ORDER BY a._id LIMIT 1) AS artist"
                        + " FROM albums al WHERE EXISTS (SELECT 1 FROM audio a WHERE a.album_id = al._id)");
                db.execSQL("CREATE VIEW artist_view AS SELECT ar._id AS _id, ar.artist AS artist, ar.artist_key AS artist_key,"
                        + " (SELECT COUNT(DISTINCT a.album_id) FROM audio a WHERE a.artist_id = ar._id) AS number_of_albums,"
                        + " (SELECT COUNT(*) FROM audio a WHERE a.artist_id = ar._id) AS number_of_tracks"
                        + " FROM artists ar WHERE EXISTS (SELECT 1 FROM audio a WHERE a.artist_id = ar._id)");
                db.execSQL("CREATE VIEW genre_member_view AS SELECT a.*, a._id AS audio_id, g.genre_id AS genre_id"
                        + " FROM genre_map g JOIN audio_view a ON a._id = g.audio_id");
                db.execSQL("CREATE VIEW playlist_member_view AS SELECT p._id AS _id, p.audio_id AS audio_id,"
                        + " p.playlist_id AS playlist_id, p.play_order AS play_order, a._data, a.title, a.title_key,"
                        + " a.artist_id, a.artist, a.artist_key, a.album_id, a.album, a.duration, a.track,"
                        + " a.date_added, a.is_music FROM playlist_map p JOIN audio_view a ON a._id = p.audio_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        String view;
        String where = null;
        String[] whereArgs = null;
        switch (match) {
            case MEDIA: view = "audio_view"; break;
            case ALBUMS: view = "album_view"; break;
            case ARTISTS: view = "artist_view"; break;
            case GENRES: view = "genres"; break;
            case GENRE_MEMBERS: view = "genre_member_view"; where = "genre_id = ?"; break;
            case PLAYLISTS: view = "playlists"; break;
            case PLAYLIST_MEMBERS: view = "playlist_member_view"; where = "playlist_id = ?"; break;
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (where != null) whereArgs = new String[]{pathId(uri)};
        String fullSelection = combine(where, selection);
        String[] fullArgs = concat(whereArgs, selectionArgs);
        if (sortOrder == null && match == PLAYLIST_MEMBERS) sortOrder = "play_order";
        Cursor cursor = helper.getReadableDatabase().query(view, projection, fullSelection, fullArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int match = MATCHER.match(uri);
        long id;
        switch (match) {
            case MEDIA: {
                ContentValues row = new ContentValues(values);
                String artist = row.getAsString("artist");
                String album = row.getAsString("album");
                row.remove("artist");
                row.remove("album");
                row.put("artist_id", keyedId(db, "artists", "artist", "artist_key", artist == null ? "<unknown>" : artist));
                row.put("album_id", keyedId(db, "albums", "album", "album_key", album == null ? "<unknown>" : album));
                String title = row.getAsString("title");
                // The key is just the lowercased title here; the platform derives title_key with
                // MediaStore.Audio.keyFor, which also drops leading articles and builds a
                // collation key, so sorting by it can differ.
                if (title != null) row.put("title_key", title.toLowerCase());
                if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000);
                id = db.insertOrThrow("audio", null, row);
                break;
            }
            case GENRES: id = db.insertOrThrow("genres", null, values); break;
            case GENRE_MEMBERS: {
                ContentValues row = new ContentValues();
                row.put("audio_id", values.getAsLong("audio_id"));
                row.put("genre_id", Long.parseLong(pathId(uri)));
                id = db.insertOrThrow("genre_map", null, row);
                break;
            }
            case PLAYLISTS: {
                ContentValues row = new ContentValues(values);
                long now = System.currentTimeMillis() / 1000;
                if (!row.containsKey("date_added")) row.put("date_added", now);
                row.put("date_modified", now);
                id = db.insertOrThrow("playlists", null, row);
                break;
            }
            case PLAYLIST_MEMBERS: {
                String playlistId = pathId(uri);
                ContentValues row = new ContentValues();
                row.put("audio_id", values.getAsLong("audio_id"));
                row.put("playlist_id", Long.parseLong(playlistId));
                Integer order = values.getAsInteger("play_order");
                row.put("play_order", order != null ? order : count(db, "playlist_map", "playlist_id = ?", playlistId));
                id = db.insertOrThrow("playlist_map", null, row);
                break;
            }
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /** Deletes playlists, with their members. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the playlists URI is accepted; the platform's provider also deletes audio rows and
        // playlist members, which throw here.
        if (MATCHER.match(uri) != PLAYLISTS) throw new IllegalArgumentException("Unknown URI " + uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.delete("playlists", selection, selectionArgs);
        db.execSQL("DELETE FROM playlist_map WHERE playlist_id NOT IN (SELECT _id FROM playlists)");
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Updates audio rows, or (a member URI with move=true, as Playlists.Members.moveItem sends)
     * moves the member at the path's position to the position given as play_order.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int match = MATCHER.match(uri);
        int count;
        if (match == PLAYLIST_MEMBER_ID && "true".equals(uri.getQueryParameter("move"))) {
            List<String> segments = uri.getPathSegments();
            String playlistId = segments.get(segments.size() - 3);
            int from = Integer.parseInt(uri.getLastPathSegment());
            int to = values.getAsInteger("play_order");
            int size = count(db, "playlist_map", "playlist_id = ?", playlistId);
            if (from < 0 || from >= size || to < 0 || to >= size) return 0;
            renumber(db, playlistId, from, to);
            count = 1;
        } else if (match == MEDIA) {
            count = db.update("audio", values, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unsupported update " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI here, whereas the platform's provider returns the MIME type for
        // its URIs.
        return null;
    }

    /** Moves the member at position from to position to, and gives the members play orders 0..n-1. */
    private static void renumber(SQLiteDatabase db, String playlistId, int from, int to) {
        List<Long> ids = new java.util.ArrayList<>();
        try (Cursor c = db.query("playlist_map", new String[]{"_id"}, "playlist_id = ?", new String[]{playlistId},
                null, null, "play_order, _id")) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        ids.add(to, ids.remove(from));
        for (int i = 0; i < ids.size(); i++) {
            ContentValues order = new ContentValues();
            order.put("play_order", i);
            db.update("playlist_map", order, "_id = ?", new String[]{String.valueOf(ids.get(i))});
        }
    }

    private static long keyedId(SQLiteDatabase db, String table, String column, String keyColumn, String value) {
        try (Cursor c = db.query(table, new String[]{"_id"}, column + " = ?", new String[]{value}, null, null, null)) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues row = new ContentValues();
        row.put(column, value);
        row.put(keyColumn, value.toLowerCase());
        return db.insertOrThrow(table, null, row);
    }

    private static int count(SQLiteDatabase db, String table, String where, String arg) {
        try (Cursor c = db.query(table, new String[]{"COUNT(*)"}, where, new String[]{arg}, null, null, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The genre's or playlist's id in a members URI. */
    private static String pathId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.get(segments.size() - 2);
    }

    private static String combine(String a, String b) {
        if (a == null) return b;
        if (b == null || b.isEmpty()) return a;
        return "(" + a + ") AND (" + b + ")";
    }

    private static String[] concat(String[] a, String[] b) {
        if (a == null) return b;
        if (b == null) return a;
        String[] out = new String[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
