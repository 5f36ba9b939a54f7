package app.music.player.audio.core.cast;

import com.music.player.audioplayer.equalizer.Acitivitices.BaseActivity;

import java.io.IOException;

/**
 * The cast-side player: a local HTTP server from which the cast device fetches the current track.
 */
public class PlaybackManager {
    public PlaybackManager(BaseActivity activity) {
    }

    public void start() throws IOException {
        throw new UnsupportedOperationException("TODO");
    }

    public void stop() {
        throw new UnsupportedOperationException("TODO");
    }
}
