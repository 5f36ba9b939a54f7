/*
 * An immutable lookup key; a null album makes PlaylistArtFetcher run an artist lookup, with artist
 * as the name.
 */
package app.playback.remote.art.request;

/**
 * A lookup by an artist (or genre) name, or by an album and its artist.
 */
public class ArtworkRequest {
    public final String album;
    public final String artist;

    public ArtworkRequest(String name) {
        // The single name goes into artist with a null album, so this builds an artist-style
        // lookup.
        this(null, name);
    }

    public ArtworkRequest(String album, String artist) {
        this.album = album;
        this.artist = artist;
    }
}
