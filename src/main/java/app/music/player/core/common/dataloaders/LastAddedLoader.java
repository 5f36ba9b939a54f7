package app.music.player.core.common.dataloaders;

import android.content.Context;

import java.util.List;

import app.playback.remote.model.Song;

public class LastAddedLoader {
    public static List<Song> getLastAdded(Context context) {
        throw new UnsupportedOperationException("TODO");
    }
}
