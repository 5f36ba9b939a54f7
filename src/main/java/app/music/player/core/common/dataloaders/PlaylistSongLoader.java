package app.music.player.core.common.dataloaders;

import android.content.Context;

import java.util.List;

import app.playback.remote.model.Song;

public class PlaylistSongLoader {
    public static List<Song> getPlaylistSongs(Context context, long playlistId) {
        throw new UnsupportedOperationException("TODO");
    }
}
