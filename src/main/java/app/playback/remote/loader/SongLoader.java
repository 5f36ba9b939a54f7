package app.playback.remote.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.playback.remote.model.Song;

public class SongLoader {
    /** The songs of the genre with this id, in a list the caller may change. */
    public static ArrayList<Song> getSongs(Context context, long genreId) {
        throw new UnsupportedOperationException("TODO");
    }

    public static List<Song> search(Context context, String query, int limit) {
        throw new UnsupportedOperationException("TODO");
    }
}
