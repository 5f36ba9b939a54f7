/*
 * An immutable album record; GenreLoader also uses it for genres, with a null artist.
 */
package app.playback.remote.model;

/**
 * One album, with its artist.
 */
public class Album {
    public final long id;
    public final String name;
    public final String artist;

    public Album(long id, String name, String artist) {
        this.id = id;
        this.name = name;
        this.artist = artist;
    }
}
