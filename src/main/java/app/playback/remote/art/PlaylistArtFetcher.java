package app.playback.remote.art;

import android.content.Context;

import app.playback.remote.art.callback.ArtworkCallback;
import app.playback.remote.art.request.ArtworkRequest;

/**
 * Looks up artwork on the artwork web service, whose base URL is the "artwork_base_url" setting.
 * The callback arrives on the main thread.
 */
public class PlaylistArtFetcher {
    public static PlaylistArtFetcher getInstance(Context context) {
        throw new UnsupportedOperationException("TODO");
    }

    public void fetch(ArtworkRequest request, ArtworkCallback callback) {
        throw new UnsupportedOperationException("TODO");
    }
}
