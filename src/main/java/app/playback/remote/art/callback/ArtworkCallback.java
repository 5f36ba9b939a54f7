/*
 * Receives the outcome of PlaylistArtFetcher.fetch on the main thread, one call per fetch.
 */
package app.playback.remote.art.callback;

import app.playback.remote.art.request.ArtworkResponse;

public interface ArtworkCallback {
    void onSuccess(ArtworkResponse response);

    void onFailure();
}
