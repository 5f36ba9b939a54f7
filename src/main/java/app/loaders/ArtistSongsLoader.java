/*
 * Reads one artist's songs from the MediaStore by artist id through SongLoader, sorted by album
 * name and then by track number.
 */
package app.loaders;

import android.content.Context;
import android.provider.MediaStore;

import java.util.ArrayList;

import app.playback.remote.loader.SongLoader;
import app.playback.remote.model.Song;

public class ArtistSongsLoader {
    /** The artist's songs, album by album in track order. */
    public static ArrayList<Song> getSongsForArtist(Context context, long artistId) {
        // The artist id is passed as a bound argument, not written into the selection text.
        return SongLoader.query(context, MediaStore.Audio.Media.ARTIST_ID + " = ?", new String[]{String.valueOf(artistId)},
                MediaStore.Audio.Media.ALBUM + ", " + MediaStore.Audio.Media.TRACK);
    }
}
