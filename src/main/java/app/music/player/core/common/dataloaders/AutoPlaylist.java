/*
 * Keeps a SQLite table with one row per song id, holding a play count and a last-play sequence
 * number, and turns it into ordered id lists. recordPlay creates or updates a row on each play,
 * and clear zeroes one column. The constructor runs the query for one type and stores the ids in a
 * static array that getSongIds returns. Both types share that array, so it holds whichever list
 * was built last. All access goes through one cached helper tied to the application context.
 */
package app.music.player.core.common.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The automatic playlists counted from what the player plays: recently played (last play first)
 * and top tracks (most plays first). Building one stores its song ids, which getSongIds then reads.
 */
public class AutoPlaylist {
    public enum Type { RecentSongs, TopTracks }

    /**
     * Starts empty, so getSongIds called before any build returns no ids.
     */
    private static long[] songIds = new long[0];
    private static History history;

    public AutoPlaylist(Context context, Type type) {
        // A zero means the song is not in that list, which is how clear empties one.
        String where = type == Type.RecentSongs ? "last_played > 0" : "play_count > 0";
        // Top tracks with equal counts fall back to the most recent first. For example, A (5
        // plays, sequence 2), B (3, 9) and C (3, 7) come out as A, B, C.
        String order = type == Type.RecentSongs ? "last_played DESC" : "play_count DESC, last_played DESC";
        try (Cursor c = history(context).getReadableDatabase().query("history", new String[]{"song_id"}, where,
                null, null, null, order)) {
            // The array is sized from the row count and filled in cursor order.
            long[] ids = new long[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) ids[i] = c.getLong(0);
            // The array is replaced whole rather than changed in place, so a caller keeps the
            // array it already has.
            songIds = ids;
        }
    }

    public static long[] getSongIds() {
        return songIds;
    }

    /** Records one play of a song; MusicService calls it when a track starts. */
    public static void recordPlay(Context context, long songId) {
        SQLiteDatabase db = history(context).getWritableDatabase();
        // The same bound id serves both statements. Example: the first play of a song while the
        // highest sequence is 41 inserts the row with 0 and 0, then sets play_count to 1 and
        // last_played to 42.
        Object[] args = {songId};
        // Because song_id is the primary key, this inserts only for a new song; an existing row is
        // left for the update to change.
        db.execSQL("INSERT OR IGNORE INTO history (song_id, play_count, last_played) VALUES (?, 0, 0)", args);
        // last_played is a play sequence number, so the latest play always sorts first
        db.execSQL("UPDATE history SET play_count = play_count + 1,"
                + " last_played = (SELECT MAX(last_played) FROM history) + 1 WHERE song_id = ?", args);
    }

    /** Empties one automatic playlist; the other keeps its songs. */
    public static void clear(Context context, Type type) {
        // Only the chosen column is zeroed and the rows stay, so play counts survive clearing
        // recent songs, and the reverse.
        history(context).getWritableDatabase().execSQL(type == Type.RecentSongs
                ? "UPDATE history SET last_played = 0" : "UPDATE history SET play_count = 0");
    }

    private static synchronized History history(Context context) {
        // The helper is rebuilt when called with a different application context; synchronized
        // stops two threads from creating two helpers at once.
        if (history == null || history.context != context.getApplicationContext()) {
            history = new History(context.getApplicationContext());
        }
        return history;
    }

    private static class History extends SQLiteOpenHelper {
        final Context context;

        History(Context context) {
            // Passes the database file name and version 1 to SQLiteOpenHelper, which calls
            // onCreate the first time the file is opened.
            super(context, "play_history.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE history (song_id INTEGER PRIMARY KEY, play_count INTEGER, last_played INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
