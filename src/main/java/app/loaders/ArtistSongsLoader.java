package app.loaders;

import android.content.Context;

import java.util.ArrayList;

import app.playback.remote.model.Song;

public class ArtistSongsLoader {
    public static ArrayList<Song> getSongsForArtist(Context context, long artistId) {
        throw new UnsupportedOperationException("TODO");
    }
}
